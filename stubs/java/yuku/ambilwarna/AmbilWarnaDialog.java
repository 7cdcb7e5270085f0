// Stand-in for the AmbilWarna colour picker (yuku.ambilwarna), which no registry here serves:
// hue, saturation and value sliders under a swatch of the result, with OK and Cancel.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private final float[] hsv = new float[3];

    /**
     * Three sliders replace the library's hue strip and saturation-value square. The swatch shows
     * the result; OK passes it to onOk.
     */
    public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
        Color.colorToHSV(color, hsv);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View swatch = new View(context);
        swatch.setBackgroundColor(Color.HSVToColor(hsv));
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (64 * context.getResources().getDisplayMetrics().density));
        // Hue in degrees, saturation and value in percent.
        int[] max = {360, 100, 100};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            SeekBar bar = new SeekBar(context);
            bar.setMax(max[i]);
            bar.setProgress(Math.round(i == 0 ? hsv[0] : hsv[i] * 100));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hsv[index] = index == 0 ? progress : progress / 100f;
                    swatch.setBackgroundColor(Color.HSVToColor(hsv));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onOk(this, Color.HSVToColor(hsv)))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
