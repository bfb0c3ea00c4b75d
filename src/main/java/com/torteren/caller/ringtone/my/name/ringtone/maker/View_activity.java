/*
 * Reads a file path and a display name from the starting intent, then builds a MediaPlayer on the
 * first button press and toggles it between playing and paused on each later press. The button
 * label follows the player: Pause while playing, Play when paused or finished. The player is kept
 * in a field so later presses reuse it, and onDestroy releases it.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows one ringtone, given by the extras "destinationFileName" (path) and "FileName" (name), and
 * plays and pauses it from one button.
 */
public class View_activity extends Activity {
    MediaPlayer mediaPlayer;
    Button play_pause;
    String destinationFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        // Kept in a field because only the first press in playOrPause reads it, to prepare the
        // player.
        destinationFileName = getIntent().getStringExtra("destinationFileName");
        TextView name = findViewById(R.id.ringtone_name);
        name.setText(getIntent().getStringExtra("FileName"));
        play_pause = findViewById(R.id.play_pause);
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });
    }

    private void playOrPause() {
        if (mediaPlayer == null) {
            // The file is prepared on the first press; one that can't be read gives a toast.
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(destinationFileName);
                mediaPlayer.prepare();
            } catch (Exception e) {
                // The half-built player is released before the reference is dropped; with the
                // field null again, the next press tries the file from scratch.
                mediaPlayer.release();
                mediaPlayer = null;
                Toast.makeText(this, "Cannot play this ringtone", Toast.LENGTH_SHORT).show();
                return;
            }
            // Set only once prepare has succeeded; when playback ends by itself the label goes
            // back to Play.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    play_pause.setText("Play");
                }
            });
        }
        // isPlaying is false both when paused and when playback has completed, so both lead to
        // start, which replays a finished tone from the beginning.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            play_pause.setText("Play");
        } else {
            mediaPlayer.start();
            play_pause.setText("Pause");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the button was never pressed or when preparing failed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
