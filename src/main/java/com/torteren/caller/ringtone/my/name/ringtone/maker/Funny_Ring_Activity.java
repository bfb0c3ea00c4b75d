/*
 * Builds a spoken ringtone from a typed name plus a chosen prefix, celebrity name and postfix,
 * then speaks it with the TextToSpeech engine, writes it to a WAV file, or writes and shares it.
 * Three popup menus store the choices, and the Play, Save and Share handlers join them with the
 * name in that order. Save and Share write to a random file name under root_dir and keep its path
 * in Utils, then show an interstitial through callenew_ad or move on through AdUtils.callActivity.
 * The saved_on_share flag ties Share to a later Save. Remote config flags, read in onCreate,
 * switch the ads on.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torteren.caller.ringtone.my.name.ringtone.maker.tutorial.LocaleHelper;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * One onMenuItemClick serves all three popup menus; checkvalue, set when a menu opens, tells it
 * which word the choice replaces.
 */
public class Funny_Ring_Activity extends Activity implements PopupMenu.OnMenuItemClickListener, OnUserEarnedRewardListener {
    /**
     * Counts Play presses that get past the empty-name check. It is static, so every instance
     * shares it, and onCreate sets it back to 0. When the play flag is "yes", presses 5, 10, 15
     * and so on go through an interstitial before speaking.
     */
    public static int adCounter;
    TextView Addt2, Addt3, textview_celeb;
    TextToSpeech textToSpeech;
    /**
     * Folder for written ringtones, chosen in onCreate by API level; Save and Share create it when
     * it is missing.
     */
    String root_dir;
    Random random;
    EditText nameEditText;
    Intent intent;
    File wallpaperDirectory = null;
    SharedPreferences app_Preferences1;
    SharedPreferences.Editor editor;
    Button play, save, sharebtn, menu, menu1, menu_celeb;
    RelativeLayout prefix_lay;
    /**
     * Current prefix, postfix and celebrity words as Play uses them. The starting postfix "none"
     * matches "None" ignoring case, so a Play before any postfix choice speaks "is calling you".
     * The starting prefix "hello" is spoken as it is.
     */
    String toSpeak, prifex = "hello", postfix = "none", celeb = "Trump";
    private LinearLayout nativeAdContainer, adView1;
    private NativeAd nativeAd;
    ImageView offline_image;
    private FrameLayout adContainerView, load_FB_AdMob_ad;
    RelativeLayout banFbLay;
    boolean guide_value;
    String[] tagname = {"None", "Hey", "Hi", "Mister", "Miss", "Docter", "Dear", "Excuse Me", "Officer", "Detective", "Cornel", "Chief", "What's up"};
    String[] tagname2 = {"None", "Your Phone is ringing,Please answer the Phone", "Please answer the phone", "Your Phone is Ringing", "Please pick up call", "Someone is calling you,take your phone", "Please receive your call", "please check your phone,call is receiving", "Your phone is ringing please take a look"};
    /**
     * checkvalue is 0 for the prefix menu, 1 for postfix and 2 for celebrity. lowRange and
     * highRange bound the number added to file names: nextInt(100000 - 1) + 1 gives a value from 1
     * to 99999.
     */
    int checkvalue = 0, lowRange = 1, highRange = 100000;
    /**
     * saved_on_share true means the next Save must synthesize a new file. False means Share has
     * already written one for the current words, which Save then passes on unchanged. check_ad
     * tells the interstitial callbacks whether they end a Play, by speaking, or a Save, by opening
     * the next screen.
     */
    boolean saved_on_share = true, check_ad = false;
    /** Starts a share's chooser once its file is written. */
    ShareWhenWritten shareWhenWritten = new ShareWhenWritten(this);
    private InterstitialAd mInterstitialAd, mInterstitialAd_mid, mInterstitialAd_low;
    /**
     * request_code is read only when the permission dialog's button is pressed. Save sets it to
     * 1234 and Share to 4567 just before showing that dialog, and onRequestPermissionsResult
     * branches on it. The starting 123 falls to the default branch and does nothing.
     */
    int activity_num = 0, request_code = 123;

