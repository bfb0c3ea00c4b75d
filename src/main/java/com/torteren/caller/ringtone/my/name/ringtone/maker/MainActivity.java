/*
 * Builds a spoken name ringtone. The user types a name and picks a prefix and a postfix from two
 * popup menus. The text-to-speech engine then either speaks "prefix   name   postfix" (Play) or
 * writes it to a randomly numbered .wav file (Save and Share). Save stores the path in Utils and
 * hands off to adUtils.callActivity with screen 3, sometimes after a full-screen ad. Share gives a
 * chooser intent to shareWhenWritten, which starts it once the engine reports the file written. A
 * share sets saved_on_share false so Save can reuse that file, while any edit of the name or a
 * label sets it back to true. Storage permission is asked through a custom dialog, and
 * request_code tells onRequestPermissionsResult whether to resume a save or a share.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.view.Gravity;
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

import androidx.annotation.NonNull;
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
 * Receives item clicks from both popup menus through onMenuItemClick; the reward callback required
 * by OnUserEarnedRewardListener has an empty body here.
 */
public class MainActivity extends Activity implements PopupMenu.OnMenuItemClickListener, OnUserEarnedRewardListener {
    EditText nameEditText;
    Button play;
    Button save;
    Button sharebtn;
    ImageView title;
    String root_dir;
    File wallpaperDirectory = null;
    /**
     * Spoken by Play before the name until a menu pick, or a Save or Share reading the label,
     * replaces it; the initial value is spoken as it stands.
     */
    String prifex = "hello";
    /**
     * The initial value matches "None" case-insensitively, so Play turns it into "Your phone is
     * Ringing" until a postfix is picked or a Save or Share reloads it from the label.
     */
    String postfix = "none";
    String[] tagname = {"None", "Hey", "Hi", "Mister", "Miss", "Docter", "Dear", "Excuse Me", "Officer", "Detective", "Cornel", "Chief", "What's up"};
    String[] tagname2 = {"None", "Your Phone is ringing,Please answer the Phone", "Please answer the phone", "Your Phone is Ringing", "Please pick up call", "Someone is calling you,take your phone", "Please receive your call", "please check your phone,call is receiving", "Your phone is ringing please take a look"};
    TextView Addt2, Addt3;
    Button menu;
    Button menu1;
    /**
     * Tells onMenuItemClick which label the last opened popup belongs to: true after menu_prefix,
     * false after menu_postfix.
     */
    boolean checkvalue = true;
    boolean guide_value;
    SharedPreferences.Editor editor;
    SharedPreferences app_Preferences1;
    TextToSpeech textToSpeech;
    String toSpeak;
    /**
     * With highRange, bounds the number appended to file names: nextInt(99999) + 1 yields a value
     * from 1 to 99999.
     */
    int lowRange = 1;
    int highRange = 100000;
    Dialog dialog;
    Random random;
    /**
     * True means the next Save must synthesize a new file; false means the file written by the
     * last Share is still current and Save only moves on. It starts true, is set true on name
     * edits and menu picks, and set false after a share.
     */
    boolean saved_on_share = true;
    /** Starts a share's chooser once its file is written. */
    ShareWhenWritten shareWhenWritten = new ShareWhenWritten(this);
    /**
     * Counts Play presses with a non-empty name. It is reset to 0 in onCreate, so presses 5, 10
     * and so on of this screen may show an interstitial. Being static, it is shared by every
     * instance.
     */
    public static int adCounter;
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd_low;
    private InterstitialAd mInterstitialAd_mid;
    Bundle bundle;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Tells the callbacks in callenew_ad what follows the ad: true means speak toSpeak (a Play
     * press), false means open the screen in adUtils.activity_num (a Save). Each path that acts on
     * true resets it to false.
     */
    boolean check_ad = false;
    public ProgressDialog progress_ad;
    int activity_num = 0;
    RelativeLayout banFbLay;
    /// Facebook Native...............................
    private LinearLayout adView1;
    /**
     * Shown where the native ad would go; show_admob_NativeAD hides it only once an ad has loaded,
     * so it stays when the native ad is off or fails to load.
     */
    ImageView offline_image;
    private FrameLayout load_FB_AdMob_ad;
    private LinearLayout nativeAdContainer;

