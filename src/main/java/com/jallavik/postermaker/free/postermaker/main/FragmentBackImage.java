/*
 * Holds one shared, mutable list of thumbnail strings as a static field.
 */
package com.jallavik.postermaker.free.postermaker.main;

import java.util.ArrayList;

public class FragmentBackImage {

    public static ArrayList<String> thumbnails = new ArrayList<>();
}