    /**
     * Each flag is compared with "yes" ignoring case. They keep "no", and so show no ad, unless
     * remote config is present when onCreate runs.
     */
    String ad_native = "no", ad_full_save = "no", ad_full_play = "no";



    /**
     * One Bundle reused by every ad analytics event; each event puts the same key into it again
     * before logging.
     */
    Bundle bundle;
    private FirebaseAnalytics firebaseAnalytics;
    Dialog dialog;
    /**
     * Non-cancelable dialog shown by callenew_ad while it waits for an interstitial to load.
     */
    public ProgressDialog progress_ad;
    private AdView adaptive_adView;
    AdUtils adUtils;



    /**
     * Converts the display width from pixels to density-independent pixels, the unit the adaptive
     * banner size takes. For example, 1080 px at density 2.75 gives 392.7, and the cast drops the
     * fraction to 392. The library then returns an anchored banner size for that width in the
     * current orientation.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Puts a new AdView into ad_view_container, replacing whatever was there. The unit id and the
     * adaptive size are set before loadAd starts the request. The listener is attached after the
     * load begins, and its callbacks only pass through to the base class, so a failed load leaves
     * the container holding an empty AdView.
     */
    private void loadBanner() {


        adContainerView = findViewById(R.id.ad_view_container);
        load_FB_AdMob_ad = findViewById(R.id.load_FB_AdMob_ad);

        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getString(R.string.admob_adaptive_banner));
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adaptive_adView.setAdSize(adSize);

