/*
 * Checks View_activity when it is opened with the extras Save sends, destinationFileName as the
 * path and FileName as the shown title, and checks how one play/pause button toggles the player.
 * Also checks RateActivity: submitting stores the star count under "posi" in the default shared
 * preferences and finishes; five stars also open a store view intent, while two stars do not.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The ringtone viewer and the rating screen. */
@RunWith(RobolectricTestRunner.class)
public class ViewAndRateTest {

    /**
     * Builds the intent with the same two extras the makers attach when they open the viewer.
     */
    private static View_activity viewer(String path, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), View_activity.class)
                .putExtra("destinationFileName", path).putExtra("FileName", name);
        return Robolectric.buildActivity(View_activity.class, intent).setup().get();
    }

    @Test
    public void viewerShowsTheNameAndPlaysAndPauses() {
        // Robolectric's shadow player can only prepare data sources that have media info
        // registered; MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Sam1.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View_activity view = viewer("/sdcard/Sam1.wav", "Sam1.wav");
        assertEquals("Sam1.wav", ((TextView) view.findViewById(R.id.ringtone_name)).getText().toString());
        Button button = view.findViewById(R.id.play_pause);

        button.performClick();
        // The test reads the activity's mediaPlayer field directly: the first click starts
        // playback and relabels the button "Pause", and the second click pauses it and sets the
        // label back to "Play".
        assertTrue(view.mediaPlayer.isPlaying());
        assertEquals("Pause", button.getText().toString());
        button.performClick();
        assertFalse(view.mediaPlayer.isPlaying());
        assertEquals("Play", button.getText().toString());
    }

    @Test
    public void viewerOfAFileThatCannotPlayShowsToast() {
        // No media info is registered for this path, so the shadow player cannot play it, and the
        // viewer shows a toast and keeps mediaPlayer null.
        View_activity view = viewer("/sdcard/missing.wav", "missing.wav");
        view.findViewById(R.id.play_pause).performClick();
        assertEquals("Cannot play this ringtone", ShadowToast.getTextOfLatestToast());
        assertEquals(null, view.mediaPlayer);
    }

    /**
     * Sets the stars, submits and requires the screen to finish, so both rating tests share this
     * path.
     */
    private static RateActivity rate(float stars) {
        RateActivity rate = Robolectric.setupActivity(RateActivity.class);
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(stars);
        rate.findViewById(R.id.submit).performClick();
        assertTrue(rate.isFinishing());
        return rate;
    }

    @Test
    public void fiveStarsAreStoredAndOpenTheStorePage() {
        Intent store = shadowOf(rate(5)).getNextStartedActivity();
        // The preference read falls back to 0, so reading 5 proves that submitting wrote the
        // rating.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("posi", 0));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends in "id=" plus this app's package name.
        assertTrue(store.getDataString().endsWith("id=" + RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void twoStarsAreStoredWithoutTheStore() {
        assertEquals(null, shadowOf(rate(2)).getNextStartedActivity());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("posi", 0));
    }
}
