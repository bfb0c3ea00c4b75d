/*
 * Shows the files found in a MyNameTone folder as a list and opens View_activity for the tapped
 * file, sending every fifth tap through an interstitial-ad path when a remote config flag allows
 * it. onCreate builds the folder path, fills the name list and the adapter, and wires the click
 * handler. The click handler, callenew_ad and callActivity share root_dir, FilePathStrings and
 * position_new, and they also share the static AdUtils.interstitial, which is shown once and then
 * set to null. Ad callbacks log Firebase events through one reused bundle, and the back button may
 * open RateActivity depending on a stored preference.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

public class Save extends Activity {


    /**
     * Holds bare file names, not full paths, in the same order as listFile and listnew, so a list
     * position indexes all three; root_dir + "/" + name rebuilds the full path.
     */
    private ArrayList<String> FilePathStrings;
    CustomListAdapter adapter;
    private FrameLayout load_FB_AdMob_ad;
    private File[] listFile;
    public static File file;
    Display display;
    ListView listView;
    /**
     * Static, so the File objects gathered in onCreate stay reachable from other classes after the
     * activity is gone; each onCreate replaces the list.
     */
    public static ArrayList<File> listnew;
    String root_dir;
    TextView ringnames;
    ImageView nofiles;
    String name_value = null;
    SharedPreferences app_Preferences1;
    SharedPreferences.Editor editor;
    /**
     * position_new keeps the last tapped row for callActivity; posi is reloaded from preferences
     * on every back press.
     */
    int position_new = 0,posi;

    /**
     * Starts at -1 in onCreate, so the first tap raises it to 0, which is a multiple of 5 and
     * takes the ad path.
     */
    public static int ad_count;
    FirebaseAnalytics firebaseAnalytics;
    Bundle bundle;

    LinearLayout fbBaner;
    com.facebook.ads.AdView fbadView;
    AdView adView;


    private AdView adaptive_adView;
    private FrameLayout adContainerView;

    RelativeLayout bannerlay;

    public ProgressDialog progress_ad;
    AdUtils adUtils;
    /**
     * Stays "false" when remote config was never fetched, which keeps the saved-list ad path off.
     */
    String admob_saved_list="false";

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // Width comes from the default display's metrics, so the banner spans the full current
        // screen width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, as the adaptive size API expects; for example 1080 px at density
        // 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void loadBanner() {
        // Both containers must exist in R.layout.save; the adaptive view replaces anything already
        // in ad_view_container.
        adContainerView =  findViewById(R.id.ad_view_container);
        load_FB_AdMob_ad =  findViewById(R.id.load_FB_AdMob_ad);

        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getString(R.string.admob_adaptive_banner));
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adaptive_adView.setAdSize(adSize);
        adaptive_adView.loadAd(adRequest);
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();


                // The one shared bundle is reused by every event, so this key is simply
                // overwritten each time rather than piling up.
                bundle.putString("SavedActivity", "SavedActivity");
                firebaseAnalytics.logEvent("Saved_ban_clk", bundle);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                bundle.putString("SavedActivity", "SavedActivity");
                firebaseAnalytics.logEvent("Banner_GPS_imp_save", bundle);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                bundle.putString("SavedActivity", "SavedActivity");
                firebaseAnalytics.logEvent("Saved_ban_imp", bundle);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                bundle.putString("SavedActivity", "SavedActivity");
                firebaseAnalytics.logEvent("Saved_ban_load", bundle);
            }
        });
    }


    /**
     * Builds the same View_activity intent as a direct tap, using the stored position_new; it
     * therefore depends on the click handler having set that field first.
     */
    public void callActivity() {
        Intent intent = new Intent(getApplicationContext(), View_activity.class);
        intent.putExtra("destinationFileName", root_dir + "/" + FilePathStrings.get(position_new));
        intent.putExtra("FileName",  FilePathStrings.get(position_new));
        intent.putExtra("act_name","Save");
        startActivity(intent);
    }


    /**
     * button_click becomes the event-name prefix, so "saved_item" logs "saved_item_full_clk" and
     * "saved_item_full_imp".
     */
    public void callenew_ad(final String button_click) {
        // A preloaded interstitial is shown at once; otherwise the else branch requests one and
        // waits before deciding.
        if (AdUtils.interstitial!=null)  {
            AdUtils.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                    bundle.putString("Save", "Save");
                    firebaseAnalytics.logEvent(button_click+"_full_clk", bundle);

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    System.gc();
                    // Clearing the static reference means the next call takes the load-and-wait
                    // branch instead of reusing an ad that has already been shown.
                    AdUtils.interstitial = null;
                    // Navigation goes on only after the ad closes or fails to show, so the user
                    // reaches the next screen in either case.
                    adUtils.callActivity(AdUtils.activity_num);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    AdUtils.interstitial = null;
                    adUtils.callActivity(AdUtils.activity_num);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();

                    bundle.putString("Save", "Save");
                    firebaseAnalytics.logEvent(button_click+"_full_imp", bundle);
                }
            });
            AdUtils.interstitial.show(this);
        }else
        {
            adUtils.loadAd_newAd();
            // The dialog cannot be dismissed, which keeps the user on this screen until the
            // delayed check runs.
            progress_ad.setMessage("Loading...");
            progress_ad.show();
            progress_ad.setCancelable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have been closed during the 5.8 second wait; returning here
                    // keeps the code below from touching a dead activity or its dialog.
                    if(isDestroyed()){
                        return;
                    }

                    if (progress_ad!=null && progress_ad.isShowing()) {
                        progress_ad.dismiss();
                    }

                    // If the requested ad arrived within the wait it is shown with the same
                    // callbacks as above; if not, navigation goes ahead without an ad.
                    if (AdUtils.interstitial != null) {
                        AdUtils.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                bundle.putString("Save", "Save");
                                firebaseAnalytics.logEvent(button_click+"_full_clk", bundle);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                System.gc();
                                AdUtils.interstitial = null;
                                adUtils.callActivity(AdUtils.activity_num);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                AdUtils.interstitial = null;
                                adUtils.callActivity(AdUtils.activity_num);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();

                                bundle.putString("Save", "Save");
                                firebaseAnalytics.logEvent(button_click+"_full_imp", bundle);
                            }
                        });
                        AdUtils.interstitial.show(Save.this);
                    } else {
                        adUtils.callActivity(AdUtils.activity_num);
                    }
                }
            }, 5800);
        }
    }



    @Override
    public void onBackPressed() {
        // The flag is set before any branch, so it is true whichever way the screen is left.
        AppOpenManager.appopen_AD = true;
        posi = app_Preferences1.getInt("posi", 0);
        if (FilePathStrings.size() > 0) {
            // With at least one saved file and a stored posi below 4 (0 when the key is missing),
            // this screen closes and RateActivity opens in its place instead of the normal back
            // action.
            if (posi < 4) {
                finish();

                Intent intent = new Intent(getApplicationContext(), RateActivity.class);
                intent.putExtra("activity", true);
                startActivity(intent);
            } else {
                super.onBackPressed();
                finish();
            }
        } else {
            super.onBackPressed();
            finish();
        }
    }


    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.save);

        listnew = new ArrayList<File>();
        FilePathStrings = new ArrayList<String>();
        listView = findViewById(R.id.listview);
        nofiles = findViewById(R.id.nofiles);
        // Reset on every creation, so the five-tap cycle starts again each time this screen is
        // built.
        ad_count = -1;


        progress_ad = new ProgressDialog(this);
        adUtils = new AdUtils(this);

        app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(this);


        firebaseAnalytics = FirebaseAnalytics.getInstance(Save.this);
        bundle = new Bundle();

        display = getWindowManager().getDefaultDisplay();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, the folder lies in the app-specific external files directory;
            // older versions use the shared external storage root.
            root_dir = getExternalFilesDir(null) + "/MyNameTone";
        } else {
            root_dir = Environment.getExternalStorageDirectory().toString() + "/MyNameTone";
        }

        // mkdirs returns false without throwing when the folder already exists, so a folder left
        // by earlier runs keeps its files.
        try {
            file = new File(root_dir);
            if (file != null) {
                file.mkdirs();
            }
        } catch (Exception e) {

        }

        if (Splash_Ad_Code.mFirebaseRemoteConfig!=null) {
            admob_saved_list = Splash_Ad_Code.mFirebaseRemoteConfig.getString("admob_saved_item");
        }

        // The empty-state image and toast appear only when the folder could be read and has no
        // entries; a null listing shows neither a list nor the message.
        if (file.isDirectory()) {
            listFile = file.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {

                    listnew.add(listFile[i]);

                    // Get the path of the file
                    String FilePathString = listFile[i].getAbsolutePath();

                    // Get the file name
                    String FileNameString = FilePathString.substring(FilePathString.lastIndexOf("/") + 1);
                    FilePathStrings.add(FileNameString);
                }

                adapter = new CustomListAdapter(Save.this, FilePathStrings, listFile, display);
                if(FilePathStrings!=null && FilePathStrings.size()>0) {
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,final int position_new, long id) {
                            AppOpenManager.appopen_AD = true;

                            // Both static values are set before the branch, so the chosen file is
                            // recorded whether the tap goes through an ad or straight to
                            // View_activity.
                            Utils.name_file = FilePathStrings.get(position_new);
                            Utils.destinationFileName = root_dir + "/" + FilePathStrings.get(position_new);


                            ad_count = ad_count + 1;
                            // Taps with ad_count 0, 5, 10 and so on, meaning the 1st, 6th and
                            // 11th, set activity_num to 3 and go through AdUtils; the others open
                            // View_activity directly.
                            if ((ad_count % 5) == 0) {

                                // The listener parameter hides the field of the same name, so the
                                // tapped row is copied into the field explicitly for later use by
                                // callActivity.
                                Save.this.position_new = position_new;
                                AdUtils.activity_num = 3;

                                if(admob_saved_list.equalsIgnoreCase("true")) {
                                    callenew_ad("saved_item");
                                }else{
                                    adUtils.callActivity(AdUtils.activity_num);
                                }
                            } else {

                                Intent intent = new Intent(getApplicationContext(), View_activity.class);
                                intent.putExtra("destinationFileName", root_dir + "/" + FilePathStrings.get(position_new));
                                intent.putExtra("FileName",  FilePathStrings.get(position_new));
                                intent.putExtra("act_name","Save");
                                startActivity(intent);
                            }

                        }
                    });

                    // With two or more saved files the flag is turned on here; onRestart turns it
                    // off again when there are fewer than two.
                    if(FilePathStrings.size()>=2){
                        AppOpenManager.appopen_AD = true;
                    }

                }
            } else if (listFile != null) {
                nofiles.setVisibility(View.VISIBLE);
                Toast.makeText(Save.this, "No ringtones found!!", Toast.LENGTH_SHORT).show();

            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The null check covers a restart in which the list was never built, and any list with
        // zero or one entries turns the flag off.
        if(FilePathStrings!=null && FilePathStrings.size()<2){
            AppOpenManager.appopen_AD = false;
        }
    }
}
