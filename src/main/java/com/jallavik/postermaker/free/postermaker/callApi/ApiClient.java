package com.jallavik.postermaker.free.postermaker.callApi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The catalogue server. By default the stand-in in stubs/catalogue on this machine.
     */
    public static String BASE_URL = "http://127.0.0.1:8765/";

    /**
     * Builds a new client on every call, so a BASE_URL set before the call takes effect, as the
     * tests rely on.
     */
    public static Retrofit getClient() {
        // Callbacks run on the main thread, where they touch the views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