        // Step 5 - Start loading the ad in the background.
        adaptive_adView.loadAd(adRequest);

        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();

            }
        });
    }


    /**
     * For case 0, opens View_activity with the path and name of the last written file from Utils
     * and "MainActivity" as the caller name. Any other number does nothing. The Save paths pass
     * number 3 to adUtils.callActivity.
     */
    public void callActivity(int activity_num) {
        switch (activity_num) {
            case 0:
                intent = new Intent(Funny_Ring_Activity.this, View_activity.class);
                intent.putExtra("destinationFileName", Utils.destinationFileName);
                intent.putExtra("FileName", Utils.name_file);
                intent.putExtra("act_name", "MainActivity");
                startActivity(intent);
                break;

        }
    }


    /**
     * Shows an interstitial, then resumes the action that asked for it. If check_ad is set it
     * speaks toSpeak and clears the flag; otherwise it passes AdUtils.activity_num to
     * adUtils.callActivity. The action resumes whether the ad is dismissed or fails to show.
     * button_click prefixes the analytics event names: "funny_play" logs funny_play_full_imp and
     * funny_play_full_clk.
     */
    public void callenew_ad(String button_click) {

        // Uses an ad already held in the static AdUtils.interstitial slot. Otherwise it asks for
        // one and waits a fixed time for it.
        if (AdUtils.interstitial != null) {
            AdUtils.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {


                @Override
                public void onAdDismissedFullScreenContent() {
                    System.gc();
                    // Emptying the shared slot means a shown ad is not shown again; the next call
                    // takes the loading branch.
                    AdUtils.interstitial = null;
                    if (check_ad) {
                        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                        check_ad = false;
                    } else {
                        adUtils.callActivity(AdUtils.activity_num);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Code to be executed when the ad failed to show.
                    AdUtils.interstitial = null;
                    if (check_ad) {
                        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                        check_ad = false;
                    } else {
                        adUtils.callActivity(AdUtils.activity_num);
                    }
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    bundle.putString("FunnyActivity", "FunnyActivity");
                    firebaseAnalytics.logEvent(button_click + "_full_imp", bundle);


                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    bundle.putString("FunnyActivity", "FunnyActivity");
                    firebaseAnalytics.logEvent(button_click + "_full_clk", bundle);
                }


            });
            AdUtils.interstitial.show(this);


        } else {

            // No ad is ready. This starts a load through adUtils and covers the screen with the
            // progress dialog for 5800 ms, then checks once whether the load has finished. There
            // is no callback for an early load, so the user always waits the full delay.
            adUtils.loadAd_newAd();
            progress_ad.setMessage("Loading...");
            progress_ad.show();
            progress_ad.setCancelable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The user may have left during the wait. Returning here keeps the dialog,
                    // speech and ad calls off a destroyed screen, and the pending action is
                    // dropped.
                    if (isDestroyed()) {
                        return;
                    }
                    if ((progress_ad != null) && progress_ad.isShowing()) {
                        progress_ad.dismiss();
                    }

                    // The same callbacks as the first branch, so the action resumes after the ad
                    // in both branches.
                    if (AdUtils.interstitial != null) {
                        AdUtils.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                System.gc();
                                AdUtils.interstitial = null;
                                if (check_ad) {
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    check_ad = false;
                                } else {
                                    adUtils.callActivity(AdUtils.activity_num);
                                }
                            }


                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Code to be executed when the ad failed to show.
                                AdUtils.interstitial = null;
                                if (check_ad) {
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    check_ad = false;
                                } else {
                                    adUtils.callActivity(AdUtils.activity_num);
                                }
                            }


                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                bundle.putString("FunnyActivity", "FunnyActivity");
                                firebaseAnalytics.logEvent(button_click + "_full_imp", bundle);
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                bundle.putString("FunnyActivity", "FunnyActivity");
                                firebaseAnalytics.logEvent(button_click + "_full_clk", bundle);
                            }


                        });
                        AdUtils.interstitial.show(Funny_Ring_Activity.this);


                    } else {
                        // The ad did not arrive within the delay, so the action goes ahead without
                        // it: Play still speaks, and Save still moves on.
                        if (check_ad) {
                            textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                            check_ad = false;
                        } else {
                            adUtils.callActivity(AdUtils.activity_num);
                        }
                    }

                }
            }, 5800);

        }

    }

    /**
     * Each menu_ method anchors its popup at the view passed in; every click handler passes
     * prefix_lay. The method also sets checkvalue so onMenuItemClick knows which word the choice
     * replaces, here 2 for the celebrity.
     */
    public void menu_celeb(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.getMenuInflater().inflate(R.menu.menu_celeb_1, popupMenu.getMenu());
        popupMenu.show();
        checkvalue = 2;
    }

    /**
     * Opens the postfix menu; checkvalue 1 routes the choice to postfix and Addt3.
     */
    public void menu_postfix(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.getMenuInflater().inflate(R.menu.menu_celcb, popupMenu.getMenu());
        popupMenu.show();
        checkvalue = 1;
    }

    /**
     * Opens the prefix menu; checkvalue 0 routes the choice to prifex and Addt2.
     */
    public void menu_prefix(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.getMenuInflater().inflate(R.menu.button_menu, popupMenu.getMenu());
        popupMenu.show();
        checkvalue = 0;
    }

    /**
     * Setting saved_on_share makes the next Save write a new file with the changed word. The label
     * always shows the chosen title, but the stored word can differ. A postfix of "None" is stored
     * as empty. A celebrity of "None" becomes the default name. A prefix of "None" is kept, and
     * Play later turns it into "Hello".
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String s;
        saved_on_share = true;
        if (checkvalue == 0) {
            // The chained assignment stores the title in both the local s and the prifex field.
            s = prifex = item.getTitle().toString();
            Addt2.setText(s);
        } else {
            s = item.getTitle().toString();
            if (checkvalue == 1) {
                postfix = s;
                Addt3.setText(postfix);
                if (postfix.equalsIgnoreCase("None")) {
                    postfix = "";
                }
            } else {

                celeb = s;
                textview_celeb.setText(celeb);
                if (celeb.equalsIgnoreCase("None")) {
                    celeb = "Trump";
                }
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    /**
     * Applies the saved language before setContentView so the layout and strings inflate in that
     * locale. It then finds the views, reads the ad flags, builds the permission dialog, picks
     * root_dir, wires the menus and buttons, starts the speech engine and runs the first-use
     * guide. Fields used by the handlers, such as textToSpeech, root_dir and adUtils, are all set
     * before the method returns, so they are ready when the user can first press a button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Locale.setDefault and setLayoutDirection also switch default formatting and the layout
        // direction for languages written right to left.
        String languageToLoad = LocaleHelper.get_Language(Funny_Ring_Activity.this);
        Locale locale = new Locale(languageToLoad);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        Locale.setDefault(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, dm);
        setContentView(R.layout.activity_funny_ring);
        nameEditText = findViewById(R.id.editText);

        play = findViewById(R.id.Play);
        save = findViewById(R.id.Save);
        sharebtn = findViewById(R.id.share);
        prefix_lay = findViewById(R.id.prefix_lay);


        // With the static counter reset, the first Play interstitial comes on the fifth counted
        // press of each visit to this screen.
        adCounter = 0;
        Addt2 = findViewById(R.id.hey);
        Addt3 = findViewById(R.id.textview2);
        textview_celeb = findViewById(R.id.textview_celeb);
        menu = findViewById(R.id.menu);
        menu1 = findViewById(R.id.menu2);
        menu_celeb = findViewById(R.id.menu_celeb);
        random = new Random();
        nameEditText.requestFocus();
        saved_on_share = true;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        progress_ad = new ProgressDialog(this);
        adUtils = new AdUtils(Funny_Ring_Activity.this);




        // Remote config comes from the splash screen. When it is null here, all three flags keep
        // "no".
        if (Splash_Ad_Code.mFirebaseRemoteConfig != null) {
            ad_native = Splash_Ad_Code.mFirebaseRemoteConfig.getString("MNR_funny_native");
            ad_full_save = Splash_Ad_Code.mFirebaseRemoteConfig.getString("MNR_funny_save");
            ad_full_play = Splash_Ad_Code.mFirebaseRemoteConfig.getString("MNR_funny_play");
        }

         /*Admob Native Ad*/
        if (ad_native.equalsIgnoreCase("yes")) {
            show_admob_NativeAD();
        }



        /*prominent_dialogue*/
        dialog = new Dialog(Funny_Ring_Activity.this);
        // Explains the storage permission before the system prompt. It cannot be cancelled, so it
        // closes only through its close icon, which drops the request, or keep_going, which asks
        // for the permission.
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable
                (android.graphics.Color.TRANSPARENT));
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
                // Uses whatever request_code Save or Share set just before dialog.show(), so the
                // result reaches the matching branch.
                ActivityCompat.requestPermissions(Funny_Ring_Activity.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        request_code);
            }
        });
        // From Android 10 on, files go under this app's own external files folder. Before that,
        // they go to a MyNameTone folder at the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            root_dir = getExternalFilesDir(null) + "/MyNameTone";
        } else {
            root_dir = Environment.getExternalStorageDirectory().toString() + "/MyNameTone";
        }
        // The icon and the label of each word open the same menu. All six handlers anchor the
        // popup at prefix_lay, not at the view that was tapped.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_prefix(prefix_lay);
            }
        });
        Addt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_prefix(prefix_lay);
            }
        });
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_postfix(prefix_lay);
            }
        });
        Addt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_postfix(prefix_lay);
            }
        });
        menu_celeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_celeb(prefix_lay);
            }
        });
        textview_celeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_celeb(prefix_lay);
            }
        });
        offline_image = findViewById(R.id.offline_image);

        // The engine starts asynchronously. onInit sets the language from
        // Activity_Languages.selected_language and normal pitch, but only when start-up did not
        // report ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Activity_Languages.selected_language);
                    textToSpeech.setPitch(1.0f);
                }

            }
        });
        // A share opens its chooser only once the engine has written the file.
        textToSpeech.setOnUtteranceProgressListener(shareWhenWritten);
        // An edited name makes the next Save write a new file rather than reuse the shared one.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saved_on_share = true;
            }
        });


        // A cancelable spinner shown for 1500 ms on entry. The delayed dismiss is skipped if the
        // activity is already finishing.
        final ProgressDialog progressBar = new ProgressDialog(Funny_Ring_Activity.this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Loading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if ((progressBar != null) && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }

            }
        }, 1500);

        app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(Funny_Ring_Activity.this);
        // guide is false only until the end of the first onCreate, which stores true on every run.
        guide_value = app_Preferences1.getBoolean("guide", false);


        // Play reads the words stored by the menus and joins them with runs of spaces. For
        // example, prefix "Hey", name "Sam" and an empty postfix give "Hey   Sam   " followed by
        // the celebrity name and two spaces. Nothing is written to a file on this path.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("Main_MyName_Ringtone", "Main_Activity");
                firebaseAnalytics.logEvent("MyName_funny_play_btn", bundle);

                // Cleared first so an empty name does not leave the previous text ready to speak.
                toSpeak = null;
                if (nameEditText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_LONG).show();
                } else {
                    toSpeak = nameEditText.getText().toString();

                    // Each "None" replacement is written back to its field, so later presses start
                    // from the replaced word.
                    if (postfix.equalsIgnoreCase("None")) {
                        postfix = "is calling you";
                    }
                    if (prifex.equalsIgnoreCase("None")) {
                        prifex = "Hello";
                    }

                    if (celeb.equalsIgnoreCase("None")) {
                        celeb = "Trump";
                    }

                    toSpeak = prifex + "   " + toSpeak + "   " + celeb + "  " + postfix;

                    adCounter += 1;

                    // With the play flag on, presses 5 and 10 go through callenew_ad and speak
                    // after the ad; the other presses speak at once.
                    if ((adCounter % 5) == 0 && ad_full_play.equalsIgnoreCase("yes")){
                        // Set before callenew_ad so its callbacks speak toSpeak instead of opening
                        // the next screen.
                        check_ad = true;
                        callenew_ad("funny_play");
                    } else {
                        check_ad = false;
                        // QUEUE_FLUSH drops any speech still queued or playing and starts this
                        // text.
                        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    }




                }
            }
        });
        // Saving needs storage permission, unless isWriteStorageAllowed reports it granted. Without
        // it, the save branch of the permission result finishes the work after the dialog.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWriteStorageAllowed()) {/*Permission Granted*/



                    if (saved_on_share) {/*saved only if file has not been saved*/
                        if (nameEditText.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_LONG).show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("Main_MyName_Ringtone", "Main_Activity");
                            firebaseAnalytics.logEvent("MyName_funny_save_btn", bundle);

                            // The raw name is used both in the spoken text and, unchanged, in the
                            // file name.
                            String title = nameEditText.getText().toString();

                            File dir = new File(root_dir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // Random suffix from 1 to 99999, so saving the same name again usually
                            // gives a new file. For example, "Sam" with 4821 gives
                            // root_dir/Sam4821.wav.
                            int File_number = random.nextInt(highRange - lowRange) + lowRange;

                            HashMap<String, String> myHashRender = new HashMap();
                            // Save and share read the visible labels, not the prifex/postfix/celeb
                            // fields. A label still showing its hint text is replaced by the
                            // default below, and one reading "None" is spoken as Play speaks it.
                            prifex = Addt2.getText().toString();
                            postfix = Addt3.getText().toString();
                            celeb = textview_celeb.getText().toString();

                            if (postfix.equalsIgnoreCase("Enter Post Fix")) {
                                postfix = "is calling you";
                            } else if (postfix.equalsIgnoreCase("None")) {
                                postfix = "";
                            }
                            if (prifex.equalsIgnoreCase("Enter Prefix") || prifex.equalsIgnoreCase("None")) {
                                prifex = "Hello";
                            }

                            if (celeb.equalsIgnoreCase("Enter celebrity name") || celeb.equalsIgnoreCase("None")) {
                                celeb = "Trump";
                            }

                            String ringtoneText = prifex + "   " + title + "   " + celeb + "  " + postfix;

                            // The path and name are kept in static Utils fields, where
                            // callActivity reads them to pass to the next screen.
                            Utils.destinationFileName = root_dir + "/" + title + File_number + ".wav";
                            Utils.name_file = title + File_number + ".wav";
                            // The spoken text doubles as the utterance id, which the progress
                            // listener gets back when this request finishes.
                            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, ringtoneText);
                            // The engine writes the file in the background. This call returns once
                            // the request is queued, and the file is complete only when the
                            // listener reports the utterance done.
                            textToSpeech.synthesizeToFile(ringtoneText, myHashRender, Utils.destinationFileName);

                            // Screen number 3 is read by the callenew_ad callbacks after the ad,
                            // or used directly when the save flag is off.
                            AdUtils.activity_num = 3;
                            if (ad_full_save.equalsIgnoreCase("yes")){
                                callenew_ad("funny_save");
                            } else {
                                adUtils.callActivity(AdUtils.activity_num);
                            }


                        }


                    } else {
                        // Share has already written a file for the current words. Save skips
                        // synthesis and moves on with the path Share left in Utils.
                        AdUtils.activity_num = 3;
                        if (ad_full_save.equalsIgnoreCase("yes")){
                            callenew_ad("funny_save");
                        } else {
                            adUtils.callActivity(AdUtils.activity_num);
                        }
                    }
                } else {
                    // Without the permission, the request is marked as a save and the explanation
                    // dialog is shown; onRequestPermissionsResult finishes the save.
                    request_code = 1234;
                    dialog.show();
                }


            }
        });
        // Writes a new file the same way Save does, then builds an ACTION_SEND intent. The file is
        // exposed through the FileProvider authority formed from the package name plus
        // ".provider", so the receiving app gets a content URI, not a file path. Any exception in
        // the handler shows the sharing error toast.
        sharebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (isWriteStorageAllowed()) {
                        if (!nameEditText.getText().toString().equalsIgnoreCase("")) {
                            String title = nameEditText.getText().toString();

                            File dir = new File(root_dir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            int File_number = random.nextInt(highRange - lowRange) + lowRange;

                            HashMap<String, String> myHashRender = new HashMap();
                            prifex = Addt2.getText().toString();
                            postfix = Addt3.getText().toString();
                            celeb = textview_celeb.getText().toString();

                            if (postfix.equalsIgnoreCase("Enter Post Fix")) {
                                postfix = "is calling you";
                            } else if (postfix.equalsIgnoreCase("None")) {
                                postfix = "";
                            }
                            if (prifex.equalsIgnoreCase("Enter Prefix") || prifex.equalsIgnoreCase("None")) {
                                prifex = "Hello";
                            }

                            if (celeb.equalsIgnoreCase("Enter celebrity name") || celeb.equalsIgnoreCase("None")) {
                                celeb = "Trump";
                            }

                            String ringtoneText = prifex + "   " + title + "   " + celeb + "  " + postfix;

                            Utils.destinationFileName = root_dir + "/" + title + File_number + ".wav";
                            Utils.name_file = title + File_number + ".wav";
                            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, ringtoneText);
                            textToSpeech.synthesizeToFile(ringtoneText, myHashRender, Utils.destinationFileName);

                            // Marks that a file now exists. A later Save press opens this file
                            // instead of making a new one, until the name or a label changes.
                            saved_on_share = false;
                            AppOpenManager.appopen_AD = false;

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("audio/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Name Ringtone Maker");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Find your Name RingTone using My Name Ringtone Maker App.\n Download from Play Store : https://play.google.com/store/apps/details?id=" + getPackageName());
                            File ringtoneFile = new File(Utils.destinationFileName);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Funny_Ring_Activity.this, getApplication()
                                    .getPackageName() + ".provider", ringtoneFile));
                            // The chooser is only stored here; nothing is started from this
                            // handler.
                            shareWhenWritten.chooser = Intent.createChooser(shareIntent, "Share Image via");
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Enter name", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The permission is missing. The request is marked as a share, and the
                        // share case of the permission result redoes these steps once access is
                        // granted.
                        request_code = 4567;
                        dialog.show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error in Sharing", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Highlights the prefix menu, postfix menu, celebrity menu, name field and Save button in
        // that order, each after a 500 ms delay and closed with GOT IT.
        if (!guide_value) {
           /*guide*/
            final ShowcaseConfig showcaseConfig = new ShowcaseConfig();
            showcaseConfig.setDelay(500L);

            final MaterialShowcaseSequence my_guide = new MaterialShowcaseSequence(this, "123");
            my_guide.setConfig(showcaseConfig);
            my_guide.addSequenceItem(menu, "Click here to add prefix", "GOT IT");
            my_guide.addSequenceItem(menu1, "Click here to add Postfix", "GOT IT");
            my_guide.addSequenceItem(menu_celeb, "Click here to add Celebrity name", "GOT IT");
            my_guide.addSequenceItem(nameEditText, "click here to enter your name", "GOT IT");
            my_guide.addSequenceItem(save, "save the ringtone.", "GOT IT");

            my_guide.start();
        }
        // Runs on every creation, after the guide has started, so the guide only appears when this
        // screen opens for the first time. commit writes the preference synchronously.
        editor = app_Preferences1.edit();
        editor.putBoolean("guide", true);
        editor.commit();


    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine's service connection and the native ad of this screen.
        textToSpeech.shutdown();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // saved_on_share false means Share wrote the file first, so only the ad or
                        // the next screen is needed.
                        if (!saved_on_share) {
                            AdUtils.activity_num = 3;
                            if (ad_full_save.equalsIgnoreCase("yes")){
                                callenew_ad("funny_save");
                            } else {
                                adUtils.callActivity(AdUtils.activity_num);
                            }
                        } else {
                            // The full save steps, the same as the Save button: read the labels,
                            // apply the defaults, write a random-named file, then the ad or the
                            // next screen.
                            if (!nameEditText.getText().toString().equalsIgnoreCase("")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Main_MyName_Ringtone", "Main_Activity");
                                firebaseAnalytics.logEvent("MyName_funny_save_btn", bundle);

                                String title = nameEditText.getText().toString();

                                File dir = new File(root_dir);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                int File_number = random.nextInt(highRange - lowRange) + lowRange;

                                HashMap<String, String> myHashRender = new HashMap();
                                prifex = Addt2.getText().toString();
                                postfix = Addt3.getText().toString();
                                celeb = textview_celeb.getText().toString();

                                if (postfix.equalsIgnoreCase("Enter Post Fix")) {
                                    postfix = "is calling you";
                                } else if (postfix.equalsIgnoreCase("None")) {
                                    postfix = "";
                                }
                                if (prifex.equalsIgnoreCase("Enter Prefix") || prifex.equalsIgnoreCase("None")) {
                                    prifex = "Hello";
                                }

                                if (celeb.equalsIgnoreCase("Enter celebrity name") || celeb.equalsIgnoreCase("None")) {
                                    celeb = "Trump";
                                }

                                String ringtoneText = prifex + "   " + title + "   " + celeb + "  " + postfix;

                                Utils.destinationFileName = root_dir + "/" + title + File_number + ".wav";
                                Utils.name_file = title + File_number + ".wav";
                                myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, ringtoneText);
                                textToSpeech.synthesizeToFile(ringtoneText, myHashRender, Utils.destinationFileName);

                                AdUtils.activity_num = 3;
                                if (ad_full_save.equalsIgnoreCase("yes")){
                                    callenew_ad("funny_save");
                                } else {
                                    adUtils.callActivity(AdUtils.activity_num);
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_LONG).show();
                            }
                        }


                    } else {
                        // Denied: nothing is written, and the user has to press Save again to be
                        // asked again.
                        Toast.makeText(this, "Cannot Save without Storage Permission", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Same steps as the share button. Any exception in this branch ends in the sharing
            // error toast.
            case 4567:
                try {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            if (!nameEditText.getText().toString().equalsIgnoreCase("")) {
                                String title = nameEditText.getText().toString();

                                File dir = new File(root_dir);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                int File_number = random.nextInt(highRange - lowRange) + lowRange;

                                HashMap<String, String> myHashRender = new HashMap();
                                prifex = Addt2.getText().toString();
                                postfix = Addt3.getText().toString();
                                celeb = textview_celeb.getText().toString();

                                if (postfix.equalsIgnoreCase("Enter Post Fix")) {
                                    postfix = "is calling you";
                                } else if (postfix.equalsIgnoreCase("None")) {
                                    postfix = "";
                                }
                                if (prifex.equalsIgnoreCase("Enter Prefix") || prifex.equalsIgnoreCase("None")) {
                                    prifex = "Hello";
                                }

                                if (celeb.equalsIgnoreCase("Enter celebrity name") || celeb.equalsIgnoreCase("None")) {
                                    celeb = "Trump";
                                }

                                String ringtoneText = prifex + "   " + title + "   " + celeb + "  " + postfix;

                                Utils.destinationFileName = root_dir + "/" + title + File_number + ".wav";
                                Utils.name_file = title + File_number + ".wav";
                                myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, ringtoneText);
                                textToSpeech.synthesizeToFile(ringtoneText, myHashRender, Utils.destinationFileName);

                                saved_on_share = false;
                                AppOpenManager.appopen_AD = false;

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("audio/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Name Ringtone Maker");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "Find your Name RingTone using My Name Ringtone Maker App.\n Download from Play Store : https://play.google.com/store/apps/details?id=" + getPackageName());
                                File ringtoneFile = new File(Utils.destinationFileName);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplication()
                                        .getPackageName() + ".provider", ringtoneFile));
                                shareWhenWritten.chooser = Intent.createChooser(shareIntent, "Share Image via");
                            } else {
                                Toast.makeText(getApplicationContext(), "Please Enter name", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "Cannot share without Storage Permission", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error in Sharing", Toast.LENGTH_SHORT).show();
                }
                break;


            default:
                break;


        }
    }

    /**
     * Below Android 13, returns the real grant state of WRITE_EXTERNAL_STORAGE; the check result
     * is read before the version test.
     */
    private boolean isWriteStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {/*Treated as allowed on Android 13 and above*/
            return true;
        } else {
            //If permission is granted returning true
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }


    @Override
    public void onUserEarnedReward(@androidx.annotation.NonNull RewardItem rewardItem) {

    }



    /*admob native ad*/
    public void show_admob_NativeAD() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_main));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {


            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                boolean isDestroyed = false;
                // isDestroyed exists only from API 17, so older versions rely on the finishing and
                // configuration-change checks alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = isDestroyed();
                }

                // The callback can arrive after the user has left or during a rotation. Such an ad
                // is destroyed at once instead of being shown.
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }

                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (Funny_Ring_Activity.this.nativeAd != null) {
                    Funny_Ring_Activity.this.nativeAd.destroy();
                }
                // Kept in the field so onDestroy, or a later load, can release it.
                Funny_Ring_Activity.this.nativeAd = nativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_latest, null);
                populateNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                offline_image.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bundle.putString("FunnyActivity", "FunnyActivity");
                firebaseAnalytics.logEvent("Funny_nat_load", bundle);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bundle.putString("FunnyActivity", "FunnyActivity");
                firebaseAnalytics.logEvent("Funny_nat_imp", bundle);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundle.putString("FunnyActivity", "FunnyActivity");
                firebaseAnalytics.logEvent("Funny_nat_clk", bundle);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Registers each asset view with the NativeAdView before setNativeAd, so the ad view can link
     * them to this ad's assets. A missing body or call to action becomes INVISIBLE and keeps its
     * space, while a missing icon becomes GONE and gives up its space.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        // The video end callback only calls the base class, and no state here depends on it.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

}
