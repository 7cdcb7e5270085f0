/*
 * Shows a bitmap in a crop view. On Done, it stores the cropped result in the static
 * PosterActivity.cropBitmap and finishes with RESULT_OK. The source comes from getBitmap, which a
 * subclass overrides to read another picker's static field. The picker must set that field before
 * this activity starts.
 */
package com.jallavik.postermaker.free.postermaker.main;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;
import com.jallavik.postermaker.free.R;

/**
 * Crops the image that SelectBGActivity picked. Done hands the crop to PosterActivity and
 * returns RESULT_OK.
 */
public class CropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        CropImageView cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(getBitmap());
        findViewById(R.id.done).setOnClickListener(view -> {
            // The crop travels through a static field, not through the result Intent, so after
            // RESULT_OK the caller reads PosterActivity.cropBitmap.
            PosterActivity.cropBitmap = cropImageView.getCroppedImage();
            setResult(RESULT_OK);
            finish();
        });
    }

    Bitmap getBitmap() {
        return SelectBGActivity.bitmap;
    }
}
