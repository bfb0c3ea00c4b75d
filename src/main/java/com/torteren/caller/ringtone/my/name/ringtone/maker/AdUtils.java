package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The interstitial shared by the screens, and the screen each one opens after it.
 */
public class AdUtils {
    /** The loaded interstitial, null until one arrives and again once it is used. */
    public static InterstitialAd interstitial;
    /** The screen that callActivity opens next: 3 is View_activity. */
    public static int activity_num;
    private final Activity activity;

    public AdUtils(Activity activity) {
        this.activity = activity;
    }

    public void loadAd_newAd() {
        InterstitialAd.load(activity, activity.getString(R.string.admob_fullscreen_main), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitial = null;
            }
        });
    }

    /**
     * 3 opens View_activity on the file in Utils.destinationFileName; other numbers open nothing.
     */
    public void callActivity(int activity_num) {
        if (activity_num == 3) {
            Intent intent = new Intent(activity, View_activity.class);
            intent.putExtra("destinationFileName", Utils.destinationFileName);
            intent.putExtra("FileName", Utils.name_file);
            intent.putExtra("act_name", "MainActivity");
            activity.startActivity(intent);
        }
    }
}
