package com.jallavik.postermaker.free.postermaker.utility;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * Scales the bitmap to fit inside width x height, keeping its shape.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Example: 400x200 into 100x100 gives min(0.25, 0.5) = 0.25, so the result is 100x50.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Never below 1, because createScaledBitmap rejects widths and heights of zero.
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