    /// Admob Native.................................
    private NativeAd nativeAd;
    private AdView adaptive_adView;
    private FrameLayout adContainerView;
    /**
     * Returns the anchored adaptive banner size for the current orientation, using the full screen
     * width in density-independent pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp with truncation: a 1080-pixel-wide screen at density 2.75 gives
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }/////Admob Banner....................................

    /**
     * Creates a fresh adaptive banner, makes it the only child of ad_view_container and requests
     * an ad; the listener's overrides only call through to the base class.
     */
    private void loadBanner() {
        adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
        load_FB_AdMob_ad = (FrameLayout) findViewById(R.id.load_FB_AdMob_ad);
        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getString(R.string.admob_adaptive_banner));
        // Clearing first keeps a single banner in the container even if this runs more than once.
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The ad size has to be on the AdView before loadAd is called, which is why it is set
        // here.
        adaptive_adView.setAdSize(adSize);
        adaptive_adView.loadAd(adRequest);
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    AdUtils adUtils;
    /**
     * Passed to the permission request when the dialog's Keep going button is pressed. Save sets
     * 1234 and Share sets 4567 before showing the dialog, and that is how
     * onRequestPermissionsResult knows what to resume.
     */
    int request_code = 123;
    Intent intent;
    /**
     * Remote-config switches, each compared case-insensitively with "yes"; they stay "no", leaving
     * that ad off, when the config object is null in onCreate.
     */
    String ad_native="no",ad_full_save="no",ad_full_play="no";

