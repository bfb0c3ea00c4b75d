/*
 * Shows a splash screen that loads a full-screen interstitial ad while a 14.8 second timer runs.
 * It then opens FirstPage through callFirstPage, triggered by whichever comes first: the ad being
 * dismissed, the ad failing to show, the timer firing, or the activity restarting. The static
 * isfirstadshown flag, set by onPause and callFirstPage and cleared by onResume, decides whether a
 * loaded ad is shown and whether the timer navigates. onCreate also counts launches in the default
 * shared preferences, logging analytics events on the second and third launch, and fetches and
 * activates Firebase Remote Config values.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class Splash_Ad_Code extends Activity {
    Handler handler;

    SampleApplication app;
    String native_ad_size = "small";
    public InterstitialAd mInterstitialAd;
    SharedPreferences appPreferences;
    SharedPreferences.Editor editor;
    int counter;
    public ProgressBar progressBar;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Set while the splash is paused or has navigated; onResume clears it. When true, the loaded
     * ad is not shown and the timer does not navigate.
     */
    public static boolean isfirstadshown;
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * The empty override swallows the back key, so the splash can only be left through
     * callFirstPage; the lint suppression covers the skipped super call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
    }

    /**
     * Reached from the ad callbacks, the timer and onRestart. Removing pending callbacks keeps the
     * timer from firing after this activity finishes, and a second call after finish does nothing.
     */
    public void callFirstPage() {
        if (isFinishing()) {
            return;
        }
        AppOpenManager.appopen_AD = false;
        startActivity(new Intent(Splash_Ad_Code.this, FirstPage.class));
        isfirstadshown = true;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        finish();
    }

    public void createWallAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource and loading is asynchronous; if it completes
        // after callFirstPage already ran, isfirstadshown is true, so the ad is stored but never
        // shown.
        InterstitialAd.load(Splash_Ad_Code.this, getResources().getString(R.string.admob_fullscreen_splash_application), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // The content callback is attached before show, so closing the ad and failing to
                // display it both lead to FirstPage.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        super.onAdDismissedFullScreenContent();
                        callFirstPage();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        callFirstPage();
                    }

                });


                // The spinner is hidden once an ad is ready, but the timer keeps running; it only
                // navigates if the activity has not been paused by the ad in the meantime.
                progressBar.setVisibility(View.GONE);
                if (!isfirstadshown) {
                    mInterstitialAd.show(Splash_Ad_Code.this);
                }


            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Without an ad nothing else happens here, and the timer alone moves on to
                // FirstPage after 14.8 seconds.
                mInterstitialAd = null;


            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashcodelay);
        // The handler must exist before proganim posts to it; the no-argument constructor binds it
        // to the main looper, because onCreate runs there.
        handler = new Handler();


        progressBar = (ProgressBar) findViewById(R.id.progressBar_cyclic);

        createWallAd();
        proganim();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = appPreferences.edit();
        // The launch counter defaults to 0, so the first run stores 1 and the events below fire
        // only on the second and third launch; commit writes synchronously before those checks.
        counter = appPreferences.getInt("counter", 0);
        counter++;
        editor.putInt("counter", counter);
        editor.commit();

        if (counter == 2) {
            Bundle params = new Bundle();
            params.putString("Splash_Ad_Code", "Splash_Ad_Code");
            firebaseAnalytics.logEvent("MNR_App_Open_count_2", params);
        }


        if (counter == 3) {
            Bundle params = new Bundle();
            params.putString("Splash_Ad_Code", "Splash_Ad_Code");
            firebaseAnalytics.logEvent("MNR_App_Open_count_3", params);
        }


        app = (SampleApplication) getApplication();

        // The defaults come from the default_strings XML resource and apply until fetched values
        // are activated; the settings builder is left at its defaults.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.default_strings);

        // The listener is tied to this activity, so it is dropped if the activity stops first; the
        // result is true only when freshly fetched values were activated, and failures are not
        // logged.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d(TAG, "Config params updated: " + updated);
                }
            }
        });
        // Real-time config updates are activated as soon as they arrive; the activation result and
        // listener errors are both ignored.
        mFirebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {
                mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                    }
                });
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity after it was stopped navigates at once instead of waiting for
        // the timer.
        callFirstPage();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag while the splash is in front lets an ad that loads later be shown and
        // lets the timer navigate.
        isfirstadshown = false;
    }

    public void proganim() {
        progressBar.setVisibility(View.VISIBLE);

        // 14800 ms is the longest the splash waits; the progress bar stays visible until then or
        // until an ad loads.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                if (!isfirstadshown) {
                    callFirstPage();
                }
            }
        }, 14800);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Showing the interstitial also pauses this activity. Until it resumes the timer does
        // nothing and the dismiss or failure callback navigates.
        AppOpenManager.appopen_AD = false;
        isfirstadshown = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash recreated with a timer of its own must not navigate a second time.
        handler.removeCallbacksAndMessages(null);
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }
}
