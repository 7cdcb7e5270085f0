/*
 * Holds static helpers shared by the screens. One decodes an image from a content Uri at a reduced
 * size. The others build 300 ms vertical slide animations. getBitmapFromUri opens the stream
 * twice: once to read only the image bounds, once to decode.
 */
package com.jallavik.postermaker.free.postermaker.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.io.IOException;
import java.io.InputStream;

public class Constants {

    /**
     * Decodes the image at uri, sampled down by powers of two while it stays at least
     * width x height.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float width, float height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        // Example: a 4000x3000 image with a 1000x700 target. Sample 1 doubles to 2 because
        // 2000x1500 still fits, then to 4 because 1000x750 still fits. It stops there because
        // 500x375 is too small, so the decode comes out at 1000x750. If the bounds could not be
        // read, outWidth is -1 and the sample stays 1.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The bounds pass used up the first stream, so a fresh one is opened. decodeStream returns
        // null when the data cannot be decoded.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The ratio preview strip slides in from below.
     */
    public static Animation getAnimUp(Context context) {
        return slide(1, 0);
    }

    /**
     * The ratio preview strip slides out downwards.
     */
    public static Animation getAnimDown(Context context) {
        return slide(0, 1);
    }

    private static Animation slide(float fromY, float toY) {
        // Y offsets are fractions of the view's own height: 1 is one full height below its place,
        // 0 is its laid-out position.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }
}
