package com.jallavik.postermaker.free.model;

import java.util.ArrayList;

/**
 * One row of the catalogue list: a category's name and its background URLs.
 */
public class Snap {

    private final int mGravity;
    private final String mText;
    private final ArrayList<String> mList;

    /**
     * The list is stored as given, so the caller and the row adapter share the same instance.
     */
    public Snap(int gravity, String text, ArrayList<String> list) {
        mGravity = gravity;
        mText = text;
        mList = list;
    }

    public String getText() {
        return mText;
    }

    public ArrayList<String> getList() {
        return mList;
    }
}
