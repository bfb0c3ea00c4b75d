/*
 * Drives the launch flow in Robolectric: the splash timer, the splash ad's dismiss callback, the
 * start screen's button and notification request, the hub's buttons, and the exit screen. Each
 * check reads the next started intent from the activity's shadow, and reading pops it, so a later
 * null read proves that a screen was opened only once.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** From the launcher through the start screen, the hub and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Pops the next started intent, so two calls check two separate starts; with nothing started,
     * getComponent is called on null and the test fails there.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchLandsOnFirstPageWhenTheTimerRuns() {
        // The second launch runs in the same process, after a window in front paused the splash.
        for (int launch = 0; launch < 2; launch++) {
            ActivityController<Splash_Ad_Code> controller = Robolectric.buildActivity(Splash_Ad_Code.class).create().start().resume();
            if (launch == 1) {
                controller.pause().resume();
            }
            Activity splash = controller.get();
            // 14799 ms and then 1 ms pin the hand-off to exactly 14800 ms: at one millisecond
            // short of that nothing has started, at 14800 FirstPage has.
            ShadowLooper.idleMainLooper(14799, TimeUnit.MILLISECONDS);
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(FirstPage.class.getName(), next(splash));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void closingTheSplashAdOpensFirstPageOnce() {
        ActivityController<Splash_Ad_Code> controller = Robolectric.buildActivity(Splash_Ad_Code.class).setup();
        controller.pause().stop(); // the interstitial covers the splash
        controller.get().callFirstPage(); // its dismiss callback
        // restart brings the splash back after the dismiss; the null second read shows that coming
        // back does not open FirstPage a second time.
        controller.restart();
        assertEquals(FirstPage.class.getName(), next(controller.get()));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void firstPageStartOpensHome() {
        FirstPage first = Robolectric.setupActivity(FirstPage.class);
        assertEquals("Start", first.start_text.getText().toString());
        first.start.performClick();
        assertEquals(Home.class.getName(), next(first));
    }

    @Test
    public void notificationPermissionIsAskedUntilAnswered() {
        FirstPage first = Robolectric.setupActivity(FirstPage.class);
        String[] notifications = {Manifest.permission.POST_NOTIFICATIONS};
        // FirstPage asks for POST_NOTIFICATIONS during setup; the denial is then delivered by hand
        // with request code 101.
        assertEquals(notifications[0], shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        first.onRequestPermissionsResult(101, notifications, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You opted out from notifications.", ShadowToast.getTextOfLatestToast());

        // A new FirstPage after the denial makes no request at all, so the answer has to outlive
        // the first instance.
        FirstPage again = Robolectric.setupActivity(FirstPage.class);
        assertEquals(null, shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Home home = Robolectric.setupActivity(Home.class);
        int[] buttons = {R.id.name_ringtone, R.id.funny_ringtone, R.id.ringtones, R.id.saved_ringtones};
        Class<?>[] screens = {MainActivity.class, Funny_Ring_Activity.class, Detail_List_Activity.class, Save.class};
        // The two arrays pair by index, and each click's intent is popped before the next click,
        // so every button is checked against its own screen.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
    }

    @Test
    public void firstPageBackOpensTheExitScreenWhoseNoReturns() {
        FirstPage first = Robolectric.setupActivity(FirstPage.class);
        first.onBackPressed();
        Intent exit = shadowOf(first).getNextStartedActivity();
        assertEquals(NativeFullScreenNew.class.getName(), exit.getComponent().getClassName());

        NativeFullScreenNew exitScreen = Robolectric.buildActivity(NativeFullScreenNew.class, exit).setup().get();
        // Runs the work posted during setup before noExit is tapped.
        ShadowLooper.idleMainLooper();
        exitScreen.noExit.performClick();
        assertEquals(FirstPage.class.getName(), next(exitScreen));
        assertTrue(exitScreen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void exitScreenIconsFitAPhoneAndEachTapOpensItsTarget() {
        NativeFullScreenNew exitScreen = Robolectric.setupActivity(NativeFullScreenNew.class);
        View decor = exitScreen.getWindow().getDecorView();
        // 720 by 1280 px is 360 by 640 dp at xhdpi's factor of 2, matching the qualifiers, so the
        // exit screen is laid out at a phone's size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        int[] icons = {R.id.facebook, R.id.twitter, R.id.browser, R.id.ad_banner, R.id.back_button};
        String[] targets = {Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, RateActivity.class.getName(),
                Intent.ACTION_VIEW, FirstPage.class.getName()};
        for (int i = 0; i < icons.length; i++) {
            View icon = exitScreen.findViewById(icons[i]);
            int[] at = new int[2];
            icon.getLocationOnScreen(at);
            // Each icon must have a width and lie within the 720 px screen from left to right.
            assertTrue(icon.getWidth() > 0 && at[0] >= 0 && at[0] + icon.getWidth() <= 720);
            icon.performClick();
            Intent opened = shadowOf(exitScreen).getNextStartedActivity();
            // A target matches either the intent's action or its component class: the share and
            // link icons are checked by action, the rate and back icons by screen class.
            assertTrue(targets[i], targets[i].equals(opened.getAction())
                    || opened.getComponent() != null && targets[i].equals(opened.getComponent().getClassName()));
        }
        // After all five taps the exit screen is expected to be finishing.
        assertTrue(exitScreen.isFinishing());
    }
}
