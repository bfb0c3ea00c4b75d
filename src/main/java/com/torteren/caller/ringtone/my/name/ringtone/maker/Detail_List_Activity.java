/*
 * Shows a fixed list of bundled ringtones, lets the user preview each one and, on a row tap,
 * copies the chosen raw audio into a Download folder in app-specific external storage before
 * moving on. The parallel arrays tones_list and tones_names are indexed by adapter position, and
 * position_new carries the tapped index from the adapter into the copy, permission and navigation
 * code. Every copy increments the static adcounter; when the count hits the ad slot and remote
 * config enables item ads, callenew_ad shows or waits for an AdUtils interstitial, whose dismissal
 * or failure calls adUtils.callActivity. Storage permission is asked through a custom dialog only
 * below API 33, and its grant resumes the same copy flow. One MediaPlayer, created in onStart and
 * released in onStop, plays previews and decides which row shows the playing icon.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Detail_List_Activity extends Activity {

    /**
     * Index of the track most recently tapped for preview; compared with prevTrack to choose
     * between toggling the loaded player and creating a new one.
     */
    private int currentTrack = -1;
    /**
     * Index of the track loaded into mediaPlayer, or -1 when none is loaded; onStop resets it to
     * -1 so the next preview always builds a fresh player.
     */
    private int prevTrack = -1;
    Dialog dialog;
    AdUtils adUtils;
    public Intent intent;
    public String path_downloaded;
    Bundle bundle;
    private MediaPlayer mediaPlayer;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Adapter position whose play button shows the playing icon, or -1 for none.
     */
    int mExpandedPosition = -1;
    public Detail_list_Adapter adapter;
    String dir;

    /**
     * Raw audio resources, one per row; index i pairs with tones_names[i], so both arrays must
     * keep the same length and order (seven entries each).
     */
    Integer[] tones_list = {
            R.raw.a_ha_ha, R.raw.aeroport,
            R.raw.attention_please, R.raw.birds_ringtone,
            R.raw.drive, R.raw.drum, R.raw.ring13
    };

    /**
     * File names, without .mp3, used for the copied file and passed on as FileName; for example
     * the last row copies R.raw.ring13 to Music.mp3.
     */
    String[] tones_names = {
            "A_Ha_Ha", "Aeroport",
            "Attention_Please", "Birds_Ringtone",
            "Drive", "Drum", "Music"
    };
    /**
     * Static count of copies since the last onCreate; it starts at -1 so the first increment
     * yields 0, which lands on the ad slot in both the row tap (modulo 5) and the permission path
     * (modulo 2).
     */
    public static int adcounter=-1;
    /**
     * Index of the row last tapped or previewed; the permission result reads it later, so the
     * grant path copies whichever row set it last.
     */
    public int position_new;
    public ProgressDialog progress_ad;
    private FrameLayout adContainerView;
    private AdView adaptive_adView;
    private FrameLayout load_FB_AdMob_ad;
    /**
     * Guards loadBannerAd so it runs on the first global layout only, since the layout listener is
     * never removed.
     */
    private boolean initialLayoutComplete = false;
    File file;
    private File[] listFile;
    public static boolean check_ad = true;
    /**
     * Starts at 123, but the row tap sets it to 1234 before showing the permission dialog,
     * matching the only case onRequestPermissionsResult handles.
     */
    int request_code = 123;
    /**
     * Defaults keep item ads off and the banner hidden unless remote config supplies other values
     * in onCreate.
     */
    String admob_ringtones_item="false", ad_banner="no";
    RecyclerView recyclerView;

    /**
     * Converts the display width from pixels to density-independent pixels for the adaptive
     * banner; for example 1080 px at density 3.0 gives 360 dp, and any fraction is truncated by
     * the int cast.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Returns true on API 33 and later whatever the check result is; below that, true only when
     * WRITE_EXTERNAL_STORAGE is granted. A false result makes the row tap show the permission
     * dialog instead of copying.
     */
    private boolean isWriteStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }
    /**
     * Replaces whatever is in the ad container with a new adaptive AdView and loads it at once,
     * logging click, failure, impression and load events to Firebase Analytics. Unlike
     * requestAdaptiveBanner it does not wait for a layout pass.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        load_FB_AdMob_ad = findViewById(R.id.load_FB_AdMob_ad);
        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getString(R.string.admob_adaptive_banner));
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);

        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adaptive_adView.setAdSize(adSize);
        adaptive_adView.loadAd(adRequest);

        // The listener is attached after loadAd is called. Each callback writes the same key into
        // the shared bundle, which can also carry the key callenew_ad adds, so every event is sent
        // with whatever keys the bundle has collected.
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundle.putString("RingtonesActivity","RingtonesActivity");
                firebaseAnalytics.logEvent("Ringtones_ban_clk",bundle);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                bundle.putString("RingtonesActivity","RingtonesActivity");
                firebaseAnalytics.logEvent("Banner_GPS_imp",bundle);
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bundle.putString("RingtonesActivity","RingtonesActivity");
                firebaseAnalytics.logEvent("Ringtones_ban_imp",bundle);
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bundle.putString("RingtonesActivity","RingtonesActivity");
                firebaseAnalytics.logEvent("Ringtones_ban_load",bundle);
            }
        });
    }

    /**
     * Opens View_activity for the row in position_new, passing the full .mp3 path it was copied
     * to, the bare name and a fixed act_name of MainActivity. The row tap builds the same intent
     * inline for taps that skip the ad.
     */
    public void callActivity() {
        intent = new Intent(Detail_List_Activity.this, View_activity.class);
        intent.putExtra("destinationFileName", path_downloaded + "/" + tones_names[position_new] + ".mp3");
        intent.putExtra("FileName", tones_names[position_new]);
        intent.putExtra("act_name", "MainActivity");
        startActivity(intent);
    }

    @SuppressLint("MissingPermission")
    public void callenew_ad(final String button_click) {
        if (adUtils.interstitial != null) {
            adUtils.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    bundle.putString("RintonesActivity", "RintonesActivity");
                    firebaseAnalytics.logEvent(button_click+"_full_clk", bundle);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing interstitial makes the next call take the reload branch; navigation
                    // happens here or on a show failure, only once the ad is out of the way.
                    System.gc();
                    adUtils.interstitial = null;
                    adUtils.callActivity(adUtils.activity_num);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    adUtils.interstitial = null;
                    adUtils.callActivity(adUtils.activity_num);
                }

                @SuppressLint("MissingPermission")
                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    bundle.putString("RintonesActivity", "RintonesActivity");
                    firebaseAnalytics.logEvent(button_click+"_full_imp", bundle);
                }
            });
            adUtils.interstitial.show(Detail_List_Activity.this);
        } else {
            /*Reload Ads*/
            adUtils.loadAd_newAd();
            progress_ad.setMessage("Loading...");
            progress_ad.show();
            progress_ad.setCancelable(false);
            // Handler() binds to the looper of the calling thread, here the UI thread of a click
            // or permission callback, so the runnable runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The activity may have been closed during the wait; stop before touching its
                    // dialog or showing an ad on it.
                    if (Detail_List_Activity.this.isDestroyed()) return;
                    if (progress_ad != null) {
                        if (progress_ad.isShowing()) {
                            progress_ad.dismiss();
                        }
                    }
                    // If adUtils.interstitial is set by the time the delay ends, it is shown with
                    // the same callbacks as above; otherwise navigation goes ahead with no ad.
                    if (adUtils.interstitial != null) {
                        adUtils.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                bundle.putString("RintonesActivity", "RintonesActivity");
                                firebaseAnalytics.logEvent(button_click+"_full_clk", bundle);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                System.gc();
                                adUtils.interstitial = null;
                                adUtils.callActivity(adUtils.activity_num
                                );
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                adUtils.interstitial = null;
                                adUtils.callActivity(adUtils.activity_num);
                            }

                            @SuppressLint("MissingPermission")
                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                bundle.putString("RintonesActivity", "RintonesActivity");
                                firebaseAnalytics.logEvent(button_click + "_full_imp", bundle);
                            }
                        });
                        adUtils.interstitial.show(Detail_List_Activity.this);
                    } else {
                        adUtils.callActivity(adUtils.activity_num);
                    }
                }
            }, 5800);
        }
    }
    /**
     * Configures and loads the AdView that requestAdaptiveBanner already put in the container, so
     * adaptive_adView must be set before this runs. Load failures go to the superclass only and
     * are not logged to analytics here.
     */
    public void loadBannerAd() {

        adaptive_adView.setAdUnitId(getString(R.string.admob_adaptive_banner));
        AdSize adSize = getAdSize();
        adaptive_adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adaptive_adView.loadAd(adRequest);

        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundle.putString("RingtonesActivity","RingtonesActivity");
                firebaseAnalytics.logEvent("Ringtones_ban_clk",bundle);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bundle.putString("RingtonesActivity","RingtonesActivity");
                firebaseAnalytics.logEvent("Ringtones_ban_imp",bundle);
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bundle.putString("RingtonesActivity","RingtonesActivity");
                firebaseAnalytics.logEvent("Ringtones_ban_load",bundle);
            }
        });

    }
    /**
     * Finishes this screen directly; onStop then releases the preview player.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_layout);

        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        dir = getIntent().getStringExtra("directory");

        // One progress dialog and one AdUtils instance live as long as the activity and are reused
        // by every ad request.
        progress_ad = new ProgressDialog(Detail_List_Activity.this);
        adUtils = new AdUtils(Detail_List_Activity.this);
        // From API 29 the folder is Download inside getExternalFilesDir(null); earlier it is built
        // by hand from the external storage root, Android/data and the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path_downloaded = getExternalFilesDir(null) + "/Download";
        } else {
            path_downloaded = Environment.getExternalStorageDirectory() + "/Android/data/"
                    + getApplicationContext().getPackageName() + "/Download";
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        // The permission dialog is built once and shown from the row tap; it cannot be cancelled
        // by back or an outside touch, only by its close icon or the keep-going button.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.permissions_dialog);
        Button keep_going = dialog.findViewById(R.id.keep_going);
        ImageView close_dialog = dialog.findViewById(R.id.close_dialog);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        keep_going.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses request_code as it stands, which the row tap has just set to 1234.
                ActivityCompat.requestPermissions(Detail_List_Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request_code);
            }
        });
        // Reset on every creation so the ad cadence restarts with the first tap on this screen.
        adcounter=-1;
        // Remote values are read only when Splash_Ad_Code has a remote config instance; otherwise
        // the field defaults stay.
        if (Splash_Ad_Code.mFirebaseRemoteConfig != null) {
            admob_ringtones_item = Splash_Ad_Code.mFirebaseRemoteConfig.getString("admob_ringtones_item");
            ad_banner = Splash_Ad_Code.mFirebaseRemoteConfig.getString("MNR_tones_banner");
        }
        // The banner needs exactly yes in any letter case; any other value leaves the container
        // empty.
        if (ad_banner.equalsIgnoreCase("yes")) {
            requestAdaptiveBanner();
        }

        // The adapter gets tones_list as its data, so the row count is that array's length.
        adapter = new Detail_list_Adapter(this, tones_list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Continues a row tap that was blocked on storage permission. Only request code 1234 with a
     * non-empty result is handled; a grant copies the row in position_new and either shows an
     * interstitial or goes to adUtils.callActivity, while a denial shows a toast and stays on the
     * list.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        OutputStream opstream = null;
                        // mkdirs runs only when the folder is missing, so isMade stays true for an
                        // existing folder and otherwise records whether creation succeeded.
                        File mFolder = new File(path_downloaded);
                        boolean isMade = true;
                        if (!mFolder.exists()) {
                            isMade = mFolder.mkdirs();
                        }
                        // The target path and name are stored in Utils static fields before either
                        // branch runs.
                        Utils.destinationFileName = path_downloaded + "/" + tones_names[position_new] + ".mp3";
                        Utils.name_file = tones_names[position_new];
                        adcounter++;
                        adUtils.activity_num=3;
                        // The permission path shares adcounter with the row taps but uses modulo
                        // 2. Right after onCreate the first grant gives 0 and goes through the ad
                        // when the remote item-ad value is "true", as on a row tap.
                        if ((adcounter % 2) == 0 && admob_ringtones_item.equalsIgnoreCase("true")) {
                            // The ad is started before the copy; because callenew_ad returns
                            // immediately, the copy below finishes while the progress dialog or ad
                            // is being set up.
                            callenew_ad("tones_item");
                            InputStream inputStream = getResources().openRawResource(tones_list[position_new]);
                            try {
                                opstream = new FileOutputStream(path_downloaded + "/" + tones_names[position_new] + ".mp3");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            byte[] buffer = new byte[1024];
                            int length;
                            try {
                                // In this branch a failed folder or stream only shows a toast and
                                // does not return, as navigation is left to the ad callbacks.
                                if (isMade && opstream != null) {
                                    // Copies in 1024-byte chunks until read returns -1 at end of
                                    // stream; a 5,000-byte tone takes four full chunks and one of
                                    // 904 bytes. An existing file of the same name is overwritten.
                                    while ((length = inputStream.read(buffer)) > 0) {
                                        opstream.write(buffer, 0, length);
                                    }
                                } else {
                                    Toast.makeText(Detail_List_Activity.this, "Failed to load ringtone", Toast.LENGTH_SHORT).show();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    inputStream.close();
                                    if (opstream != null) {
                                        opstream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else{
                            InputStream inputStream = getResources().openRawResource(tones_list[position_new]);
                            try {
                                opstream = new FileOutputStream(path_downloaded + "/" + tones_names[position_new] + ".mp3");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            byte[] buffer = new byte[1024];
                            int length;
                            try {
                                if (isMade && opstream != null) {
                                    while ((length = inputStream.read(buffer)) > 0) {
                                        opstream.write(buffer, 0, length);
                                    }
                                } else {
                                    Toast.makeText(Detail_List_Activity.this, "Failed to load ringtone", Toast.LENGTH_SHORT).show();
                                    // Returning inside try still runs the finally block, so both
                                    // streams are closed before leaving without navigating.
                                    return;
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(Detail_List_Activity.this, "Failed to load ringtone", Toast.LENGTH_SHORT).show();
                                return;
                            } finally {
                                try {
                                    inputStream.close();
                                    if (opstream != null) {
                                        opstream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached only after a successful copy; hands control to
                            // adUtils.callActivity with activity_num 3.
                            adUtils.callActivity(adUtils.activity_num);
                        }
                    } else {
                        // Denial keeps the user on the list; tapping the row again shows the
                        // dialog again.
                        Toast.makeText(this, "Cannot Save without Storage Permission", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
         // A fresh, unloaded player is created each time the screen becomes visible, so the play
         // button always has a player to stop and release before loading a track.
         mediaPlayer = new MediaPlayer();
    }
    @Override
    protected void onStop() {
        // Stops and releases the player and clears both the playing row and prevTrack, so the next
        // preview tap after returning takes the new-track branch instead of toggling the released
        // player.
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mExpandedPosition = -1;
            prevTrack = -1;
            // Rebinds the rows so every play button shows the idle icon.
            adapter.notifyDataSetChanged();
        }
    }




    /**
     * Puts a new AdView into the container straight away but defers its configuration and load to
     * loadBannerAd until the container's first global layout. The listener stays registered, so
     * initialLayoutComplete is what stops later layout passes from loading again.
     */
    public void requestAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adaptive_adView = new AdView(this);
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);

        ViewTreeObserver observer = adContainerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!initialLayoutComplete) {
                            initialLayoutComplete = true;
                            loadBannerAd();

                        }
                    }
                });
    }
    /**
     * Inner adapter, so its listeners read and write the activity's fields directly: position_new,
     * adcounter, the storage path, the ad helpers and the preview player.
     */
    public class Detail_list_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        Integer[] modal;
        /**
         * Holds only the most recently bound row; each bind overwrites it.
         */
        ViewHolder holder;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView cat_name, size;
            public RelativeLayout courseCV;
            public ImageView download_btn;
            public LinearLayout llExpandArea;

            public ViewHolder(View view) {
                super(view);
                cat_name = view.findViewById(R.id.cat_name);
                courseCV = view.findViewById(R.id.card);
                size=view.findViewById(R.id.size);
                download_btn=view.findViewById(R.id.download_btn);
                llExpandArea= view.findViewById(R.id.llExpandArea);

            }
        }

        public Detail_list_Adapter(Context context, Integer[] modal) {
            this.context = context;
            this.modal = modal;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.detail_list_items, parent, false);
            return new Detail_list_Adapter.ViewHolder(view);
        }

        /**
         * Splits milliseconds into hours, minutes and seconds and drops the hours part when it is
         * zero; 3,725,000 ms gives 01:02:05 and 125,000 ms gives 02:05. Hours wrap every 24, so
         * exactly one day prints as 00:00.
         */
        public String convertMillieToHMmSs(long millie) {
            long seconds = (millie / 1000);
            long sec = seconds % 60;
            long min = (seconds / 60) % 60;
            long hour = (seconds / (60 * 60)) % 24;
            if (hour > 0) {
                return String.format("%02d:%02d:%02d", hour, min, sec);
            } else {
                return String.format("%02d:%02d", min, sec);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

            holder = ((Detail_list_Adapter.ViewHolder) holder1);
            holder.cat_name.setText(tones_names[position]);

            holder.courseCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value adUtils.callActivity receives to choose the next screen.
                    adUtils.activity_num = 3;
                    position_new = position;

                    // On API 33 and later this always passes; below it a missing grant sends the
                    // tap through the permission dialog and onRequestPermissionsResult instead.
                    if (isWriteStorageAllowed()) {
                        OutputStream opstream = null;
                        File mFolder = new File(path_downloaded);
                        boolean isMade = true;
                        if (!mFolder.exists()) {
                            isMade = mFolder.mkdirs();
                        }
						Utils.destinationFileName = path_downloaded + "/" + tones_names[position_new] + ".mp3";
                        Utils.name_file = tones_names[position_new];
                        adcounter++;
                        // One tap in five reaches the ad slot: after onCreate the counter runs 0,
                        // 1, 2, 3, 4, 5, so the first, sixth and eleventh taps give index 0.
                        int index = adcounter % 5;
                        if (index == 0) {
                            // Even on the ad slot, the interstitial is used only when the remote
                            // item-ad value is true; otherwise this tap copies and hands off to
                            // adUtils.callActivity.
                            if (admob_ringtones_item.equalsIgnoreCase("true")) {
                                callenew_ad("tones_item");
                                InputStream inputStream = getResources().openRawResource(tones_list[position]);
                                try {
                                    opstream = new FileOutputStream(path_downloaded + "/" + tones_names[position] + ".mp3");
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                byte[] buffer = new byte[1024];
                                int length;
                                try {
                                    // As in the permission path, a failure here only toasts, since
                                    // navigation comes from the ad callbacks.
                                    if (isMade && opstream != null) {
                                        while ((length = inputStream.read(buffer)) > 0) {
                                            opstream.write(buffer, 0, length);
                                        }
                                    } else {
                                        Toast.makeText(context, "Failed to load ringtone", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        inputStream.close();
                                        if (opstream != null) {
                                            opstream.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                InputStream inputStream = getResources().openRawResource(tones_list[position]);
                                try {
                                    opstream = new FileOutputStream(path_downloaded + "/" + tones_names[position] + ".mp3");
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                byte[] buffer = new byte[1024];
                                int length;
                                try {
                                    if (isMade && opstream != null) {
                                        while ((length = inputStream.read(buffer)) > 0) {
                                            opstream.write(buffer, 0, length);
                                        }
                                    } else {
                                        Toast.makeText(context, "Failed to load ringtone", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Failed to load ringtone", Toast.LENGTH_SHORT).show();
                                    return;
                                } finally {
                                    try {
                                        inputStream.close();
                                        if (opstream != null) {
                                            opstream.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // This branch navigates through adUtils.callActivity, not by
                                // starting View_activity itself.
                                adUtils.callActivity(adUtils.activity_num);
                            }

                        } else {
                            InputStream inputStream = getResources().openRawResource(tones_list[position]);
                            try {
                                opstream = new FileOutputStream(path_downloaded + "/" + tones_names[position] + ".mp3");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            byte[] buffer = new byte[1024];
                            int length;
                            try {
                                if (isMade && opstream != null) {
                                    while ((length = inputStream.read(buffer)) > 0) {
                                        opstream.write(buffer, 0, length);
                                    }
                                } else {
                                    Toast.makeText(context, "Failed to load ringtone", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Failed to load ringtone", Toast.LENGTH_SHORT).show();
                                return;
                            } finally {
                                try {
                                    inputStream.close();
                                    if (opstream != null) {
                                        opstream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Taps off the ad slot open View_activity directly, with the same
                            // extras as callActivity.
                            intent = new Intent(Detail_List_Activity.this, View_activity.class);
                            intent.putExtra("destinationFileName", path_downloaded + "/" + tones_names[position_new] + ".mp3");
                            intent.putExtra("FileName", tones_names[position_new]);
                            intent.putExtra("act_name", "MainActivity");
                            startActivity(intent);
                        }
                    } else {
                        // Sets the code the dialog's keep-going button will request with, so the
                        // result reaches case 1234.
                        request_code=1234;
                        dialog.show();
                    }

                }
            });

            holder.download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks this row as both the playing row and position_new.
                    // notifyDataSetChanged only schedules a rebind, so the icons follow
                    // mExpandedPosition as it stands when this handler finishes.
                    mExpandedPosition = position_new=position;
                    notifyDataSetChanged();
                    try {
                        currentTrack = position_new;
                        // Tapping the loaded track toggles it: playing becomes paused and rewound
                        // with the idle icon, and paused starts again with the playing icon.
                        if (prevTrack == currentTrack) {
                            if (mediaPlayer.isPlaying()) {
                                mExpandedPosition=-1;
                                mediaPlayer.pause();
                                mediaPlayer.seekTo(0);
                            } else {
                                mediaPlayer.start();
                                mExpandedPosition=position_new;
                            }
                        } else {
                            // A different track: the old player is stopped, reset and released,
                            // and a new one is made from modal[position_new], which
                            // MediaPlayer.create returns already prepared.
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(Detail_List_Activity.this, modal[position_new]);
                            // When the track ends it is rewound and its icon reset; prevTrack
                            // still matches, so the next tap on that row restarts it from the
                            // start.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mediaPlayer.seekTo(0);
                                    mExpandedPosition=-1;
                                    notifyDataSetChanged();
                                }
                            });
                            mediaPlayer.start();
                            // Set only after start succeeds, so if anything above throws,
                            // prevTrack keeps the old index and the catch below only prints the
                            // error.
                            prevTrack = currentTrack;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Only the row matching mExpandedPosition shows play2; every other row shows play1.
            if (mExpandedPosition == position) {
                holder.download_btn.setImageResource(R.drawable.play2);
            } else {
                holder.download_btn.setImageResource(R.drawable.play1);
            }

        }

        @Override
        public int getItemCount() {
            // Seven rows, one per tones_list entry; tones_names must have at least as many
            // entries.
            return modal.length;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the single detail_list_items layout.
            return 0;
        }


    }

}
