/*
 * Starts PosterActivity with "ratio", "profile" and "hex" extras, then checks that the poster
 * frame takes the requested aspect ratio and shows the right background. The three backgrounds
 * tested are a flat colour, an image file URI and the static crop bitmap. A second test chooses a
 * new background through SelectOtherBGActivity and checks that its result replaces the poster's
 * ratio and colour.
 */
package com.jallavik.postermaker.free.postermaker.main;

import static com.jallavik.postermaker.free.postermaker.main.TestSupport.await;
import static com.jallavik.postermaker.free.postermaker.main.TestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.jallavik.postermaker.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterActivityTest {

    private PosterActivity start(String ratio, String profile, String hex) {
        Intent intent = new Intent().putExtra("ratio", ratio).putExtra("profile", profile).putExtra("hex", hex);
        // visible() attaches and lays out the views, so the frame has a real width and height.
        // idle() then runs any work the activity posted to the main looper.
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return poster;
    }

    private static ImageView frame(Activity poster) {
        return poster.findViewById(R.id.poster);
    }

    /**
     * The frame's width over its height, and the colour at its centre.
     */
    private static void assertShows(Activity poster, float ratio, int color) {
        ImageView frame = frame(poster);
        assertEquals(ratio, (float) frame.getWidth() / frame.getHeight(), 0.02f);
        Drawable drawable = frame.getDrawable();
        Bitmap shown = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(new Canvas(shown));
        assertEquals(color, shown.getPixel(10, 10));
    }

    @Test
    public void colourImageAndCropEachShowAtTheirRatio() throws Exception {
        // The colour mode is used when the profile is empty and a hex colour is given.
        assertShows(start("16:9", "", "#FF0000"), 16 / 9f, Color.RED);

        File image = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png"), 50, 50, Color.BLUE);
        PosterActivity withImage = start("3:4", Uri.fromFile(image).toString(), "");
        // The image arrives asynchronously, so the test waits until the frame has a drawable.
        await(() -> frame(withImage).getDrawable() != null);
        assertShows(withImage, 3 / 4f, Color.BLUE);

        Bitmap crop = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.GREEN);
        // The static crop bitmap must be set before the activity starts. Its 200×100 size gives
        // the expected ratio of 2 in "cropImg" mode, where profile and hex are null.
        PosterActivity.cropBitmap = crop;
        assertShows(start("cropImg", null, null), 2f, Color.GREEN);
    }

    @Test
    public void backgroundChosenInTheOtherScreenReplacesThePosters() {
        PosterActivity poster = start("1:1", "", "#FF0000");
        poster.findViewById(R.id.btn_background).performClick();
        Intent select = shadowOf(poster).getNextStartedActivity();
        assertEquals(SelectOtherBGActivity.class.getName(), select.getComponent().getClassName());
        // The picker receives the poster's current ratio.
        assertEquals("1:1", select.getStringExtra("ratio"));
        shadowOf(poster).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("ratio", "9:16").putExtra("profile", "").putExtra("color", "#00FF00"));
        // Idling lets the poster apply the new background and lay itself out again before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(poster, 9 / 16f, Color.GREEN);
    }
}
