/*
 * Shows a full-screen message screen that plays a frame animation and closes itself after three
 * seconds or at the first touch on its layout, whichever comes first.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Toast_diaplay_Activity extends AppCompatActivity {
    TextView heading_toast, sub_heading_toast;
    RelativeLayout main_lay;
    AnimationDrawable frameAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toast_diaplay);

        ImageView toastanim_image = (ImageView) findViewById(R.id.toast_anim_image);
        heading_toast = (TextView) findViewById(R.id.toast_heading);
        sub_heading_toast = (TextView) findViewById(R.id.toast_sub_heading);
        main_lay = (RelativeLayout) findViewById(R.id.custom_toast_layout);


        // The toastanim drawable must be an animation list, because the cast below to
        // AnimationDrawable fails otherwise.
        toastanim_image.setBackgroundResource(R.drawable.toastanim);

        // Get the background, which has been compiled to an AnimationDrawable object.
        frameAnimation = (AnimationDrawable) toastanim_image.getBackground();

        // Start the animation.
        frameAnimation.start();

        // The delayed callback is never removed, so after a touch has closed the screen it simply
        // calls finish a second time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);

        main_lay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                // Returning false leaves the touch unconsumed; finish has already been requested
                // on the first event delivered, usually the initial press.
                return false;
            }
        });
    }
}
