/*
 * Runs ChooseContactActivity against a real contacts provider that setUp fills with three names,
 * with the ringtone URI passed as the intent data. The tests pick a row, go through the
 * write-contacts permission path, or filter by name, then read CUSTOM_RINGTONE back from the
 * provider to see what was stored.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.widget.EditText;
import android.widget.ListView;

import com.android.providers.contacts.ContactsProvider;
import com.torteren.caller.ringtone.my.name.ringtone.maker.Cutter.ChooseContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Choosing a contact whose ringtone becomes the given one. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private static final Uri RINGTONE = Uri.parse("content://media/external/audio/media/7");
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the contacts loader queries in line
        // Registers the contacts provider under its authority, so the activity and ringtoneOf
        // query the same rows.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // Inserted as Bob, Anna, Dan; the tests expect row 0 to be Anna, so the list is read in
        // name order.
        for (String name : new String[]{"Bob", "Anna", "Dan"}) {
            ContentValues values = new ContentValues();
            values.put(Contacts.DISPLAY_NAME, name);
            app.getContentResolver().insert(Contacts.CONTENT_URI, values);
        }
        // Allows WRITE_SETTINGS for this app's uid and package before any chooser starts.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private ChooseContactActivity chooser() {
        ChooseContactActivity chooser = Robolectric.buildActivity(ChooseContactActivity.class,
                new Intent(app, ChooseContactActivity.class).setData(RINGTONE)).setup().get();
        // Idles after setup so the list has its rows before a test counts or clicks them.
        ShadowLooper.idleMainLooper();
        return chooser;
    }

    private static ListView pick(ChooseContactActivity chooser, int position) {
        ListView list = chooser.getListView();
        // getView builds the row that the click passes along; the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return list;
    }

    /**
     * Returns CUSTOM_RINGTONE of the first contact with exactly that display name; with no match
     * moveToFirst fails and getString throws.
     */
    private String ringtoneOf(String name) {
        try (Cursor c = app.getContentResolver().query(Contacts.CONTENT_URI, new String[]{Contacts.CUSTOM_RINGTONE},
                Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void pickingAContactSetsItsRingtone() {
        // Granted before the chooser starts, so the pick writes at once and no permission request
        // is made.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        ChooseContactActivity chooser = chooser();
        assertEquals(3, chooser.getListView().getAdapter().getCount());
        pick(chooser, 0);
        assertEquals(RINGTONE.toString(), ringtoneOf("Anna"));
        assertEquals("Ringtone set for Anna", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void deniedWriteIsAskedAgainFromTheDialogThenSetsTheRingtone() {
        ChooseContactActivity chooser = chooser();
        pick(chooser, 0);
        String[] write = {Manifest.permission.WRITE_CONTACTS};
        assertEquals(write[0], shadowOf(chooser).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the denial is delivered by hand with
        // request code 123.
        chooser.onRequestPermissionsResult(123, write, new int[]{PackageManager.PERMISSION_DENIED});

        // The dialog shown after the denial asks again from its positive button; that second
        // request is then granted by hand.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(write[0], shadowOf(chooser).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(write[0]);
        chooser.onRequestPermissionsResult(123, write, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(RINGTONE.toString(), ringtoneOf("Anna"));
        assertEquals("Ringtone set for Anna", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchNarrowsTheListByName() {
        ChooseContactActivity chooser = chooser();
        ((EditText) chooser.findViewById(R.id.search_filter)).setText("an");
        ShadowLooper.idleMainLooper();
        // Ignoring case, "an" is in Anna and Dan but not in Bob, so two of the three rows remain.
        assertEquals(2, chooser.getListView().getAdapter().getCount());
    }
}
