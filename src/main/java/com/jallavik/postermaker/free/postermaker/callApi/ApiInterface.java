/*
 * Declares the one catalogue request: a GET of "backgrounds" relative to the base URL, with the
 * body turned into PosterBG.
 */
package com.jallavik.postermaker.free.postermaker.callApi;

import com.jallavik.postermaker.free.model.PosterBG;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    @GET("backgrounds")
    Call<PosterBG> getBackgroundFull();
}
