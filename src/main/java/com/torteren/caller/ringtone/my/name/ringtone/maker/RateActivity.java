/*
 * Turns a submitted star rating into a stored whole number and, for high ratings, a visit to the
 * store page, then closes the screen.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;

/**
 * Asks for a rating. The stars are kept as "posi", which Save's Back reads; 4 or more opens this
 * app's store page.
 */
public class RateActivity extends Activity {
    RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        ratingBar = findViewById(R.id.rating_bar);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast drops any half star, so 3.5 is stored as 3 and only a full 4 or more
                // counts as high.
                int stars = (int) ratingBar.getRating();
                PreferenceManager.getDefaultSharedPreferences(RateActivity.this).edit().putInt("posi", stars).apply();
                if (stars >= 4) {
                    // Cleared before the store opens, since the user is being sent to another app.
                    AppOpenManager.appopen_AD = false;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // Reached on every submit, whatever the rating, so the rating screen closes
                // whether or not the store page was opened.
                finish();
            }
        });
    }
}
