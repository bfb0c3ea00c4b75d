/*
 * Shows one full-screen house ad each time it opens, stepping through the lists prepared in Splash
 * with the shared Utils.counter_installs. Online, the ad image is a URL from Sorted_offline_list
 * loaded by Picasso behind a spinner. Offline, it is a drawable from Sorted_offline_ads_draw, with
 * the package taken from Sorted_offline_ads_pack. Tapping the image or the install button finishes
 * the screen and opens the store page for that entry's package; close or back just finishes.
 * Analytics events are logged online, and for closing only while connected.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Offline_ADS_Activity extends Activity {
    ImageView cancel, ad_install_BTN;
    ImageView Ad_Image1;
    ProgressDialog progressBar;
    FirebaseAnalytics mFirebaseAnalytics;
    /** Whether the shown ad came from the online list, so a tap opens that ad's package. */
    boolean online;



    /**
     * Logs the close event only when a connection is present, then finishes.
     */
    @Override
    public void onBackPressed() {
        if (Utils.isConnectingToInternet(Offline_ADS_Activity.this)) {
            Bundle params = new Bundle();
            params.putString("Offline_ADS_Activity", "Offline_ADS_Activity");
            mFirebaseAnalytics.logEvent("Offline_Ad_closed_MNR", params);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_offline_ads);

        cancel = (ImageView) findViewById(R.id.close_ads_new);
        Ad_Image1 = (ImageView) findViewById(R.id.ad_bg_icon);
        ad_install_BTN = (ImageView) findViewById(R.id.ad_install_BTN);

        // Cancelable spinner shown until Picasso reports success; in the offline branch it is
        // dismissed at once.
        progressBar = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressBar.setCancelable(true);
        progressBar.setMessage("Loading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();

        // The counter is advanced before the bounds check, so each opening shows the next entry.
        Utils.counter_installs++;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        online = Utils.isConnectingToInternet(Offline_ADS_Activity.this);
        if (online) {
            if (Splash.Sorted_offline_list != null && !Splash.Sorted_offline_list.isEmpty()) {

                // Wraps at the list length: with 3 entries and the counter at 2, it becomes 3,
                // which fails 3 < 3, so it resets to 0 and the first entry shows.
                if (Utils.counter_installs >= Splash.Sorted_offline_list.size()) {
                    Utils.counter_installs = 0;
                }


                // The install button image is set only once the image has loaded, so it does not
                // appear beside an empty ad.
                Picasso.with(this).load(Splash.Sorted_offline_list.get(Utils.counter_installs).getApp_image())
                        .into(Ad_Image1, new Callback() {
                            @Override
                            public void onSuccess() {
                                progressBar.dismiss();
                                ad_install_BTN.setImageResource(R.drawable.installnow);
                            }

                            @Override
                            public void onError() {

                            }

                        });
                Bundle params = new Bundle();
                params.putString("Offline_ADS_Activity", "Offline_ADS_Activity");
                mFirebaseAnalytics.logEvent("Offline_Ad_Loaded_MNR", params);

            } else {
                // With no online entries the screen closes immediately.
                progressBar.dismiss();
                finish();
            }
        } else {
            progressBar.dismiss();
            if (Splash.Sorted_offline_ads_pack != null && !Splash.Sorted_offline_ads_pack.isEmpty()) {

                // The index is checked against the package list only, so the drawable list must be
                // at least as long for the read below to stay in range.
                if (Utils.counter_installs >= Splash.Sorted_offline_ads_pack.size()) {
                    Utils.counter_installs = 0;
                }

                Ad_Image1.setImageResource(Splash.Sorted_offline_ads_draw.get(Utils.counter_installs));
                ad_install_BTN.setImageResource(R.drawable.installnow);

            } else {
                // With no offline entries the screen closes immediately.
                finish();
            }

        }
        // Online the package comes from Sorted_offline_list, offline from Sorted_offline_ads_pack,
        // at the counter index the image used, by the connectivity the screen was opened with.
        Ad_Image1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // finish is called before startActivity, so this screen leaves the stack while
                    // the store page opens; any exception is swallowed.
                    finish();
                    Intent myIntent = null;

                    if (online) {
                        Bundle params = new Bundle();
                        params.putString("Offline_ADS_Activity", "Offline_ADS_Activity");
                        mFirebaseAnalytics.logEvent("Offline_Ad_Installed_MNR", params);
                        // The store URL is the fixed details-page prefix followed by the package
                        // at the counter's current index.
                        myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + Splash.Sorted_offline_list.get(Utils.counter_installs).getApp_package())));
                    } else {
                        myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + Splash.Sorted_offline_ads_pack.get(Utils.counter_installs))));
                    }
                    startActivity(myIntent);
                } catch (Exception ex) {
                }
            }
        });

        ad_install_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Same handling as an image tap: close, log the install event when online, and
                    // open the store page for the same entry.
                    finish();
                    Intent myIntent = null;

                    if (online) {
                        Bundle params = new Bundle();
                        params.putString("Offline_ADS_Activity", "Offline_ADS_Activity");
                        mFirebaseAnalytics.logEvent("Offline_Ad_Installed_MNR", params);
                        myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + Splash.Sorted_offline_list.get(Utils.counter_installs).getApp_package())));
                    } else {
                        myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + Splash.Sorted_offline_ads_pack.get(Utils.counter_installs))));
                    }
                    startActivity(myIntent);
                } catch (Exception ex) {
                }
            }
        });

        // Closes without opening anything, logging the close event only while connected.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utils.isConnectingToInternet(Offline_ADS_Activity.this)) {
                    Bundle params = new Bundle();
                    params.putString("Offline_ADS_Activity", "Offline_ADS_Activity");
                    mFirebaseAnalytics.logEvent("Offline_Ad_closed_MNR", params);
                }
                finish();
            }
        });

    }

}
