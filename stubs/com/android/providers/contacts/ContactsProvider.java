/*
 * Holds contacts in one in-memory SQLite table that query, insert and update use; each change
 * notifies observers of Contacts.CONTENT_URI.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

/**
 * Stand-in for the phone's contacts provider, which Robolectric lacks: the contacts table in an
 * in-memory database, for the queries of ChooseContactActivity's loader and the update of one
 * contact's CUSTOM_RINGTONE. Tests and the start example register it for ContactsContract.AUTHORITY.
 */
public class ContactsProvider extends ContentProvider {
    private static final String TABLE = "contacts";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + Contacts._ID + " INTEGER PRIMARY KEY, "
                        + Contacts.DISPLAY_NAME + " TEXT, " + Contacts.CUSTOM_RINGTONE + " TEXT, "
                        + Contacts.STARRED + " INTEGER DEFAULT 0, " + Contacts.TIMES_CONTACTED
                        + " INTEGER DEFAULT 0, " + Contacts.LAST_TIME_CONTACTED + " INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), Contacts.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(Contacts.CONTENT_URI, null);
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
    }

    /** Updates the one contact whose id ends the Uri. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The selection and its arguments are ignored here, unlike the platform provider, which
        // applies them as well as the id.
        int count = helper.getWritableDatabase().update(TABLE, values, Contacts._ID + " = ?",
                new String[]{uri.getLastPathSegment()});
        getContext().getContentResolver().notifyChange(Contacts.CONTENT_URI, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Deleting contacts is not part of this stand-in");
    }

    @Override
    public String getType(Uri uri) {
        return Contacts.CONTENT_TYPE;
    }
}
