/*
 * Start screen: onCreate sets the localized start text, checks the Play store for an urgent
 * update, and shows a collapsible banner when remote config says "yes". It also creates a
 * notification channel, subscribes to a push topic and, on Android 13+, asks once for notification
 * permission. The start button opens Home, and Back opens the exit screen. requestAdaptiveBanner
 * attaches an empty AdView and waits for the first layout pass before loadBannerAd sizes and loads
 * it. All banner listener events log through the shared bundle field.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torteren.caller.ringtone.my.name.ringtone.maker.tutorial.LocaleHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class FirstPage extends Activity {

    SharedPreferences appPreferences;
    SharedPreferences.Editor editor;
    /**
     * Set by the first layout callback so the banner is sized and loaded just once per instance.
     */
    private boolean initialLayoutComplete = false;
    AppUpdateManager mAppUpdateManager;
    /**
     * Read from the "notification" preference, which defaults to true until a permission answer is
     * stored.
     */
    public boolean noti_check;
    /**
     * Static, so it is shared with other classes; it is reset to 0 in onCreate and onResume.
     */
    public static int check_bp = 0;
    ImageView start, offline_image;
    TextView start_text;
    /**
     * Shared by every banner listener event; each one puts the same key and value before logging.
     */
    Bundle bundle;
    private FirebaseAnalytics firebaseAnalytics;
    private AdView adaptive_adView;
    private FrameLayout adContainerView;
    /**
     * Starts as "no", so the banner stays off unless remote config returns "yes".
     */
    String banner_ad = "no";


    /**
     * Uses the full window width in dp. For example, 1080 px at density 2.75 gives 392.7, which is
     * truncated to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a new AdView, puts it alone in the container, then sizes and loads it in one pass,
     * without waiting for layout.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getString(R.string.admob_collasible_banner));
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);
        Bundle extras = new Bundle();
        // The "collapsible" extra set to "bottom" asks the AdMob adapter for a collapsible banner
        // anchored at the bottom edge.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        AdSize adSize = getAdSize();
        adaptive_adView.setAdSize(adSize);
        adaptive_adView.loadAd(adRequest);
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundle.putString("FirstPage", "FirstPage");
                firebaseAnalytics.logEvent("FirstPage_ban_clk", bundle);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                bundle.putString("FirstPage", "FirstPage");
                firebaseAnalytics.logEvent("Native_NumLoc_imp", bundle);

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bundle.putString("FirstPage", "FirstPage");
                firebaseAnalytics.logEvent("FirstPage_ban_imp", bundle);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bundle.putString("FirstPage", "FirstPage");
                firebaseAnalytics.logEvent("FirstPage_ban_load", bundle);
            }
        });
    }

    private void subscribeToPushServive() {
        // The subscription runs asynchronously; onCreate continues without waiting for it.
        FirebaseMessaging.getInstance()
                .subscribeToTopic("myname_ringtone")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        }
                    }
                });
    }


    /**
     * Needs the AdView that requestAdaptiveBanner created and attached. Its unit id and size are
     * set only once, because the layout flag limits this method to one call per instance.
     */
    public void loadBannerAd() {
        adaptive_adView.setAdUnitId(getString(R.string.admob_collasible_banner));

        AdSize adSize = getAdSize();
        adaptive_adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adaptive_adView.loadAd(adRequest);
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundle.putString("FirstPage", "FirstPage");
                firebaseAnalytics.logEvent("FirstPage_ban_clk", bundle);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed load only calls super and logs nothing.
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bundle.putString("FirstPage", "FirstPage");
                firebaseAnalytics.logEvent("FirstPage_ban_imp", bundle);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bundle.putString("FirstPage", "FirstPage");
                firebaseAnalytics.logEvent("FirstPage_ban_load", bundle);
            }
        });
    }

    /**
     * super is not called, so Back never closes this screen; it opens the exit screen,
     * NativeFullScreenNew, instead.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(FirstPage.this, NativeFullScreenNew.class);
        startActivity(intent);

    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);
        start = findViewById(R.id.start_bc);
        offline_image = findViewById(R.id.offline_image);
        start_text = findViewById(R.id.start_text);
        check_bp = 0;

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();

         // The localized context is used only for the start text; the rest of the layout uses this
         // activity's own resources.
         Context context = LocaleHelper.setLocale(FirstPage.this, LocaleHelper.get_Language(FirstPage.this));
        Resources resources = context.getResources();
        start_text.setText(resources.getString(R.string.tutorial_start));
        mAppUpdateManager = AppUpdateManagerFactory.create(FirstPage.this);
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener((AppUpdateInfo appUpdateInfo) -> {
            // The update flow starts only for an available update with priority 4 or 5 (Play's
            // scale runs 0 to 5) that allows the immediate type. Priority 3, for example, falls
            // through to the log.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.updatePriority() >= 4
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, FirstPage.this, 123);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("Constraints", "checkForAppUpdateAvailability: something else");
            }
        });


        // Remote config is null until the splash code has set it; in that case banner_ad keeps
        // "no".
        if ( Splash_Ad_Code.mFirebaseRemoteConfig != null) {
            banner_ad = Splash_Ad_Code.mFirebaseRemoteConfig.getString("MNR_first_banner");
        }

        // The comparison ignores case, so "YES" also turns the banner on.
        if (banner_ad.equalsIgnoreCase("yes")) {
            requestAdaptiveBanner();
        }

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local bundle that shadows the field, so the start event carries only its own
                // key.
                Bundle bundle = new Bundle();
                bundle.putString("MyName_Ringtone", "Home_Activity");
                firebaseAnalytics.logEvent("Start_Btn", bundle);
                Intent intent = new Intent(getApplicationContext(), Home.class);
                startActivity(intent);
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists changes nothing but its name, so running
            // this on every launch is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH));
        }

        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
            }
        }
        subscribeToPushServive();

        appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so the first launch on Android 13+ asks for permission.
        noti_check = appPreferences.getBoolean("notification", true);
        // The request is made only when permission is not yet granted and no answer has been
        // stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED && noti_check) {
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.POST_NOTIFICATIONS},101);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // An empty result, as when the prompt is interrupted, leaves the preference unchanged,
            // so the next launch asks again.
            if (grantResults.length > 0) {
                String permission;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permission = "You will get notifications send by us.";
                } else {
                    permission = "You opted out from notifications.";
                }
                Toast.makeText(this, permission, Toast.LENGTH_SHORT).show();
                // The preference is set to false after either answer, which stops onCreate from
                // asking again.
                editor = appPreferences.edit();
                editor.putBoolean("notification", false);
                editor.commit();
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Sets back to true the flag that CustomListAdapter clears before leaving for the share
        // chooser or the settings screen.
        AppOpenManager.appopen_AD = true;


    }
    @Override
    protected void onResume() {
        super.onResume();
        check_bp=0;

    }


    /**
     * The layout listener is never removed and runs on every layout pass, but
     * initialLayoutComplete allows only the first pass to call loadBannerAd. The ad width comes
     * from the window, not from the container's measured size.
     */
    public void requestAdaptiveBanner() {
        adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
        adaptive_adView = new AdView(this);
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);
        ViewTreeObserver viewTreeObserver = adContainerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(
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

}
