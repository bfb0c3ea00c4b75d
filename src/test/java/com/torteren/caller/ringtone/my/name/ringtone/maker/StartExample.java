/*
 * Launches the splash and advances the main looper 14800 ms so its timer starts the next screen.
 * It then builds that screen from the intent the splash started, prints every visible non-empty
 * text in its view tree, and asserts that the screen is FirstPage.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Start example (see README): launches the app as its launcher does, lets the splash timer run
 * and prints the screen it lands on with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(Splash_Ad_Code.class).setup().get();
        ShadowLooper.idleMainLooper(14800, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The screen is built from the captured intent so that any extras the splash put in reach
        // it.
        Activity screen = Robolectric.buildActivity(FirstPage.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Landed on " + screen.getClass().getSimpleName() + ", showing:");
        print(screen.getWindow().getDecorView());
        assertEquals(FirstPage.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Walks the view tree depth first; an invisible view returns before its children are visited,
     * so its whole subtree is skipped. Buttons and other TextView subclasses print too, but only
     * when their text is non-empty.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
