/*
 * Shows the saved ringtone names as list rows, and each row's options icon opens a dialog to
 * delete, share or set that file as the phone's ringtone. The name list and the File array passed
 * in are both indexed by row position, so delete and share expect both to hold the same files in
 * the same order. Each tap on an options icon builds a new dialog and stores it and its TextViews
 * in fields, so the handlers always act on the dialog opened last. The set action does not use the
 * File array; it rebuilds the path from root_dir plus the row's name.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter{
    Context context;
    /**
     * Row labels; the set action also uses them as file names under root_dir.
     */
    ArrayList<String> items;
    /**
     * Files in the same order as items; reloaded from the Save screen's folder after a delete.
     */
    File[] listFile;
    Display display;
    /**
     * Folder holding the saved tones, ending in "/MyNameTone/".
     */
    String root_dir;
    private AdView adaptive_adView;
    private FrameLayout adContainerView;
    TextView delete, rename, ringname, ringnames, share, set;
    /**
     * Dialog from the latest options tap; getAdSize reads its window, so it must have been opened
     * first.
     */
    Dialog dlg;


    public CustomListAdapter(Context context, ArrayList<String> items, File[] listFile, Display display) {
        this.context = context;
        this.items = items;
        this.listFile = listFile;
        this.display = display;
        // From Android Q the app-specific external folder is used, and below Q the shared external
        // storage root is used.
        this.root_dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
        context.getExternalFilesDir(null)+ "/MyNameTone/"
                :Environment.getExternalStorageDirectory().toString() + "/MyNameTone/";
    }


    /**
     * Works out a banner width in dp from the dialog's display width minus 30 px. For example,
     * 1080 px at density 3.0 gives (1080 - 30) / 3 = 350 dp.
     */
    private AdSize getAdSize() {
        Display display = dlg.getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels - 30;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when rows before it are removed.
        return position;
    }

    /**
     * Recycles convertView when one is supplied, and otherwise inflates a row. Every call attaches
     * a new click listener that captures this row's position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.saved_row_items, parent, false);
        }

        TextView textViewItem = (TextView) convertView.findViewById(R.id.text_view_item_name);
        ImageView options = (ImageView) convertView.findViewById(R.id.options_menu_list);

        String currentItem = items.get(position);
        textViewItem.setText(currentItem);

        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg = new Dialog(context);
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dailogview, null, false);
                dlg.setContentView(dialogView);
                dlg.show();
                // Makes the dialog full width and only as tall as its content.
                dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                delete = (TextView) dialogView.findViewById(R.id.delete);
                ringname = (TextView) dialogView.findViewById(R.id.ringname);
                share = (TextView) dialogView.findViewById(R.id.Share1);
                set = (TextView) dialogView.findViewById(R.id.Set);

                // The name is shown only while the list has entries; otherwise the layout's own
                // text stays.
                if (items.size() > 0) {
                    ringname.setText(items.get(position));
                }

                ////////////////////  Ring Delete//////////////////////
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the options dialog before the confirmation appears, so the two
                        // never show together.
                        dlg.cancel();
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Delete Image");
                            builder.setMessage("Do you want to Delete permanently");
                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The file is chosen by position, so it is the right file only
                                    // while listFile and items line up.
                                    File file = listFile[position];
                                    if (file.exists()) {
                                        file.delete();
                                        // Save.listnew loses the same index, which keeps that list
                                        // in step with items.
                                        Save.listnew.remove(position);
                                        items.remove(position);
                                        listFile = Save.file.listFiles();
                                        Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();

                                        ((Activity) context).finish();
                                        Intent intent = new Intent(context, Save.class);
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(context, "Error in deleting", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } catch (Exception e) {
                        }
                    }
                });

                /////////////////////    share file   ////////////////////////
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            // Cleared before handing off to another app; FirstPage.onRestart sets
                            // it back to true.
                            AppOpenManager.appopen_AD = false;
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("audio/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Name Ringtone Maker");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Find your Name RingTone using My Name Ringtone Maker App.\n Download from Play Store : https://play.google.com/store/apps/details?id=" + context.getPackageName());
                            // The authority is the package name plus ".provider" and must match a
                            // declared FileProvider whose paths cover this file. Otherwise
                            // getUriForFile throws, and the catch below shows the error toast.
                            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", listFile[position]);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            context.startActivity(Intent.createChooser(shareIntent, "Share Image via"));
                            // The dialog closes only when the chooser started; on an error it
                            // stays open under the toast.
                            dlg.cancel();
                        } catch (Exception e) {
                            Toast.makeText(context, "Error in Sharing", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                ////////////////////    set file     ///////////////////
                set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From Android M, changing the system ringtone needs the user-granted
                        // WRITE_SETTINGS access, which canWrite reports.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.System.canWrite(context)) {
                                File file = new File(root_dir, items.get(position));
                                // filePath is used only for the MIME lookup. Because root_dir
                                // already ends in "/", it holds a double slash, which the
                                // extension lookup ignores since it reads only the tail.
                                String filePath = root_dir + "/" + items.get(position);
                                ContentValues content_values = new ContentValues();
                                // From Android Q only the media provider sets _data; the new row
                                // gets a copy of the file after the insert below instead.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    content_values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                                }
                                content_values.put(MediaStore.MediaColumns.TITLE, items.get(position));
                                // Size and duration are fixed values and are not read from the
                                // file.
                                content_values.put(MediaStore.MediaColumns.SIZE, 215454);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ){
                                    // From Android R the type comes from the file's extension, so
                                    // "tone.mp3" gives "audio/mpeg". An unknown extension gives
                                    // null.
                                    content_values.put(MediaStore.MediaColumns.MIME_TYPE, getMIMEType(filePath));
                                }else {
                                    content_values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                                }
                                content_values.put(MediaStore.Audio.Media.ARTIST, "Madonna");
                                content_values.put(MediaStore.Audio.Media.DURATION, 230);
                                // Flags the row as a ringtone only, so it is listed as a ringtone
                                // but not as a notification, alarm or music.
                                content_values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                                content_values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                                content_values.put(MediaStore.Audio.Media.IS_ALARM, false);
                                content_values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                                // Picks the external audio collection when the path lies under
                                // external storage and the internal one otherwise.
                                Uri ringtoneUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                                Uri newUri = context.getApplicationContext().getContentResolver().insert(ringtoneUri, content_values);
                                // No row means nothing to point the ringtone at; null would make it silent.
                                if (newUri == null) {
                                    Toast.makeText(context, "Error in setting ringtone", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // The new row starts empty, so the file's bytes are streamed
                                    // into it. try-with-resources closes the stream even when the
                                    // copy fails.
                                    try (OutputStream out = context.getContentResolver().openOutputStream(newUri)) {
                                        Files.copy(file.toPath(), out);
                                    } catch (IOException e) {
                                        Toast.makeText(context, "Error in setting ringtone", Toast.LENGTH_SHORT).show();
                                        // On a failed copy the inserted row stays, but the default
                                        // ringtone is left unchanged.
                                        return;
                                    }
                                }
                                // The default ringtone points at the new media row's content URI,
                                // not at the file path.
                                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                                Toast.makeText(context, "Ringtone Changed successfully", Toast.LENGTH_SHORT).show();

                            } else {
                                AppOpenManager.appopen_AD = false;
                                Toast.makeText(context, "Please enable permission to set ringtone", Toast.LENGTH_SHORT).show();
                                // Opens the system screen where the user grants this package the
                                // right to change settings. The NEW_TASK flag lets the start work
                                // from a non-Activity context.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                // Returning skips dlg.dismiss, so the dialog is still open when
                                // the user comes back.
                                return;
                            }

                        } else {
                            // Below Android M, the settings permission is granted at install, so
                            // no check is made and the row always carries the file path in DATA.
                            File file = new File(root_dir, items.get(position));
                            ContentValues content_values = new ContentValues();
                            content_values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                            content_values.put(MediaStore.MediaColumns.TITLE, items.get(position));
                            content_values.put(MediaStore.MediaColumns.SIZE, 215454);
                            content_values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                            content_values.put(MediaStore.Audio.Media.ARTIST, "Madonna");
                            content_values.put(MediaStore.Audio.Media.DURATION, 230);
                            content_values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            content_values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            content_values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            content_values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                            Uri ringtoneUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                            Uri newUri = context.getApplicationContext().getContentResolver().insert(ringtoneUri, content_values);
                            if (newUri == null) {
                                Toast.makeText(context, "Error in setting ringtone", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                            Toast.makeText(context, "Ringtone Changed successfully", Toast.LENGTH_SHORT).show();
                        }
                        // Reached only after a successful set, because every failure path returns
                        // earlier.
                        dlg.dismiss();
                    }
                });
            }
        });
        return convertView;
    }
    /**
     * Returns null when the extension is empty or unknown. getFileExtensionFromUrl returns an
     * empty extension for names with characters outside its accepted set, such as spaces.
     */
    public static String getMIMEType(String url)
    {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

}
