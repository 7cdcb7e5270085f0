/*
 * Checks the colour paths of both pickers without any server. The paths are choosing a palette
 * swatch, confirming or cancelling the custom colour picker, and then tapping a ratio view.
 * SelectBGActivity must start PosterActivity with the colour under "hex". SelectOtherBGActivity
 * must finish with it under "color", together with the tapped view's ratio. The helpers drive the
 * real dialogs through Robolectric shadows, taking the latest dialog shown after each click.
 */
package com.jallavik.postermaker.free.postermaker.main;

import static com.jallavik.postermaker.free.postermaker.main.TestSupport.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.jallavik.postermaker.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorTest {

    /**
     * Opens the palette and taps the swatch at position 2, #32CD32.
     */
    private Dialog pickSwatch(Activity activity) {
        // ll_color opens the palette dialog. Its swatch list has the id rv_sub_list, the same id
        // the see-more grid uses.
        activity.findViewById(R.id.ll_color).performClick();
        Dialog palette = ShadowDialog.getLatestDialog();
        clickItem(palette.findViewById(R.id.rv_sub_list), 2);
        return palette;
    }

    private AlertDialog openPicker(SelectBGActivity activity) {
        activity.findViewById(R.id.ll_color).performClick();
        // tv_custem in the palette opens the custom colour AlertDialog, which is returned so a
        // test can move its sliders and press a button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custem).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String hexSentFor(SelectBGActivity activity, int ratioView) {
        activity.findViewById(ratioView).performClick();
        // getNextStartedActivity uses up the recorded Intent, so each call to this helper needs
        // its own ratio tap.
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        return poster.getStringExtra("hex");
    }

    @Test
    public void paletteSwatchThenRatioSendsThePaletteColour() {
        SelectBGActivity activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        assertFalse(pickSwatch(activity).isShowing());
        // image1 is tapped only to send the colour. Only the hex extra is checked, not the ratio.
        assertEquals("#32CD32", hexSentFor(activity, R.id.image1));
    }

    @Test
    public void customColourConfirmedIsSentAsHex() {
        SelectBGActivity activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        AlertDialog picker = openPicker(activity);
        // The sliders are children 1 to 3 of the first child of the dialog's custom view. These
        // indices follow that layout, so changing the layout breaks the lookups.
        ViewGroup sliders = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(1)).setProgress(0);
        ((SeekBar) sliders.getChildAt(2)).setProgress(100);
        ((SeekBar) sliders.getChildAt(3)).setProgress(100);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main looper before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The custom path yields an eight-digit lower-case ARGB string, unlike the palette's
        // six-digit upper-case entries, so the exact text is asserted.
        assertEquals("#ffff0000", hexSentFor(activity, R.id.image3));
    }

    @Test
    public void cancelledPickerChangesNothing() {
        SelectBGActivity activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        pickSwatch(activity);
        AlertDialog picker = openPicker(activity);
        ((SeekBar) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1)).setProgress(0);
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing parsed ints rather than strings lets "#32CD32" and an ARGB form such as
        // "#ff32cd32" both pass, since both parse to the same colour.
        assertEquals(Color.parseColor("#32CD32"), Color.parseColor(hexSentFor(activity, R.id.image1)));
    }

    @Test
    public void swatchThenRatioInTheOtherScreenIsReturned() {
        // The incoming 1:1 is replaced by the tapped view's ratio: image3 gives 9:16.
        SelectOtherBGActivity activity = Robolectric.buildActivity(SelectOtherBGActivity.class,
                new Intent().putExtra("ratio", "1:1")).setup().get();
        pickSwatch(activity);
        activity.findViewById(R.id.image3).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("#32CD32", shadowOf(activity).getResultIntent().getStringExtra("color"));
        assertEquals("9:16", shadowOf(activity).getResultIntent().getStringExtra("ratio"));
    }
}
