/*
 * Covers the app's entry screens. These are the splash countdown that reveals the start button,
 * the permission check behind that button, the home screen's route to the background picker, and
 * the ad banner that appears once consent has been gathered. countedDown() builds the splash and
 * advances the main looper's clock past the countdown, and most tests start from there.
 */
package com.jallavik.postermaker.free.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.jallavik.postermaker.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity countedDown() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The start button must be hidden before any time passes.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.getstart).getVisibility());
        // idleFor moves the looper's simulated clock forward 5 seconds and runs the delayed tasks
        // that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    @Test
    public void countdownEndsWithTheStartButtonShown() {
        SplashActivity splash = countedDown();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.getstart).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void startWithoutPermissionsOnlyAsksForThem() {
        SplashActivity splash = countedDown();
        splash.findViewById(R.id.getstart).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records a permission request as a started activity with this action. The
        // next pop being null then shows nothing else was launched.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void startWithPermissionsOpensHome() {
        // Both permissions are granted, so the start button goes straight to the home screen and
        // the splash finishes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = countedDown();
        splash.findViewById(R.id.getstart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOpensTheBackgroundPicker() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.new_poster).performClick();
        assertEquals(SelectBGActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsOnceConsentIsGathered() {
        // Building the splash runs its consent step. The consent stub keeps its information in a
        // static field, so a later screen in the same test sees that ads may be requested.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SelectBGActivity select = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout ad = select.findViewById(R.id.rl_ad);
        // The banner container must hold an AdView as its first child.
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }
}
