/*
 * Opens the audio file given in the "path" extra, shows its file name and starts playing it at
 * once. The MediaPlayer lives as long as the activity. The single button toggles between pause and
 * resume based on the player's current state, and onDestroy releases the player.
 */
package com.download.freevideotomp3.audioconvert.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.download.freevideotomp3.audioconvert.R;

import java.io.File;
import java.io.IOException;

/**
 * Plays the audio file named by the "path" extra, with a button that pauses and resumes.
 */
public class SongPreviewActivity extends Activity {
    private MediaPlayer player;
    private ImageView btnPause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_preview);
        // The extra is required, because new File(path) below throws on a null path.
        String path = getIntent().getStringExtra("path");
        ((TextView) findViewById(R.id.tv_song)).setText(new File(path).getName());
        btnPause = findViewById(R.id.btn_pause);
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare() is the blocking form, so the file is read on the main thread before
            // start().
            player.prepare();
            player.start();
        } catch (IOException e) {
            Toast.makeText(this, "Can't play this file..", Toast.LENGTH_SHORT).show();
        }
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means paused, as on the video player's button.
                if (player.isPlaying()) {
                    player.pause();
                    btnPause.setSelected(true);
                } else {
                    player.start();
                    btnPause.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback and frees the player.
        player.release();
    }
}
