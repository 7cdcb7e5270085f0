/*
 * Shows the chosen background in a frame and lets the user replace it. The ratio, profile and hex
 * extras decide the content. profile, an image URL loaded by Glide, wins over hex, a parsed
 * colour. The static cropBitmap is used only when both are empty and the ratio is "cropImg". The
 * background button starts SelectOtherBGActivity for a result, passing the current ratio. Its
 * reply, which carries the colour under "color", overwrites the three fields and redraws. Sizing
 * waits for layout through a posted fitFrame.
 */
package com.jallavik.postermaker.free.postermaker.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jallavik.postermaker.free.R;

/**
 * The poster: a frame at its ratio ("1:1", "16:9", ...), fitted to the screen and filled with the
 * "hex" colour or the "profile" image; for ratio "cropImg", the cropped image in its own shape.
 */
public class PosterActivity extends AppCompatActivity {

    private static final int SELECT_BACKGROUND = 1;

    /**
     * The last crop, set by CropActivity.
     */
    public static Bitmap cropBitmap;

    FrameLayout posterArea;
    ImageView poster;
    String ratio, profile, hex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        posterArea = findViewById(R.id.poster_area);
        poster = findViewById(R.id.poster);
        Intent intent = getIntent();
        ratio = intent.getStringExtra("ratio");
        profile = intent.getStringExtra("profile");
        hex = intent.getStringExtra("hex");
        findViewById(R.id.btn_background).setOnClickListener(view -> {
            Intent select = new Intent(PosterActivity.this, SelectOtherBGActivity.class);
            select.putExtra("ratio", ratio);
            startActivityForResult(select, SELECT_BACKGROUND);
        });
        showBackground();
    }

    private void showBackground() {
        // Empty strings count as absent, which matters because the pickers send "" for whichever
        // of image and colour was not chosen.
        if (profile != null && !profile.isEmpty()) {
            Glide.with(this).load(profile).into(poster);
        } else if (hex != null && !hex.isEmpty()) {
            poster.setImageDrawable(new ColorDrawable(Color.parseColor(hex)));
        } else if ("cropImg".equals(ratio)) {
            poster.setImageBitmap(cropBitmap);
        }
        // Posting delays fitFrame until after layout, when posterArea has real dimensions. If it
        // ran directly from onCreate, both dimensions would be 0 and the frame would collapse to
        // nothing.
        posterArea.post(this::fitFrame);
    }

    /**
     * Sizes the frame to the largest rectangle of the poster's ratio inside the poster area.
     */
    private void fitFrame() {
        // The 1:1 defaults remain when the ratio is "cropImg" but no crop is stored, which gives a
        // square frame.
        float ratioWidth = 1, ratioHeight = 1;
        if ("cropImg".equals(ratio)) {
            if (cropBitmap != null) {
                ratioWidth = cropBitmap.getWidth();
                ratioHeight = cropBitmap.getHeight();
            }
        } else {
            // A ratio such as "16:9" splits into 16 and 9, so any other ratio must have the form
            // "W:H" with numeric parts.
            String[] parts = ratio.split(":");
            ratioWidth = Float.parseFloat(parts[0]);
            ratioHeight = Float.parseFloat(parts[1]);
        }
        // Example: a 1080x1600 area with ratio 16:9 gives scale min(67.5, 177.8) = 67.5. The frame
        // becomes 1080 wide and 607 high, because the int cast drops the .5 of 607.5.
        float scale = Math.min(posterArea.getWidth() / ratioWidth, posterArea.getHeight() / ratioHeight);
        ViewGroup.LayoutParams params = poster.getLayoutParams();
        params.width = (int) (ratioWidth * scale);
        params.height = (int) (ratioHeight * scale);
        poster.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, leaves the current background as it is.
        if (requestCode == SELECT_BACKGROUND && resultCode == RESULT_OK && data != null) {
            ratio = data.getStringExtra("ratio");
            profile = data.getStringExtra("profile");
            // The picker returns the colour under "color", not "hex", so the key is mapped here.
            hex = data.getStringExtra("color");
            showBackground();
        }
    }
}
