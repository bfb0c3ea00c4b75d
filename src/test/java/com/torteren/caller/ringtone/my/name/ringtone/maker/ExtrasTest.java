/*
 * Checks the house ad screen offline and online, the toast screen's timer, and the token service's
 * log line, each through Robolectric shadows and the shared static lists.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The house ad screen, the toast screen and the token service. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    @Test
    public void houseAdOfflineShowsTheNextEntryAndWraps() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.isConnectingToInternet returns false, so the screen reads
        // the offline package and drawable lists.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash.Sorted_offline_ads_pack.addAll(Arrays.asList("com.example.one", "com.example.two"));
        Splash.Sorted_offline_ads_draw.addAll(Arrays.asList(R.drawable.play1, R.drawable.play2));
        // From counter 0 the screen is expected to show index 1, play2 with com.example.two, one
        // past the counter.
        Utils.counter_installs = 0;
        try {
            Offline_ADS_Activity ad = Robolectric.setupActivity(Offline_ADS_Activity.class);
            assertFalse(ad.isFinishing());
            assertEquals(R.drawable.play2, shadowOf(ad.Ad_Image1.getDrawable()).getCreatedFromResId());
            ad.ad_install_BTN.performClick();
            assertTrue(shadowOf(ad).getNextStartedActivity().getDataString().endsWith("id=com.example.two"));

            Robolectric.setupActivity(Offline_ADS_Activity.class);
            // The second screen moves the counter from 1 to 2, which wraps back to 0 with two
            // entries.
            assertEquals(0, Utils.counter_installs);
        } finally {
            // The lists are static, so they are emptied here to keep these entries out of other
            // tests.
            Splash.Sorted_offline_ads_pack.clear();
            Splash.Sorted_offline_ads_draw.clear();
        }
    }

    @Test
    public void houseAdOnlineWithoutEntriesCloses() {
        // Online with an empty online list, the screen is expected to finish at once.
        Offline_ADS_Activity ad = Robolectric.setupActivity(Offline_ADS_Activity.class);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void toastScreenClosesItselfAfterThreeSeconds() {
        Toast_diaplay_Activity toast = Robolectric.setupActivity(Toast_diaplay_Activity.class);
        // 2900 ms and then 100 ms pin the close to exactly 3000 ms after setup.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(toast.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(toast.isFinishing());
    }

    @Test
    public void tokenServiceLogsTheTokenOnItsEvent() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(ShadowLog.getLogsForTag("MyRefreshedToken").stream()
                .anyMatch(log -> log.type == Log.DEBUG && log.msg.equals(token)));
    }
}
