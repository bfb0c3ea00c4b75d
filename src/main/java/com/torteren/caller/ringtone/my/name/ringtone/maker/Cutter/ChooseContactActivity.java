/*
 * Lets the user pick a contact and stores a ringtone URI, passed in as the launching intent's
 * data, as that contact's custom ringtone. A loader queries the contacts provider, filtered by the
 * search box text, and feeds the resulting cursor into a list adapter. Clicking a row moves the
 * adapter's cursor to that row, and the write then reads the contact id and name from the cursor's
 * current position. If write-contacts permission is missing it is requested, and the permission
 * callback performs the same write. A remote config value fetched at startup sets a flag that
 * decides whether an interstitial ad may be shown after a successful assignment.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker.Cutter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.torteren.caller.ringtone.my.name.ringtone.maker.R;

/**
 * Acts as its own loader callback and text watcher, so typing in the filter field restarts loader
 * 0 with the new text.
 */
public class ChooseContactActivity
        extends ListActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        TextWatcher {

    private SimpleCursorAdapter mAdapter;
    /**
     * Ringtone to assign, taken from the launching intent's data in onCreate; its string form is
     * what gets written to the contact.
     */
    private Uri mRingtoneUri;
    private TextView mFilter;
    /**
     * Remote-config flag: "true" (any case) enables the post-assignment ad. It stays "false" until
     * a fetch succeeds.
     */
    String AdHandle1 = "false";
    private FirebaseRemoteConfig firebaseRemoteConfig;
    InterstitialAd interstitial;

    @SuppressLint("NewApi")
    private void assignRingtoneToContact() {
        // Writing the ringtone needs the contacts write permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            // Request code 123 ties this request to the matching case in
            // onRequestPermissionsResult, which finishes the write once permission is granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_CONTACTS},
                    123);
        } else {
            Cursor c = mAdapter.getCursor();
            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String theName = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mRingtoneUri.toString());
            getContentResolver().update(uri, values, null, null);
            Toast.makeText(ChooseContactActivity.this, getResources().getText(R.string.success_contact_ringtone) + " " + theName, Toast.LENGTH_SHORT).show();
            // finish() only schedules closing, so the lines below still run and may show the
            // interstitial.
            ChooseContactActivity.this.finish();
            // Settings.System.canWrite needs API 23, hence the NewApi suppression. The ad is
            // considered only when write-settings access is granted and the remote flag is true.
            if (Settings.System.canWrite(this)) {
                if (AdHandle1.equalsIgnoreCase("true")) {
                    callADmobAd();
                }

            }


        }
    }


    /**
     * Both buttons share one listener, so the listener must tell them apart by button id; the
     * caller reacts only to the positive button.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)

                .setMessage(message)
                .setPositiveButton("Go to setting", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passes the whole current field text, read from mFilter rather than from the Editable,
        // under the key that onCreateLoader reads. Restarting loader 0 drops the old query and
        // runs a new one.
        Bundle bundle = new Bundle();
        String filter = mFilter.getText().toString();
        bundle.putString("filter", filter);
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Shows the interstitial only if its load has completed; otherwise nothing happens and no ad
     * is shown.
     */
    public void callADmobAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.choose_contact_title);
        // The intent's data is the ringtone URI, which is used later when a contact is written.
        mRingtoneUri = getIntent().getData();

        setContentView(R.layout.choose_contact);


        // Errors during ad setup are caught and ignored, so the rest of onCreate continues.
        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        } catch (Exception e){

        }
            interstitial.setAdListener(new AdListener() {

                @Override

                public void onAdClosed() {
                    super.onAdClosed();


                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLoaded() {

                }
            });

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings remoteConfigsettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();

        firebaseRemoteConfig.setConfigSettings(remoteConfigsettings);

        firebaseRemoteConfig.setDefaults(R.xml.default_strings);

        // A cache expiration of zero, together with developer mode, asks for fresh values on every
        // fetch.
        long cacheExpiration = 0;

        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(
                new OnCompleteListener<Void>() {

                    @Override
                    public void onComplete(Task<Void> task) {
                        // Only a successful fetch replaces the flag; after a failure AdHandle1
                        // keeps its initial "false".
                        if (task.isSuccessful()) {
                            firebaseRemoteConfig.activateFetched();
                            AdHandle1 = firebaseRemoteConfig.getString("Contact_Selected_BTN");
                        }
                    }
                });


        // fields and views pair by index: CUSTOM_RINGTONE goes to row_ringtone, STARRED to
        // row_starred, and DISPLAY_NAME to row_display_name.
        String[] fields = new String[]{
                ContactsContract.Contacts.CUSTOM_RINGTONE,
                ContactsContract.Contacts.STARRED,
                ContactsContract.Contacts.DISPLAY_NAME
        };
        int[] views = new int[]{
                R.id.row_ringtone,
                R.id.row_starred,
                R.id.row_display_name
        };

        try {
            // Created with no cursor; onLoadFinished swaps one in once the query completes.
            mAdapter = new SimpleCursorAdapter(this, R.layout.contact_row,
                    null, fields, views, 0);
            mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

                // Returning true tells the adapter the view was handled, so the default text
                // binding is skipped for the ringtone and starred columns. Returning false for the
                // display name lets the adapter set that text itself.
                public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                    String columnName = cursor.getColumnName(columnIndex);
                    String value = cursor.getString(columnIndex);

                    if (columnName.equals(ContactsContract.Contacts.CUSTOM_RINGTONE)) {
                        if (value != null && value.length() > 0) {
                        }

                        return true;
                    }

                    if (columnName.equals(ContactsContract.Contacts.STARRED)) {
                        if (value != null && value.equals("1")) {
                        }

                        return true;
                    }

                    return false;
                }
            });
            setListAdapter(mAdapter);
            ListView lv = getListView();
            lv.setOnItemClickListener(new ListView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    // A click acts only on API 23 or later, where write-settings access is checked
                    // first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(ChooseContactActivity.this)) {
                            // Point the cursor at the clicked contact before reading it
                            mAdapter.getCursor().moveToPosition(position);
                            assignRingtoneToContact();
                        } else {
                            Toast.makeText(ChooseContactActivity.this, "Please enable permission to set ringtone and try again", Toast.LENGTH_SHORT).show();

                            // Without write-settings access, this opens the system settings screen
                            // for this package; the user must tap the contact again after granting
                            // access.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    }

            }
            });
            // Loader 0 starts with null args, so the first query is unfiltered. Any
            // SecurityException from this setup is only logged.
            getLoaderManager().initLoader(0, null, this);
        } catch (SecurityException e) {
            Log.e("Cutter", e.toString());
        }

        mFilter = (TextView) findViewById(R.id.search_filter);
        // The filter view is looked up by id; if it is absent, no watcher is attached and the list
        // is never filtered.
        if (mFilter != null) {
            mFilter.addTextChangedListener(this);
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // An empty or missing filter yields no selection, so every contact matches. Otherwise
        // "an", for example, becomes the bound argument "%an%" for LIKE, matching names that
        // contain "an" anywhere.
        String filter = null;
        if (args != null) {
            filter = args.getString("filter");
        }
        String select = null;
        String[] selectArgs = null;
        if (filter != null && filter.length() > 0) {
            select = "(" + ContactsContract.Contacts.DISPLAY_NAME
                    + " LIKE ?)";
            selectArgs = new String[]{"%" + filter + "%"};
        }

        // The sort puts starred contacts first, then the most contacted, then the most recently
        // contacted, and finally names A to Z. _ID and DISPLAY_NAME are in the projection because
        // the write code reads them.
        return new CursorLoader(this,
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.CUSTOM_RINGTONE,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.LAST_TIME_CONTACTED,
                        ContactsContract.Contacts.STARRED,
                        ContactsContract.Contacts.TIMES_CONTACTED
                },
                select,
                selectArgs,
                "STARRED DESC, "
                        + ContactsContract.Contacts.TIMES_CONTACTED + " DESC, "
                        + ContactsContract.Contacts.LAST_TIME_CONTACTED + " DESC, "
                        + ContactsContract.Contacts.DISPLAY_NAME + " ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        Log.v("Cutter", c.getCount() + " contacts");
        // swapCursor does not close the previous cursor; the loader owns its cursors and closes
        // them itself.
        mAdapter.swapCursor(c);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference so it no longer reads a cursor the loader is about to
        // release.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {




        switch (requestCode) {
            case 123: {

                // An empty result array comes from an interrupted request, and in that case
                // nothing is done.
                if (grantResults.length > 0) {
                    boolean customerPermission = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    if (customerPermission) {
                        // Repeats the write from assignRingtoneToContact using the row the cursor
                        // was moved to before the request. No ad is considered on this path.
                        Cursor c = mAdapter.getCursor();
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String theName = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                        ContentValues values = new ContentValues();
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mRingtoneUri.toString());
                        getContentResolver().update(uri, values, null, null);
                        Toast.makeText(ChooseContactActivity.this, getResources().getText(R.string.success_contact_ringtone) + " " + theName, Toast.LENGTH_SHORT).show();
                        ChooseContactActivity.this.finish();
                    } else {
                        // On denial, the dialog's positive button requests the permission again
                        // with the same code 123, which leads back to this callback.
                        showDialogOK("Contacts permissions must be checked", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(ChooseContactActivity.this, new String[]{Manifest.permission.WRITE_CONTACTS},
                                                123);
                                        break;
                                }
                            }
                        });
                    }
                }
            }
            break;
        }
    }


}
