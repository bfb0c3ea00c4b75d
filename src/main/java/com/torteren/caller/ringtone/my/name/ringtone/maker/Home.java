/*
 * Gives the hub its four buttons, each wired to start one screen with a plain intent and no
 * extras; Home is not finished, so it stays beneath whatever it opens.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Hub after the start screen: one button for each maker and list. Back returns to FirstPage.
 */
public class Home extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        opens(R.id.name_ringtone, MainActivity.class);
        opens(R.id.funny_ringtone, Funny_Ring_Activity.class);
        opens(R.id.ringtones, Detail_List_Activity.class);
        opens(R.id.saved_ringtones, Save.class);
    }

    /**
     * Must run after setContentView, since findViewById finds nothing before the layout is set and
     * the listener call would then fail on null.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, screen));
            }
        });
    }
}
