/*
 * Covers the bundled ringtone list and the saved list: copying and opening a tone, toggling a
 * row's play button, listing and deleting saved files, making one the phone ringtone or failing
 * to, and the rating prompt on back. Saved files are written into the app's external files folder
 * under MyNameTone before Save starts. Rows are reached either by laying out the RecyclerView at a
 * fixed size or by building ListView rows through the adapter.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The ringtone list and the saved list. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private Context context;
    private File savedDir;

    @Before
    public void setUp() {
        // Each test begins with a splash screen set up, as the app would at launch.
        Robolectric.setupActivity(Splash_Ad_Code.class);
        context = RuntimeEnvironment.getApplication();
        // The folder Save is expected to list; saved() creates it on demand.
        savedDir = new File(context.getExternalFilesDir(null), "MyNameTone");
    }

    private File saved(String name) throws Exception {
        savedDir.mkdirs();
        File file = new File(savedDir, name);
        // Each file holds its own name as bytes, so a copy can be compared byte for byte with that
        // name.
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    private static View row(RecyclerView list, int position) {
        // Laying out at 1080 by 1920 makes the RecyclerView bind its rows; before that,
        // findViewHolderForAdapterPosition returns null for every position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ringtoneTapCopiesTheToneAndOpensIt() throws Exception {
        Detail_List_Activity tones = Robolectric.setupActivity(Detail_List_Activity.class);
        // Row 1 is expected to be Aeroport; tapping its card copies the raw resource to a file and
        // opens the viewer on that copy.
        row(tones.recyclerView, 1).findViewById(R.id.card).performClick();

        Intent viewer = shadowOf(tones).getNextStartedActivity();
        assertEquals(View_activity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Aeroport", viewer.getStringExtra("FileName"));
        File copy = new File(viewer.getStringExtra("destinationFileName"));
        try (InputStream raw = context.getResources().openRawResource(R.raw.aeroport)) {
            // The copy must equal the raw resource byte for byte.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void ringtonePlayButtonPlaysThenStopsTheTone() {
        // Every data source reports a 1000 ms duration, so the shadow player can prepare and play
        // it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Detail_List_Activity tones = Robolectric.setupActivity(Detail_List_Activity.class);
        // The player the screen holds before any tap; the first tap is expected to release it,
        // leaving it in the END state.
        MediaPlayer idle = ReflectionHelpers.getField(tones, "mediaPlayer");
        row(tones.recyclerView, 2).findViewById(R.id.download_btn).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
        // The row is fetched again after each click because the adapter rebinds it; play2 after
        // the first tap and play1 after the second follow the play, then stop, order.
        ImageView button = row(tones.recyclerView, 2).findViewById(R.id.download_btn);
        assertEquals(R.drawable.play2, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        button = row(tones.recyclerView, 2).findViewById(R.id.download_btn);
        assertEquals(R.drawable.play1, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savedListShowsTheFilesAndDeletesOne() throws Exception {
        File first = saved("Sam1.wav");
        saved("Ann2.wav");
        Save save = Robolectric.setupActivity(Save.class);
        ListView list = save.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());

        // The order of the files is not fixed, so the row holding Sam1.wav is found first.
        int position = list.getAdapter().getItem(0).equals("Sam1.wav") ? 0 : 1;
        list.getAdapter().getView(position, null, list).findViewById(R.id.options_menu_list).performClick();
        // Opens the options dialog, taps Delete, then confirms in the alert that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Idles so the delete and its toast run before the checks; Save is then expected to
        // restart itself to refresh the list.
        ShadowLooper.idleMainLooper();
        assertFalse(first.exists());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Save.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setMakesTheSavedFileThePhoneRingtone() throws Exception {
        // With WRITE_SETTINGS allowed, Set goes straight to writing the ringtone.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        saved("Sam1.wav");
        Save save = Robolectric.setupActivity(Save.class);
        ListView list = save.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.options_menu_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Set).performClick();

        assertEquals("Ringtone Changed successfully", ShadowToast.getTextOfLatestToast());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        try (InputStream copy = context.getContentResolver().openInputStream(ringtone)) {
            // Reading through the default ringtone URI gives back the saved file's bytes, so the
            // file was copied into the media store.
            assertArrayEquals("Sam1.wav".getBytes(), copy.readAllBytes());
        }
    }

    @Test
    public void setReportsAnErrorWhenTheMediaStoreTakesNoRow() throws Exception {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Replaces the media store provider with one whose insert returns null, so no row is
        // created for the file.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        saved("Sam1.wav");
        Save save = Robolectric.setupActivity(Save.class);
        ListView list = save.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.options_menu_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Set).performClick();

        assertEquals("Error in setting ringtone", ShadowToast.getTextOfLatestToast());
        // When the insert fails, no default ringtone is set.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void setWithoutWriteSettingsOpensTheSettings() throws Exception {
        // MODE_ERRORED refuses WRITE_SETTINGS, so Set is expected to open the system page for
        // granting it instead of writing.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        saved("Sam1.wav");
        Save save = Robolectric.setupActivity(Save.class);
        ListView list = save.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.options_menu_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Set).performClick();

        Intent settings = shadowOf(save).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void saveBackAsksForRatingOnlyWhileRatedBelowFour() throws Exception {
        saved("Sam1.wav");
        Save save = Robolectric.setupActivity(Save.class);
        save.onBackPressed();
        assertEquals(RateActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());

        // commit rather than apply makes the 4-star rating readable before the next Save starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("posi", 4).commit();
        Save rated = Robolectric.setupActivity(Save.class);
        rated.onBackPressed();
        // At 4 stars, back starts nothing and finishes Save.
        assertEquals(null, shadowOf(rated).getNextStartedActivity());
        assertTrue(rated.isFinishing());
    }

    @Test
    public void emptySavedListShowsNoFiles() {
        Save save = Robolectric.setupActivity(Save.class);
        // With no saved files the empty view shows and a toast says so; back then starts no rating
        // screen.
        assertEquals(View.VISIBLE, save.nofiles.getVisibility());
        assertEquals("No ringtones found!!", ShadowToast.getTextOfLatestToast());
        save.onBackPressed();
        assertEquals(null, shadowOf(save).getNextStartedActivity());
    }
}
