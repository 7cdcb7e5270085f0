package com.jallavik.postermaker.free.postermaker.main;

import android.graphics.Bitmap;

/**
 * Crops the image that SelectOtherBGActivity picked.
 */
public class CropActivityTwo extends CropActivity {

    /**
     * Only the source changes; the crop still lands in PosterActivity.cropBitmap.
     */
    @Override
    Bitmap getBitmap() {
        return SelectOtherBGActivity.bitmap;
    }
}
