package com.jallavik.postermaker.free.model;

import java.util.ArrayList;

/**
 * The background catalogue: one MainBG per category.
 */
public class PosterBG {

    /**
     * Named after the JSON key "thumbnail_bg", which Gson fills by field name.
     */
    private ArrayList<MainBG> thumbnail_bg;

    public ArrayList<MainBG> getThumbnail_bg() {
        return thumbnail_bg;
    }
}
