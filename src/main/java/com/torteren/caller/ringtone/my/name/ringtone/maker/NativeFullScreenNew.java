/*
 * Runs an exit screen that shows a native ad and asks whether to leave the app. onCreate wires the
 * buttons, initialises the mobile ads SDK and starts showAdMobNativeAdvancedMedia. If that load
 * fails, it falls back to showAdMobAdvancedNative2, and both render through
 * populateAppInstallAdViewMedia into fl_adplaceholder. Choosing to exit sends the user to the home
 * screen and kills the process; declining, or the on-screen back button, reopens FirstPage, while
 * the hardware back key asks first through exitDialog. A custom toast is also prepared, whose two
 * heading texts a Remote Config fetch may replace once the fetch succeeds.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity behind the exit screen; it holds the views, ad objects and toast that onCreate sets up.
 */
public class NativeFullScreenNew extends Activity {
    Button yesExit, noExit;
    ImageView twitter, facebook, browser,back_btn, ad_banner,anim1, anim2, anim3,giftid,giftidsplash,googleplus;

    /**
     * Built at the end of onCreate with the inflated toast_layout as its view and a long duration.
     */
    Toast toast;

    /**
     * Headings inside the toast layout; they get the asset typeface in onCreate and may get new
     * text from the Remote Config callback.
     */
    TextView heading_toast,sub_heading_toast;

    private InterstitialAd interstitial,interstitial2;

    /**
     * Row inflated from native_ad_layout by showNativeAd; its children are looked up and filled
     * once that ad loads.
     */
    private LinearLayout adView;
    private AdChoicesView adChoicesView;
    /**
     * Created and loaded in showNativeAd; its listener fills adView and registers it for clicks.
     */
    private NativeAd nativeAd;
    LinearLayout nativeAdContainer;

    /**
     * Shared instance whose fetch callback writes the toast headings.
     */
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Animation read back from the toast image's background, set only after toastanim is applied
     * as that background.
     */
    AnimationDrawable frameAnimationtoast;

    /**
     * Layout found and made visible only when the com.facebook.ads native ad reports it has
     * loaded.
     */
    private RelativeLayout banFbLay;

    /**
     * Registers each asset view with the ad view, then fills each one from the ad. Missing body or
     * call-to-action text becomes INVISIBLE so its space stays reserved, while a missing icon
     * becomes GONE so the layout collapses around it.
     */
    private void populateAppInstallAdViewMedia(UnifiedNativeAd nativeAppInstallAd,
                                               UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());


        if (nativeAppInstallAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        }

        if (nativeAppInstallAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        }


