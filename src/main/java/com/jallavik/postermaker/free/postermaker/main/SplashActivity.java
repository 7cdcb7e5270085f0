/*
 * Start screen: it picks the runtime permissions for the device's API level and runs a five-second
 * timer that reveals a start button. Meanwhile it gathers ad consent and initializes the Mobile
 * Ads SDK at most once. Tapping the button opens MainActivity only when every permission is held;
 * otherwise it asks for them. The permission callbacks do nothing, so after a grant the user taps
 * again.
 */
package com.jallavik.postermaker.free.postermaker.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.jallavik.postermaker.free.R;
import com.jallavik.postermaker.free.postermaker.utility.AdsUtility;
import com.jallavik.postermaker.free.postermaker.utility.GoogleMobileAdsConsentManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements  EasyPermissions.PermissionCallbacks {

    private static final String LOG_TAG = "SplashActivity";
    /**
     * The timer ticks every 1000 ms, so the progress view is set visible on each of about five
     * ticks before onFinish hides it.
     */
    private static final long COUNTER_TIME_MILLISECONDS = 5000;
    private Button getStart;
    private CountDownTimer countDownTimer;
    private static final int READ_STORAGE_PERMISSION_REQUEST = 123;

    String[] perms;
    // User consent handling
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    // Use an atomic boolean to initialize the Google Mobile Ads SDK and load ads once.
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slash);


        // API 33 and above uses READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE. CAMERA is
        // requested on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Code for API level 33 and above.

            perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            };

            // API level 32 and below.
        }


        createTimer(COUNTER_TIME_MILLISECONDS);
        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // Consent is gathered asynchronously; the callback tries SDK setup once consent is known.
        // The check after this call covers consent kept from an earlier session. Both paths may
        // run, and initializeMobileAdsSdk ignores the second.
        googleMobileAdsConsentManager.gatherConsent(
                this,
                consentError -> {
                    if (consentError != null) {
                        // Consent not obtained in current session.
                        Log.w(
                                LOG_TAG,
                                String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                    }

                    // Attempt to initialize the Mobile Ads SDK.

                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }
                });

        // Attempt to initialize using consent obtained in a previous session.

        if (googleMobileAdsConsentManager.canRequestAds()) {
            initializeMobileAdsSdk();
        }




        getStart = findViewById(R.id.getstart);

        getStart.setOnClickListener(view -> startMainActivity());

    }






    private void createTimer(long millis) {

        final ProgressBar progressBar = findViewById(R.id.progressBar);

        countDownTimer =
                new CountDownTimer(millis, 1000) {


                    @Override
                    public void onTick(long millisUntilFinished) {
                        progressBar.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFinish() {
                        progressBar.setVisibility(View.INVISIBLE);
                        getStart.setVisibility(View.VISIBLE);
                    }

                };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from touching views after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }



    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value, so only the first caller sees false and runs the setup.
        // Later calls, including the one from the consent callback, return at once.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);
        AdsUtility.InterstitialAdmob(SplashActivity.this);

    }






    public void startMainActivity() {

        // The order is: start MainActivity, finish this screen, then show the interstitial from
        // this activity. Without every permission, the request uses code 123.
        if (EasyPermissions.hasPermissions(SplashActivity.this, perms)) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();


            if (googleMobileAdsConsentManager.canRequestAds()) {
                AdsUtility.showIntestitialAds(this);
            }

        } else {
            EasyPermissions.requestPermissions(this, "Our App Requires a permission to read and write images ", READ_STORAGE_PERMISSION_REQUEST, perms);
        }

    }

    /**
     * Both callbacks are empty, so a grant or a denial changes nothing on screen;
     * startMainActivity runs again only on the next tap.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
