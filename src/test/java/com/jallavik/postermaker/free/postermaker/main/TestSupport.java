/*
 * Shared test helpers. They drain the main looper until an asynchronous condition holds, click a
 * RecyclerView row once it is laid out, and write a solid-colour PNG of a given size to a file.
 */
package com.jallavik.postermaker.free.postermaker.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

class TestSupport {

    /**
     * Runs the main looper until done holds: network and image loads answer on other threads.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop polls at most 200 times, 25 ms apart, so about 5 seconds. The final assert
        // fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    static void clickItem(RecyclerView list, int position) {
        // Idling first lets the list lay out its rows. Otherwise findViewHolderForAdapterPosition
        // can return null and the click would throw.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static File png(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The parent directories are created so the stream can open a file in a folder that does
        // not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel keeps the exact colour; the quality value of 100
            // does not apply to this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