        if (nativeAppInstallAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAppInstallAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the ad is attached to a
        // complete view tree.
        adView.setNativeAd(nativeAppInstallAd);

        VideoController vc = nativeAppInstallAd.getVideoController();

        // Lifecycle callbacks are attached only when the ad carries video; the end callback just
        // passes on to the default handling.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                    super.onVideoEnd();
                }
            });
        }
    }


    /**
     * Loads from the backup ad unit and renders exactly as the main loader does. Its failure
     * listener does nothing, so after this second attempt fails the placeholder stays as the
     * layout left it.
     */
    private void showAdMobAdvancedNative2()
    {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_backup));
        AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAdAppInstall) {

                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);

                // Inflated with no parent, and added to the placeholder only after
                // populateAppInstallAdViewMedia has filled it.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);

                frameLayout.setVisibility(View.VISIBLE);
                populateAppInstallAdViewMedia(unifiedNativeAdAppInstall, unifiedNativeAdView);

                // Clears any earlier ad view so the placeholder holds one ad at a time.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();


        // The load is asynchronous; the listeners above run later, once the request finishes.
        adLoader.loadAd(new AdRequest.Builder().build());

    }



    /**
     * Finds the views and attaches a listener to each, starts the ad load, and builds the toast.
     * It also starts the Remote Config fetch that may later rewrite the toast headings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nativefullscreenlayoutnew);

        back_btn = (ImageView) findViewById(R.id.back_button);
        yesExit = (Button) findViewById(R.id.button1);
        noExit = (Button) findViewById(R.id.button2);
        facebook = (ImageView) findViewById(R.id.facebook);
        twitter = (ImageView) findViewById(R.id.twitter);
        ad_banner=(ImageView)findViewById(R.id.ad_banner);




        // Opens a fixed web profile through whatever app handles ACTION_VIEW for that link.
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleStudio"));
                startActivity(twitterIntent);
            }
        });


        browser = (ImageView) findViewById(R.id.browser);

        browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any failure to start RateActivity is swallowed, so the tap just does nothing.
                try {
                    Intent rateIntent = new Intent(NativeFullScreenNew.this,RateActivity.class);
                    startActivity(rateIntent);

                } catch (Exception ex) {
                }
            }
        });




        // Opens a fixed page in a Custom Tab with a colorPrimary toolbar.
        ad_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(NativeFullScreenNew.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // Pinning the intent to one browser package means launchUrl throws if that
                    // package is missing; the catch below swallows it and the tap has no effect.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(NativeFullScreenNew.this, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));

                } catch (Exception ex) {
                }
            }
        });




        // Despite the view's name, this shares plain text through the system chooser: an
        // invitation plus a store link built from this app's own package name.
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "\nPlease install My Name Ringtone Maker App in\n\n";
                    String appLink = "https://play.google.com/store/apps/details?id=" + "com.torteren.caller.ringtone.my.name.ringtone.maker";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My Name Ringtone Maker");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + appLink + "\n\n");
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception ex) {
                }
            }
        });


        // Starts the home screen in a new task first so the launcher is in front, then kills this
        // process.
        yesExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception ex) {
                }
                finish();
            }
        });


        // Goes back to FirstPage and finishes, so this screen leaves the back stack.
        noExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent splashint = new Intent(NativeFullScreenNew.this, FirstPage.class);
                startActivity(splashint);
                finish();
            }
        });


        // Initialises the ads SDK with the app id before the native ad request a few lines below.
        MobileAds.initialize(this,getResources().getString(R.string.admob_app_id));


        // Same outcome as the "no" button: reopen FirstPage and finish.
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent splashint = new Intent(NativeFullScreenNew.this, FirstPage.class);
                startActivity(splashint);
                finish();
            }
        });



        // Starts the main native ad load; a failure there triggers the backup unit.
        showAdMobNativeAdvancedMedia();



        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The toast's views are looked up on the returned layout, not on the activity's content
        // view.
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.custom_toast_layout));
        ImageView toast_anim_image = (ImageView) layout.findViewById(R.id.toast_anim_image);
        // Both headings share one font loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        heading_toast = layout.findViewById(R.id.toast_heading);
        sub_heading_toast = layout.findViewById(R.id.toast_sub_heading);
        heading_toast.setTypeface(typeface);
        sub_heading_toast.setTypeface(typeface);


        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With developer mode on and a cache expiration of 0, every fetch here counts cached
        // values as stale and asks for fresh ones.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        // Defaults from default_strings are what getString returns for any key that has no fetched
        // value.
        firebaseRemoteConfig.setDefaults(R.xml.default_strings);
        long cacheExpiration = 0;
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The headings are rewritten only when task.isSuccessful() is true. Otherwise they keep the
                // text from toast_layout.
                if (task.isSuccessful()) {

                    // Activation has to come before the reads so getString returns the values just
                    // fetched rather than older or default ones.
                    firebaseRemoteConfig.activateFetched();
                    heading_toast.setText(firebaseRemoteConfig.getString("RM_toast_text_heading"));
                    sub_heading_toast.setText(firebaseRemoteConfig.getString("RM_toast_sub_heading"));

                }
            }
        });



        // The background must be set before getBackground is read. The cast then holds only if
        // toastanim is an animation drawable; otherwise it throws ClassCastException.
        toast_anim_image.setBackgroundResource(R.drawable.toastanim);
        // Uses the application context, so the toast is not tied to this activity instance.
        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        frameAnimationtoast = (AnimationDrawable) toast_anim_image
                .getBackground();

    }


    /**
     * Confirmation dialog with the same two outcomes as the on-screen buttons: "Yes" goes home and
     * kills the process, "No" reopens FirstPage.
     */
    public void exitDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Exit");
        alert.setMessage("Do you want to exit?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception ex) {
                }
                finish();

            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent splashint = new Intent(NativeFullScreenNew.this, FirstPage.class);
                startActivity(splashint);
                finish();

            }
        });

        alert.create().show();
    }

    /**
     * The back key opens the confirmation dialog instead of finishing the activity directly.
     */
    @Override
    public void onBackPressed() {
        exitDialog();
    }

    /**
     * Adds an empty native_ad_layout row to native_ad_container right away, then loads a
     * com.facebook.ads native ad. The row is filled and made interactive only in onAdLoaded.
     */
    private void showNativeAd() {

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // attachToRoot is false so the container's layout params apply, and the row is added
        // explicitly on the next line.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        // Create a native ad request with a unique placement ID.
        nativeAd = new NativeAd(getApplicationContext(), getResources().getString(R.string.fb_native_main));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                try {


                    // Shows the containers on load; if looking them up or showing them throws, the
                    // ad's view registration is dropped.
                    banFbLay = (RelativeLayout) findViewById(R.id.adfblay);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    banFbLay.setVisibility(View.VISIBLE);



                } catch (Exception e) {
                    e.printStackTrace();
                    nativeAd.unregisterView();
                }


                // Set the Text.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


                // The title view shows the advertiser name.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());

                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                nativeAd.getAdIcon();

                // Adds a new AdChoices view to ad_choices_container each time this callback runs.
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                // The call-to-action button is the only view listed as clickable; the media and
                // icon views are passed separately for the SDK to draw into.
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adView,nativeAdMedia, nativeAdIcon, clickableViews);


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // load the ad.
        nativeAd.loadAd();

    }



    /**
     * Loads from the main ad unit and renders the result into fl_adplaceholder. On failure it
     * calls showAdMobAdvancedNative2, so at most two units are tried per call.
     */
    public void showAdMobNativeAdvancedMedia()
    {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_main));

        AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAdAppInstall) {

                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);

                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);

                frameLayout.setVisibility(View.VISIBLE);
                populateAppInstallAdViewMedia(unifiedNativeAdAppInstall, unifiedNativeAdView);

                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the backup ad unit
                showAdMobAdvancedNative2();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

}
