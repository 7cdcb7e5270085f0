package com.jallavik.postermaker.free.model;

import java.util.ArrayList;

/**
 * One catalogue category: its name and the URLs of its background images.
 */
public class MainBG {

    /**
     * Field names match the catalogue JSON keys, which Gson maps by name; renaming a field leaves
     * it null.
     */
    private String category_name;
    private ArrayList<String> category_list;

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<String> getCategory_list() {
        return category_list;
    }
}
