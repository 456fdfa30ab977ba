/*
 * Plays one local video file, named by the "path" intent extra, in a VideoView with a play/pause
 * button, a percentage seek bar, elapsed and total time labels and share buttons. onCreate loads a
 * banner and an interstitial ad, binds the views, then calls play(0), which starts playback and,
 * once the player is prepared, posts the UpdateSongTime runnable that refreshes the bar and labels
 * through myHandler. Dragging the bar stops that runnable, converts the 0–100 value to
 * milliseconds with progressToTimer and seeks. The pause button's selected state stands for
 * "paused". Leaving goes through onBackPressed, which shows the interstitial once and finishes
 * after it closes.
 */
package com.download.freevideotomp3.audioconvert.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.download.freevideotomp3.audioconvert.R;
import com.download.freevideotomp3.audioconvert.utils.FileHelper;
import com.download.freevideotomp3.audioconvert.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class VideoViewActivity extends Activity {
    /**
     * Log tag for the playback and scan messages; the message in onBackPressed uses its own
     * literal tag instead.
     */
    private final String TAG="main";
    private VideoView vvVideoview;
    private RelativeLayout relativeTop;
    private ImageView back;
    private ImageView btnPause;
    private LinearLayout relativeBottom;
    private TextView startTime;
    private SeekBar seekBar;
    private TextView endTime;
    private TextView tv_song;
    private ImageView ivWhatsapp;
    private ImageView ivFb;
    private ImageView ivInsta;
    private ImageView ivYoutube;
    private ImageView iv_more;
    private ImageView ivScreen;
    private Context mContext;
    private boolean isPlaying;
    private InterstitialAd mInterstitialAd;
    /**
     * File path from the launching intent, read by play, the media scan and each of the share
     * buttons.
     */
    private String offline_path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        mContext=this;
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(VideoViewActivity.this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitialad_id));

        // Interstitial Ad Request
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInterstitial);

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Request a new ad if ad failed to load
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Set before calling onBackPressed so that this second call takes the plain finish
                // branch instead of showing the ad again.
                isAdClosed=true;
                onBackPressed();
            }
        });
        seekBar = findViewById(R.id.seekBar);
        initViews();
        Intent intent=getIntent();
        // Without a "path" extra this is null, and new File(null) throws NullPointerException,
        // ending onCreate.
        offline_path=intent.getStringExtra("path");
        File file=new File(offline_path);
        tv_song.setText(file.getName());
        btnPause.setOnClickListener(click);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the periodic refresh while the user drags, so the runnable does not move
                // the thumb under the finger.
                myHandler.removeCallbacks(UpdateSongTime);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                myHandler.removeCallbacks(UpdateSongTime);
                // Example: with the bar at 50 and a 125000 ms video, progressToTimer(50, 125000)
                // gives 62000 ms to seek to.
                int totalDuration = vvVideoview.getDuration();
                int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
                vvVideoview.seekTo(currentPosition);
                // Restarts the refresh 20 ms later; the removeCallbacks just above keeps a second
                // copy of the runnable from being queued.
                updateProgressBar();
            }
        });
        // The bar works in percent, 0 to 100, the same scale getProgressPercentage produces and
        // progressToTimer reads.
        seekBar.setProgress(0);
        seekBar.setMax(100);
        play(0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        // Asks the system media scanner to index the file so it appears in the media store; the
        // callback only logs the path.
        MediaScannerConnection.scanFile(mContext, new String[]{offline_path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i(TAG, "Scanned_PATH" + path);
                    }
                });
        ivInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileHelper.share(mContext, offline_path, FileHelper.INSTAGRAM);
            }
        });
        ivFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileHelper.share(mContext, offline_path, FileHelper.FACEBOOK);
            }
        });
        ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileHelper.share(mContext, offline_path, FileHelper.WHATSAPP);
            }
        });
        ivYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileHelper.share(mContext, offline_path, FileHelper.YOUTUBE);
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the share target, where each of the four buttons above names one.
                FileHelper.share(mContext, offline_path,null);
            }
        });
    }
    /**
     * Set only by the interstitial's onAdClosed; once true, onBackPressed finishes without showing
     * an ad.
     */
    private boolean isAdClosed=false;
    private void initViews() {
        vvVideoview = findViewById(R.id.vv_videoview);
        relativeTop = findViewById(R.id.relative_top);
        back = findViewById(R.id.back);
        btnPause = findViewById(R.id.btn_pause);
        relativeBottom = findViewById(R.id.relative_bottom);
        startTime = findViewById(R.id.start_time);
        seekBar = findViewById(R.id.seekBar);
        endTime = findViewById(R.id.end_time);
        tv_song = findViewById(R.id.tv_song);
        ivWhatsapp = findViewById(R.id.iv_whatsapp);
        ivFb = findViewById(R.id.iv_fb);
        ivInsta = findViewById(R.id.iv_insta);
        ivYoutube = findViewById(R.id.iv_youtube);
        iv_more = findViewById(R.id.iv_more);
    }

    /**
     * Sets offline_path on the VideoView and starts it only if the file exists; otherwise shows a
     * toast and leaves the view empty. Progress updates begin from the prepared listener, not from
     * this call.
     */
    public void play(int position) {
        Log.i(TAG, " Access to video files.");

        File file = new File(offline_path);
        if (file.exists()) {
            Log.i(TAG, "The specified video source path");
            vvVideoview.setVideoPath(file.getAbsolutePath());
            Log.i(TAG, "Start playing");

            vvVideoview.start();

            vvVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Posted with no delay; the runnable then re-posts itself, so refreshing
                    // continues until something removes it.
                    myHandler.postDelayed(UpdateSongTime, 0);
                }
            });
            vvVideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Rewinding without starting leaves the video stopped at 0; the selected
                    // button makes the next tap in pause() call start().
                    btnPause.setSelected(true);
                    vvVideoview.seekTo(0);

                }
            });
            vvVideoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false leaves the error to VideoView's own handling.
                    return false;
                }
            });

        } else {
            Toast.makeText(this, "Video file path is wrong", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * replay
     **/
    public void replay() {
        if (vvVideoview != null && vvVideoview.isPlaying()) {
            vvVideoview.seekTo(0);
            Toast.makeText(this, "Playback", Toast.LENGTH_LONG).show();
            btnPause.setSelected(true);
        } else {
            isPlaying = false;
            play(0);

        }
    }
    /**
     * pause
     **/
    public void pause() {

        // Selected means paused: a tap on a paused player resumes it and clears the mark, a tap on
        // a playing one pauses it and sets the mark, and otherwise the tap does nothing.
        if (btnPause.isSelected()) {
            btnPause.setSelected(false);
            vvVideoview.start();
        } else {
            if (vvVideoview != null && vvVideoview.isPlaying()) {
                vvVideoview.pause();
                btnPause.setSelected(true);
            }
        }
    }

    /**
     * stop
     **/
    public void stop() {
        // stopPlayback releases the player, but only when it is currently playing; a paused video
        // is left as it is.
        if (vvVideoview != null && vvVideoview.isPlaying()) {
            vvVideoview.stopPlayback();
            isPlaying = false;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so posted runnables touch the
     * views on the UI thread.
     */
    private Handler myHandler = new Handler();

    /**
     * Copies the current position into the seek bar as a percentage and into both time labels,
     * then re-posts itself every 5 ms until onStartTrackingTouch, onStopTrackingTouch or onDestroy
     * removes it.
     */
    Runnable UpdateSongTime = new Runnable() {
        public void run() {

                long currentDuration = vvVideoview.getCurrentPosition();

                seekBar.setProgress(getProgressPercentage(currentDuration, vvVideoview.getDuration()));
                startTime.setText(Utils.getDuration(vvVideoview.getCurrentPosition()));
                endTime.setText(Utils.getDuration(vvVideoview.getDuration()));
                myHandler.postDelayed(this, 5);


        }
    };

    public void updateProgressBar() {
        myHandler.postDelayed(UpdateSongTime, 20);
    }

    private SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int process = seekBar.getProgress();
            if (vvVideoview != null && vvVideoview.isPlaying()) {
                vvVideoview.seekTo(process);
            }
        }
    };
    /**
     * Works in whole seconds: 62000 ms of 125000 ms becomes 62/125 = 49.6 percent, truncated to
     * 49. With a total under 1000 ms totalSeconds is 0, so the double division gives NaN (intValue
     * 0) at position 0 and Infinity (Integer.MAX_VALUE) past it.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage of the played part
        Double percent = ((((double) currentSeconds) / totalSeconds) * 100);

        return percent.intValue();
    }

    /**
     * Reverses getProgressPercentage at one-second resolution: progress 50 of a 125000 ms video
     * gives 125 s × 0.5 = 62.5, truncated to 62, returned as 62000 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) (((double) progress / 100) * totalDuration);

        return currentDuration * 1000;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses when the activity leaves the foreground and marks the button so the next tap
        // resumes; onResume does not restart playback.
        if (vvVideoview != null && vvVideoview.isPlaying()) {
            vvVideoview.pause();
            btnPause.setSelected(true);
        }
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable first keeps it from reading a VideoView that stop() is about to
        // release.
        myHandler.removeCallbacks(UpdateSongTime);
        stop();
    }
    @Override
    public void onBackPressed() {
        // Three outcomes: after the ad has closed, finish; with an ad loaded, show it and stay,
        // since its onAdClosed calls back here; with none loaded, finish at once.
        if(isAdClosed)
        {
            super.onBackPressed();
        }
        else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id; only the pause button is handled.
            switch (v.getId()) {
                case R.id.btn_pause:
                    pause();
                    break;
            }
        }
    };

}