    /**
     * On Android 13 (API 33) and later this returns true whatever the grant state, so Save and
     * Share never show the permission dialog there; below that it returns true only when the
     * permission is held.
     */
    private boolean isWriteStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return true;
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
    /**
     * Resumes the action that asked for storage access. An empty grantResults array does nothing,
     * and a denial only shows a toast naming save or share.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1234 comes from the Save button and repeats its logic, so changes to the Save click
        // handler have to be mirrored here.
        if (requestCode == 1234) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A share already wrote the current file, so only the ad or the next screen
                    // follows, with no new synthesis.
                    if (!saved_on_share) {
                        adUtils.activity_num=3;
                        // With the save interstitial enabled, navigation happens from the ad
                        // callbacks in callenew_ad. Otherwise adUtils opens screen 3 directly.
                        if(ad_full_save.equalsIgnoreCase("yes")){
                            callenew_ad("main_save");
                        }else {
                            adUtils.callActivity(adUtils.activity_num);
                        }
                    } else {
                        // An empty name only shows a toast; a name made of spaces is not empty and
                        // goes on to synthesis.
                        if (!nameEditText.getText().toString().equalsIgnoreCase("")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Main_MyName_Ringtone","Main_Activity");
                            firebaseAnalytics.logEvent("MyName_save_button",bundle);
                            String name = nameEditText.getText().toString();

                            File dir = new File(root_dir);

                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // Gives 1 to 99999; with name "Sam" and 4821 the file becomes
                            // root_dir/Sam4821.wav.
                            final int generateRandomDigit = random.nextInt(highRange - lowRange) + lowRange;
                            HashMap<String, String> myHashRender = new HashMap();
                            prifex = Addt2.getText().toString();
                            postfix = Addt3.getText().toString();
                            // Untouched label placeholders get the defaults, and a label reading
                            // "None" is spoken as Play speaks it.
                            if (postfix.equalsIgnoreCase("Enter Postfix")) {
                                postfix = "Your phone is Ringing";
                            } else if (postfix.equalsIgnoreCase("None")) {
                                postfix = "";
                            }
                            if (prifex.equalsIgnoreCase("Enter Prefix") || prifex.equalsIgnoreCase("None")) {
                                prifex = "Hello";
                            }
                            // With untouched labels and name "Sam" this is "Hello   Sam   Your
                            // phone is Ringing", with three spaces on each side of the name.
                            String final_name = prifex + "   " + name + "   " + postfix;
                            // Utils keeps the full path and the bare file name in static fields
                            // for the screen opened next; the typed name goes into both unchanged.
                            Utils.destinationFileName = root_dir + "/" + name + generateRandomDigit + ".wav";
                            Utils.name_file = name + generateRandomDigit + ".wav";
                            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, final_name);
                            // synthesizeToFile only queues the work and returns, so the file is
                            // complete only once the engine's progress listener reports the
                            // utterance done.
                            textToSpeech.synthesizeToFile(final_name, myHashRender, Utils.destinationFileName);
                            adUtils.activity_num=3;
                            if(ad_full_save.equalsIgnoreCase("yes")){
                                callenew_ad("main_save");
                            }else {
                                adUtils.callActivity(adUtils.activity_num);
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_LONG).show();
                        }


                    }
                } else {
                    Toast.makeText(this, "Cannot Save without Storage Permission", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == 4567) {
            // Any exception here, for example from FileProvider.getUriForFile, ends in the "Error
            // in Sharing" toast instead of a crash.
            try {


                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (!nameEditText.getText().toString().equalsIgnoreCase("")) {
                            String name = nameEditText.getText().toString();

                            File dir = new File(root_dir);

                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            final int generateRandomDigit = random.nextInt(highRange - lowRange) + lowRange;
                            HashMap<String, String> myHashRender = new HashMap();
                            prifex = Addt2.getText().toString();
                            postfix = Addt3.getText().toString();
                            if (postfix.equalsIgnoreCase("Enter Postfix")) {
                                postfix = "Your phone is Ringing";
                            } else if (postfix.equalsIgnoreCase("None")) {
                                postfix = "";
                            }
                            if (prifex.equalsIgnoreCase("Enter Prefix") || prifex.equalsIgnoreCase("None")) {
                                prifex = "Hello";
                            }
                            String final_name = prifex + "   " + name + "   " + postfix;
                            Utils.destinationFileName = root_dir + "/" + name + generateRandomDigit + ".wav";
                            Utils.name_file = name + generateRandomDigit + ".wav";
                            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, final_name);
                            // The utterance ID is the spoken text, and that ID is what the
                            // progress listener receives for this file.
                            textToSpeech.synthesizeToFile(final_name, myHashRender, Utils.destinationFileName);

                            // Marks the file as already written, so the next Save press goes
                            // straight to the ad or next screen instead of writing a second copy
                            // with a new number, until the name or a label changes.
                            saved_on_share = false;
                            AppOpenManager.appopen_AD = false;
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("audio/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Name Ringtone Maker");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Find your Name RingTone using My Name Ringtone Maker App.\n" +
                                    " Download from Play Store : https://play.google.com/store/apps/details?id=" + getPackageName());
                            File ringtoneFile = new File(Utils.destinationFileName);
                            // The authority is the package name plus ".provider" and has to match
                            // the FileProvider declared for the app; otherwise getUriForFile
                            // throws and the catch shows the error toast.
                            Uri stream = FileProvider.getUriForFile(MainActivity.this, getApplication().getPackageName() + ".provider", ringtoneFile);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
                            // Only stores the chooser; shareWhenWritten starts it after synthesis
                            // finishes, since the file does not exist before then.
                            shareWhenWritten.chooser = Intent.createChooser(shareIntent, "Share Image via");
                        }else {
                            Toast.makeText(getApplicationContext(),"Please Enter name",Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "Cannot share without Storage Permission", Toast.LENGTH_SHORT).show();
                    }
                }

            }catch (Exception e){
                Toast.makeText(getApplicationContext(), "Error in Sharing", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the language stored through LocaleHelper before setContentView, so the layout
        // inflates with that locale's strings and layout direction; Locale.setDefault also changes
        // the process-wide default.
        String languageToLoad  = LocaleHelper.get_Language(MainActivity.this);
        Locale locale = new Locale(languageToLoad);
        Resources res=getResources();
        DisplayMetrics dm=res.getDisplayMetrics();
        Configuration conf=res.getConfiguration();
        conf.locale=locale;
        Locale.setDefault(locale);
        conf.setLayoutDirection(locale);
        res.updateConfiguration(conf, dm);

        setContentView(R.layout.activity_main);




        nameEditText = (EditText) findViewById(R.id.editText);
        play = (Button) findViewById(R.id.Play);
        save = (Button) findViewById(R.id.Save);
        sharebtn = (Button) findViewById(R.id.share);
        title = (ImageView) findViewById(R.id.title);
        // Restarts the Play counter, so the interstitial schedule begins again each time this
        // screen is created.
        adCounter = 0;
        Addt2 = (TextView) findViewById(R.id.hey);
        Addt3 = (TextView) findViewById(R.id.textview2);
        menu = (Button) findViewById(R.id.menu);
        menu1 = (Button) findViewById(R.id.menu2);
        random = new Random();
        progress_ad = new ProgressDialog(MainActivity.this);
        // Created before any button can fire; Save and the permission flow set its activity_num
        // and call its callActivity, and callenew_ad reads its cached interstitial.
        adUtils = new AdUtils(MainActivity.this);


        firebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
        bundle = new Bundle();


        offline_image = findViewById(R.id.offline_image);

        // When this config is null, all three ad switches keep "no".
        if(Splash_Ad_Code.mFirebaseRemoteConfig!=null){
            ad_native = Splash_Ad_Code.mFirebaseRemoteConfig.getString("MNR_main_native");
            ad_full_save=Splash_Ad_Code.mFirebaseRemoteConfig.getString("MNR_main_save");
            ad_full_play=Splash_Ad_Code.mFirebaseRemoteConfig.getString("MNR_main_play");
        }

        if (ad_native.equalsIgnoreCase("yes")) {
            show_admob_NativeAD();
        }

        nameEditText.requestFocus();
        // Explains the storage permission before the system prompt. It is not cancelable, so only
        // Close or Keep going dismisses it, and only Keep going asks for the permission.
        dialog = new Dialog(MainActivity.this);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.permissions_dialog);
        Button keep_going = (Button) dialog.findViewById(R.id.keep_going);
        ImageView close = (ImageView) dialog.findViewById(R.id.close_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        keep_going.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // request_code is read at click time, so it carries whichever value Save or Share
                // set just before dialog.show().
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        request_code);
            }
        });

        // Android 10 (API 29) and later use the app-specific external folder, older versions the
        // shared storage root; each save or share creates the MyNameTone subfolder if it is
        // missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            root_dir = getExternalFilesDir(null) + "/MyNameTone";
        } else {
            root_dir = Environment.getExternalStorageDirectory().toString() + "/MyNameTone";
        }
        saved_on_share = true;
        Addt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_prefix(title);
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_prefix(title);
            }
        });
        Addt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_postfix(title);
            }
        });
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_postfix(title);
            }
        });
        // The engine connects asynchronously, so language and pitch are applied only in onInit,
        // and Activity_Languages.selected_language decides the voice language.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR counts as success here.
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
        // A cancelable spinner shown on every creation of this screen and closed by the runnable
        // below after 1.5 s, unless the user dismisses it first.
        final ProgressDialog progressBar;
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Loading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // activity is no longer valid, don't do anything!
                if (!isFinishing()) {
                    if (progressBar != null && progressBar.isShowing())
                        progressBar.dismiss();
                }
            }
        }, 1500);
        app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // False only until the first run reaches the end of onCreate, which always stores true.
        guide_value = app_Preferences1.getBoolean("guide", false);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Main_MyName_Ringtone", "Main_Activity");
                firebaseAnalytics.logEvent("MyName_play_button", bundle);
                // Cleared first so it holds text only when this press passes the empty-name check.
                toSpeak = null;
                if (nameEditText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_LONG).show();
                } else {
                    toSpeak = nameEditText.getText().toString();
                    // Play reads the fields, not the labels. A menu pick of "None" already turned
                    // postfix into "", so this only catches the initial "none", which becomes
                    // "Your phone is Ringing".
                    if (postfix.equalsIgnoreCase("None")) {
                        postfix = "Your phone is Ringing";
                    }
                    // A prefix pick of "None" stays as text in prifex, so it is replaced here by
                    // "Hello".
                    if (prifex.equalsIgnoreCase("None")) {
                        prifex = "Hello";
                    }
                    // For example prefix "Dear", name "Sam" and the initial postfix give "Dear
                    // Sam   Your phone is Ringing".
                    toSpeak = prifex + "   " + toSpeak + "   " + postfix;
                    adCounter++;

                    // Presses 5, 10, 15 and so on try an interstitial when ad_full_play is "yes",
                    // and speech then waits for the ad callbacks in callenew_ad; all other presses
                    // speak at once.
                    if(adCounter % 5 == 0){
                        if(ad_full_play.equalsIgnoreCase("yes")){
                            check_ad=true;
                            callenew_ad("main_play");
                        }else {
                            check_ad=false;
                            // QUEUE_FLUSH drops speech still playing, so repeated presses restart
                            // the phrase instead of stacking it.
                            textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }else {
                        check_ad=false;
                        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission below API 33 the explanation dialog opens, and the save
                // resumes in onRequestPermissionsResult under code 1234.
                if (isWriteStorageAllowed()) {
                    if (saved_on_share) {
                        if (!nameEditText.getText().toString().equalsIgnoreCase("")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Main_MyName_Ringtone", "Main_Activity");
                            firebaseAnalytics.logEvent("MyName_save_button", bundle);
                            String name = nameEditText.getText().toString();

                            File dir = new File(root_dir);

                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            final int generateRandomDigit = random.nextInt(highRange - lowRange) + lowRange;
                            HashMap<String, String> myHashRender = new HashMap();
                            // The labels overwrite prifex and postfix here, so a later Play uses
                            // these values too.
                            prifex = Addt2.getText().toString();
                            postfix = Addt3.getText().toString();
                            if (postfix.equalsIgnoreCase("Enter Postfix")) {
                                postfix = "Your phone is Ringing";
                            } else if (postfix.equalsIgnoreCase("None")) {
                                postfix = "";
                            }
                            if (prifex.equalsIgnoreCase("Enter Prefix") || prifex.equalsIgnoreCase("None")) {
                                prifex = "Hello";
                            }
                            String final_name = prifex + "   " + name + "   " + postfix;
                            Utils.destinationFileName = root_dir + "/" + name + generateRandomDigit + ".wav";
                            Utils.name_file = name + generateRandomDigit + ".wav";
                            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, final_name);
                            textToSpeech.synthesizeToFile(final_name, myHashRender, Utils.destinationFileName);
                            // Screen 3 is what adUtils.callActivity opens after the save, either
                            // directly or from the interstitial's callbacks.
                            adUtils.activity_num=3;
                            if(ad_full_save.equalsIgnoreCase("yes")){
                                callenew_ad("main_save");
                            }else {
                                adUtils.callActivity(adUtils.activity_num);
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // The file from the last share is reused: no synthesis, no analytics
                        // event, only the ad or the next screen.
                        adUtils.activity_num=3;
                        if(ad_full_save.equalsIgnoreCase("yes")){
                            callenew_ad("main_save");
                        }else {
                            adUtils.callActivity(adUtils.activity_num);
                        }
                    }
                } else {
                    // Makes the permission result resume the save path.
                    request_code = 1234;
                    dialog.show();
                }

            }
        });

        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Unlike Save, Share writes a new file on every press, even when
                    // saved_on_share is already false.
                    if (isWriteStorageAllowed()) {
                        if (!nameEditText.getText().toString().equalsIgnoreCase("")) {
                            String name = nameEditText.getText().toString();

                            File dir = new File(root_dir);

                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            final int generateRandomDigit = random.nextInt(highRange - lowRange) + lowRange;
                            HashMap<String, String> myHashRender = new HashMap();
                            prifex = Addt2.getText().toString();
                            postfix = Addt3.getText().toString();
                            if (postfix.equalsIgnoreCase("Enter Postfix")) {
                                postfix = "Your phone is Ringing";
                            } else if (postfix.equalsIgnoreCase("None")) {
                                postfix = "";
                            }
                            if (prifex.equalsIgnoreCase("Enter Prefix") || prifex.equalsIgnoreCase("None")) {
                                prifex = "Hello";
                            }
                            String final_name = prifex + "   " + name + "   " + postfix;
                            Utils.destinationFileName = root_dir + "/" + name + generateRandomDigit + ".wav";
                            Utils.name_file = name + generateRandomDigit + ".wav";
                            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, final_name);
                            textToSpeech.synthesizeToFile(final_name, myHashRender, Utils.destinationFileName);

                            // Marks the shared file as current so the next Save skips synthesis.
                            saved_on_share = false;

                            AppOpenManager.appopen_AD = false;
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("audio/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Name Ringtone Maker");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Find your Name RingTone using My Name Ringtone Maker App.\n" +
                                    " Download from Play Store : https://play.google.com/store/apps/details?id=" + getPackageName());
                            File ringtoneFile = new File(Utils.destinationFileName);
                            Uri stream = FileProvider.getUriForFile(MainActivity.this, getApplication().getPackageName() + ".provider", ringtoneFile);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
                            shareWhenWritten.chooser = Intent.createChooser(shareIntent, "Share Image via");

                        } else {
                            Toast.makeText(getApplicationContext(), "Please Enter name", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Makes the permission result resume the share path.
                        request_code = 4567;
                        dialog.show();
                    }

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error in Sharing", Toast.LENGTH_SHORT).show();
                }

            }
        });




        // The tour of prefix, postfix, name and save buttons is built only while the stored guide
        // flag is false.
        if (!guide_value) {
            ShowcaseConfig showcaseConfig = new ShowcaseConfig();
            showcaseConfig.setDelay(500);

            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(MainActivity.this, "456");
            sequence.setConfig(showcaseConfig);
            sequence.addSequenceItem(menu, "Click here to add prefix", "GOT IT");
            sequence.addSequenceItem(menu1, "Click here to add Postfix", "GOT IT");
            sequence.addSequenceItem(nameEditText, "click here to enter your name", "GOT IT");
            sequence.addSequenceItem(save, "save the ringtone.", "GOT IT");
            sequence.start();
        }

        // Stored right after starting the tour, whether or not the user finishes it; commit writes
        // the preference synchronously.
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


    /**
     * Shows the cached interstitial if there is one. Otherwise it loads one, waits 5.8 s under a
     * non-cancelable spinner, and shows it if it has arrived by then. Every path ends in exactly
     * one follow-up: speech when check_ad is set, or adUtils.callActivity otherwise.
     */
    public void callenew_ad(String button_click) {
        // button_click builds the analytics event names, for example "main_save" becomes
        // "main_save_full_imp" and "main_save_full_clk".

        if(adUtils.interstitial!=null){
            // Installed before show(); dismissal and failure each clear the cached ad and run the
            // follow-up, speech or navigation, once.
            adUtils.interstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.

                    System.gc();
                    // Cleared so the next callenew_ad loads a new ad rather than reusing one
                    // already shown.
                    adUtils.interstitial=null;
                    if(check_ad){
                        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                        check_ad = false;
                    }else {
                        adUtils.callActivity(adUtils.activity_num);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.

                    adUtils.interstitial=null;
                    if(check_ad){
                        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                        check_ad = false;
                    }else {
                        adUtils.callActivity(adUtils.activity_num);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    super.onAdShowedFullScreenContent();
                    // bundle is the shared field, so each event rewrites the same class-name entry
                    // in it.
                    bundle.putString(MainActivity.class.getSimpleName(),MainActivity.class.getSimpleName());
                    firebaseAnalytics.logEvent(button_click+"_full_imp",bundle);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    bundle.putString(MainActivity.class.getSimpleName(),MainActivity.class.getSimpleName());
                    firebaseAnalytics.logEvent(button_click+"_full_clk",bundle);
                }
            });
            // show() returns at once; speech or navigation happens only in the callbacks above.
            adUtils.interstitial.show(MainActivity.this);
        }else {

            // No cached ad: one is requested from adUtils and the screen is held by a
            // non-cancelable spinner while waiting.
            adUtils.loadAd_newAd();
            progress_ad.setMessage("Loading...");
            progress_ad.show();
            progress_ad.setCancelable(false);

            // The ad is checked once, after 5.8 s; there is no earlier exit when it loads sooner.
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops if the screen was destroyed during the wait, so neither the dialog nor
                    // the ad touches a finished activity.
                    if (MainActivity.this.isDestroyed()) { return; }
                    if (progress_ad != null && progress_ad.isShowing()) {
                        progress_ad.dismiss();
                    }
                    // The ad arrived during the wait; the same callbacks as in the cached case are
                    // installed before showing it.
                    if (adUtils.interstitial != null) {
                        adUtils.interstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                System.gc();
                                adUtils.interstitial=null;
                                if(check_ad){
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    check_ad = false;
                                }else {
                                    adUtils.callActivity(adUtils.activity_num);
                                }
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                adUtils.interstitial=null;
                                if(check_ad){
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    check_ad = false;
                                }else {
                                    adUtils.callActivity(adUtils.activity_num);
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                super.onAdShowedFullScreenContent();
                                bundle.putString(MainActivity.class.getSimpleName(),MainActivity.class.getSimpleName());
                                firebaseAnalytics.logEvent(button_click+"_full_imp",bundle);
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                bundle.putString(MainActivity.class.getSimpleName(),MainActivity.class.getSimpleName());
                                firebaseAnalytics.logEvent(button_click+"_full_clk",bundle);
                            }
                        });
                        adUtils.interstitial.show(MainActivity.this);
                    } else {
                        // No ad in time: the follow-up runs directly, so the press still speaks or
                        // navigates.
                        if(check_ad){
                            textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                            check_ad = false;
                        }else {
                            adUtils.callActivity(adUtils.activity_num);
                        }
                    }
                }
            }, 5800);

        }
    }
    /**
     * Opens the postfix menu under the title image; checkvalue is set false so the pick goes to
     * the postfix label.
     */
    public void menu_postfix(View v) {


        PopupMenu popup = new PopupMenu(this, v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


        popup.setOnMenuItemClickListener(this);

        popup.getMenuInflater().inflate(R.menu.button_menu2, popup.getMenu());

        popup.show();
        checkvalue = false;
    }
    /**
     * Same as menu_postfix but for the prefix menu, setting checkvalue to true.
     */
    public void menu_prefix(View v) {


        PopupMenu popup = new PopupMenu(this, v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


        popup.setOnMenuItemClickListener(this);

        popup.getMenuInflater().inflate(R.menu.button_menu, popup.getMenu());

        popup.show();
        checkvalue = true;
    }
    /**
     * Copies the chosen item title into the matching label and field. The postfix label keeps
     * "None" as text while the field becomes "", the same result Save gets from reading the label.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        String text = item.getTitle().toString();
        // Any pick changes the spoken text, so the next Save writes a new file.
        saved_on_share = true;
        if (checkvalue) {
            {
                prifex = text;
                Addt2.setText(text);
            }
        } else {
            postfix = text;
            Addt3.setText(text);
            if (postfix.equalsIgnoreCase("None")) {
                postfix = "";
            }


        }

        // Returns false, reporting the click as not consumed.
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Nothing happens on a reward in this screen.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

    }

    /**
     * Opens View_activity only for 0, passing the path and file name from Utils and "MainActivity"
     * as the caller; any other number does nothing.
     */
    public void callActivity(int Activity_num) {
        if(Activity_num==0){
            intent = new Intent(this, View_activity.class);
            intent.putExtra("destinationFileName", Utils.destinationFileName);
            intent.putExtra("FileName", Utils.name_file);
            intent.putExtra("act_name","MainActivity");
            startActivity(intent);
        }

    }
    /**
     * Requests one native ad. On success it replaces fl_adplaceholder's content and hides
     * offline_image, and the listener logs load, impression and click events to analytics.
     */
    public void show_admob_NativeAD() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_main));


        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativ_ad) {
                        // isDestroyed exists only from API 17, hence the version guard.
                        boolean isDestroyed = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            isDestroyed = isDestroyed();
                        }
                        // An ad that arrives while the screen is going away or being recreated is
                        // destroyed at once instead of shown.
                        if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                            nativ_ad.destroy();
                            return;
                        }
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        // Kept so that onDestroy and the next loaded ad can destroy it.
                        nativeAd = nativ_ad;

                        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
                        // Inflated with no parent, so the root's layout width and height are
                        // dropped and FrameLayout's default params apply on addView.
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_latest, null);
                        populateNativeAdView(nativ_ad, adView);
                        fl_adplaceholder.removeAllViews();
                        fl_adplaceholder.addView(adView);
                        offline_image.setVisibility(View.GONE);
                        fl_adplaceholder.setVisibility(View.VISIBLE);

                    }
                });

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            // A failed load does nothing, leaving offline_image visible.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundle.putString(MainActivity.class.getSimpleName(),MainActivity.class.getSimpleName());
                firebaseAnalytics.logEvent("Main_nat_clk",bundle);

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bundle.putString(MainActivity.class.getSimpleName(),MainActivity.class.getSimpleName());
                firebaseAnalytics.logEvent("Main_nat_imp",bundle);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bundle.putString(MainActivity.class.getSimpleName(),MainActivity.class.getSimpleName());
                firebaseAnalytics.logEvent("Main_nat_load",bundle);

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Registers each asset view with the NativeAdView, fills headline and media, then shows or
     * hides the optional body, call-to-action and icon.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout; the icon below uses GONE and frees
            // its space.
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Attaches the ad after the asset views are filled and registered.
        adView.setNativeAd(nativeAd);

        // Only ads with video content get lifecycle callbacks, and the override here just calls
        // the base method.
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
