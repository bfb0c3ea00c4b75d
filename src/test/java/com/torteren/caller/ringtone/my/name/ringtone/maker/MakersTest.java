/*
 * Drives the two name makers, MainActivity and Funny_Ring_Activity, under Robolectric and checks
 * what they pass to the speech engine, the toasts they show and the intents they start. Each test
 * first runs the splash, then starts a maker with a name already typed and clicks its Play, Save,
 * share or label menu buttons. Play is checked through the last spoken text, while Save and share
 * are checked through the last text and file given to synthesizeToFile. Save opens the viewer only
 * after the main looper has advanced 5800 ms, so those tests idle the looper by that much before
 * reading the started intent.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The name and funny makers: play, save and share a ringtone made from a name. */
@RunWith(RobolectricTestRunner.class)
public class MakersTest {

    @Before
    public void startApp() {
        // The splash sets up remote config, whose defaults turn the ad paths on ("no fill").
        Robolectric.setupActivity(Splash_Ad_Code.class);
    }

    /**
     * Starts the maker, then idles the main looper so any work the activity posted while starting
     * has run before the name is typed into R.id.editText.
     */
    private static <T extends Activity> T withName(Class<T> maker, String name) {
        T activity = Robolectric.setupActivity(maker);
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.editText)).setText(name);
        return activity;
    }

    /**
     * Reads the shadow of the most recently created TextToSpeech, so after withName it is the
     * maker's own engine, as long as nothing else creates an engine later.
     */
    private static ShadowTextToSpeech speech() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void playSpeaksTheNameWithDefaults() {
        MainActivity main = withName(MainActivity.class, "Sam");
        main.findViewById(R.id.Play).performClick();
        // Play joins the "hello" prefix, the name and the default postfix with three spaces each:
        // "hello" + "   " + "Sam" + "   " + "Your phone is Ringing".
        assertEquals("hello   Sam   Your phone is Ringing", speech().getLastSpokenText());
    }

    @Test
    public void playWithoutNameShowsToast() {
        MainActivity main = withName(MainActivity.class, "");
        main.findViewById(R.id.Play).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        // A null spoken text shows that the empty name stopped Play before anything reached the
        // engine.
        assertEquals(null, speech().getLastSpokenText());
    }

    /**
     * Opens the popup of the given label button, then fires its first item through the shadow's
     * click listener; the tests treat item 0 as the None choice.
     */
    private static void pickNone(Activity maker, int menu) {
        maker.findViewById(menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
    }

    @Test
    public void postfixNoneIsLeftOutOfPlayAndSave() {
        MainActivity main = withName(MainActivity.class, "Sam");
        pickNone(main, R.id.menu2);
        main.findViewById(R.id.Play).performClick();
        // With None picked on R.id.menu2, the postfix is dropped but the trailing separator stays:
        // "hello   Sam   ".
        assertEquals("hello   Sam   ", speech().getLastSpokenText());
        pickNone(main, R.id.menu);
        main.findViewById(R.id.Save).performClick();
        // Picking None on R.id.menu as well still leaves "Hello" and the name in the Save text,
        // which also has no postfix.
        assertEquals("Hello   Sam   ", speech().getLastSynthesizeToFileText());
    }

    @Test
    public void saveWritesTheRingtoneAndOpensItAfterTheAdWait() {
        MainActivity main = withName(MainActivity.class, "Sam");
        main.findViewById(R.id.Save).performClick();
        // Save does not start the viewer at once; the start comes only after the main looper is
        // advanced on the next line.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ShadowLooper.idleMainLooper(5800, TimeUnit.MILLISECONDS);

        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(View_activity.class.getName(), viewer.getComponent().getClassName());
        File file = new File(viewer.getStringExtra("destinationFileName"));
        // The file is named after the typed name, followed by digits and .wav, for example
        // Sam42.wav.
        assertTrue(file.getName().matches("Sam\\d+\\.wav"));
        assertEquals(file.getName(), viewer.getStringExtra("FileName"));
        assertTrue(file.exists());
        assertEquals(file, speech().getLastSynthesizeToFile());
        assertEquals("Hello   Sam   Your phone is Ringing", speech().getLastSynthesizeToFileText());
    }

    @Test
    public void shareSendsTheMadeFileThroughTheProvider() {
        MainActivity main = withName(MainActivity.class, "Sam");
        main.findViewById(R.id.share).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Share starts nothing until the utterance progress listener reports done, so the test
        // calls onDone itself with the spoken text as the utterance id.
        speech().getUtteranceProgressListener().onDone("Hello   Sam   Your phone is Ringing");
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT, and the file Uri sits
        // in that intent's EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(main.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(speech().getLastSynthesizeToFile().getName()));

        // A name edited after the share is saved as a new ringtone.
        ((EditText) main.findViewById(R.id.editText)).setText("Ann");
        main.findViewById(R.id.Save).performClick();
        assertEquals("Hello   Ann   Your phone is Ringing", speech().getLastSynthesizeToFileText());
    }

    @Test
    public void leavingAMakerShutsItsSpeechEngineDown() {
        // Each maker is built, set up and destroyed in turn, and the check reads the engine
        // created last, which is that maker's own.
        for (Class<? extends Activity> maker : java.util.List.of(MainActivity.class, Funny_Ring_Activity.class)) {
            Robolectric.buildActivity(maker).setup().destroy();
            assertTrue(speech().isShutdown());
        }
    }

    @Test
    public void funnySaveSpeaksDefaultsForUntouchedLabels() {
        Funny_Ring_Activity funny = withName(Funny_Ring_Activity.class, "Sam");
        funny.findViewById(R.id.Save).performClick();
        ShadowLooper.idleMainLooper(5800, TimeUnit.MILLISECONDS);
        Intent viewer = shadowOf(funny).getNextStartedActivity();
        assertEquals(View_activity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(new File(viewer.getStringExtra("destinationFileName")).exists());
        // The funny maker's untouched labels give "Hello", the name, and "Trump" followed by "is
        // calling you", with two spaces between the last two.
        assertEquals("Hello   Sam   Trump  is calling you", speech().getLastSynthesizeToFileText());

        // None picked for each label is saved as Play speaks it.
        for (int menu : new int[]{R.id.menu, R.id.menu2, R.id.menu_celeb}) {
            pickNone(funny, menu);
        }
        funny.findViewById(R.id.Save).performClick();
        // With None picked for all three labels, only the "Is calling you" part drops out, leaving
        // "Hello   Sam   Trump  ".
        assertEquals("Hello   Sam   Trump  ", speech().getLastSynthesizeToFileText());
    }
}
