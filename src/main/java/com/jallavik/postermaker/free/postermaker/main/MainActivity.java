/*
 * Shows the home layout and opens SelectBGActivity, with no extras, when the new-poster control is
 * tapped.
 */
package com.jallavik.postermaker.free.postermaker.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.jallavik.postermaker.free.R;

/**
 * The home screen: a new poster starts with picking its background.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable comes before super.onCreate, as on the other screens, so the window
        // draws behind the system bars.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.new_poster).setOnClickListener(view ->
                startActivity(new Intent(MainActivity.this, SelectBGActivity.class)));
    }
}
