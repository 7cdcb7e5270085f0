/*
 * Checks how SelectBGActivity and SelectOtherBGActivity turn a gallery pick or a camera capture
 * into a bitmap and pass it on to CropActivity, and how a finished crop comes back to
 * PosterActivity. Each test drives the real activities under Robolectric: it clicks a source,
 * feeds a result back through the shadow activity, and inspects the intent that follows. The
 * images themselves travel through static fields (SelectBGActivity.bitmap,
 * SelectOtherBGActivity.bitmap, PosterActivity.cropBitmap) rather than through intents. A single
 * cache file is rewritten with a solid-colour PNG before each use.
 */
package com.jallavik.postermaker.free.postermaker.main;

import static com.jallavik.postermaker.free.postermaker.main.TestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.jallavik.postermaker.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Native graphics mode makes Robolectric encode, decode and draw bitmaps with real pixels, and the
 * colour checks depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSourceTest {

    /**
     * This file in the application cache directory is the picked image. Each test overwrites it
     * through png() before handing out its file URI.
     */
    private final File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");

    /**
     * Taps the source, answers its request with the result, and returns what the activity starts next.
     */
    private Intent answer(Activity activity, int source, int resultCode, Intent data) {
        activity.findViewById(source).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The first getNextStartedActivity pops the picker intent the click started, and
        // receiveResult answers it as onActivityResult would. The second call then returns
        // whatever the activity started in response, or null if it started nothing.
        shadow.receiveResult(shadow.getNextStartedActivity(), resultCode, data);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void galleryImageIsFittedAndCropped() throws Exception {
        SelectBGActivity activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        // The picked image is 2:1, so fitting it to the screen width should halve that width for
        // the height.
        png(picture, 2000, 1000, Color.RED);
        Intent crop = answer(activity, R.id.ll_gallary, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The selection screen hands its scaled image to the crop screen through this static
        // field, not through the intent.
        Bitmap bitmap = SelectBGActivity.bitmap;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, bitmap.getWidth());
        // For example, a 320-pixel-wide screen gives 160. The tolerance of 1 allows for integer
        // rounding when the width is odd.
        assertEquals(screenWidth / 2, bitmap.getHeight(), 1);
        // A red corner pixel shows the picked file itself was decoded and scaled.
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
    }

    @Test
    public void cameraImageIsReadFromExtraOutput() throws Exception {
        // The permission is granted first because the click is expected to start the capture
        // intent straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // As on a device, the public folders lie inside the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Both selection screens must follow the same capture path, so one loop runs the identical
        // steps on each.
        Activity[] screens = {Robolectric.buildActivity(SelectBGActivity.class).setup().get(),
                Robolectric.buildActivity(SelectOtherBGActivity.class).setup().get()};
        for (Activity activity : screens) {
            activity.findViewById(R.id.ll_camera).performClick();
            ShadowActivity shadow = shadowOf(activity);
            Intent capture = shadow.getNextStartedActivity();
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera is another app: it is handed a content URI and writes through it.
            assertEquals("content", output.getScheme());
            // Here the test plays the camera, writing a 300×300 blue PNG through the content
            // resolver to the URI it was given.
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(png(picture, 300, 300, Color.BLUE).toPath()));
            }
            // The result carries no data intent, so the screen must read the image back from the
            // output URI it supplied itself.
            shadow.receiveResult(capture, Activity.RESULT_OK, null);
            assertTrue(shadow.getNextStartedActivity().getComponent().getClassName().startsWith(CropActivity.class.getName()));
        }
        // These checks run only after both screens have finished, which also shows that each class
        // keeps its image in its own static field.
        assertEquals(Color.BLUE, SelectBGActivity.bitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, SelectOtherBGActivity.bitmap.getPixel(0, 0));
    }

    @Test
    public void cancelledPickStartsNothing() {
        SelectBGActivity activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        // A cancelled result must lead to no further activity, so answer() returns null.
        assertNull(answer(activity, R.id.ll_gallary, Activity.RESULT_CANCELED, null));
    }

    @Test
    public void cropDoneShowsTheCropOnThePoster() throws Exception {
        SelectBGActivity activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        png(picture, 600, 400, Color.GREEN);
        Intent cropIntent = answer(activity, R.id.ll_gallary, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop screen is built from the exact intent the selection screen started. It is made
        // visible so its views get measured before Done is pressed.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().visible().get();
        crop.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = PosterActivity.cropBitmap;
        // The centre pixel is checked because it stays green whatever part of the image the crop
        // keeps.
        assertEquals(Color.GREEN, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));

        // Passing the crop result back to the selection screen should open the poster in "cropImg"
        // mode.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, null);
        Intent posterIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("cropImg", posterIntent.getStringExtra("ratio"));
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, posterIntent).setup().get();
        // assertSame requires the poster to show the very bitmap object the crop produced.
        assertSame(cropped, ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.poster)).getDrawable()).getBitmap());
    }
}
