/*
 * An Android screen that previews the video passed as the "VideoPath" extra and lets the user pick
 * a time range with a two-thumb slice bar. It then runs one of four commands, chosen by
 * Constant.type: cut the range to .mkv, extract its audio to .mp3, mute it, or mute it and lay a
 * chosen song over it. The slice bar listener writes the range in milliseconds into
 * videoPlayerState, and every command method reads it from there and converts it to whole seconds.
 * StateObserver polls playback while the video plays and pauses it at the right thumb. In
 * add-audio mode the MediaPlayer field plays the picked song alongside the muted preview.
 */
package com.download.freevideotomp3.audioconvert.video_cutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.download.freevideotomp3.audioconvert.R;
import com.download.freevideotomp3.audioconvert.activity.SongPreviewActivity;
import com.download.freevideotomp3.audioconvert.activity.SongSelectionActivity;
import com.download.freevideotomp3.audioconvert.activity.VideoViewActivity;
import com.download.freevideotomp3.audioconvert.command.AddAudioVideo;
import com.download.freevideotomp3.audioconvert.command.ExtractAudioVideo;
import com.download.freevideotomp3.audioconvert.command.MuteVideo;
import com.download.freevideotomp3.audioconvert.command.VideoCutter;
import com.download.freevideotomp3.audioconvert.interfaces.CommandListener;
import com.download.freevideotomp3.audioconvert.utils.Constant;
import com.download.freevideotomp3.audioconvert.utils.DialogUtils;
import com.download.freevideotomp3.audioconvert.utils.FileHelper;
import com.download.freevideotomp3.audioconvert.utils.KeyboardHelper;
import com.download.freevideotomp3.audioconvert.utils.SPHelper;
import com.download.freevideotomp3.audioconvert.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class VideoCutterActivity extends Activity {

    private Context mContext;

    private ImageView btn_back;
    private ImageView btn_createvideo;

    private VideoView               videoView;
    private TextView textViewLeft;
    private TextView textViewRight;

    private SliceSeekBar videoSliceSeekBar;
    private ImageView videoControlBtn;

    /**
     * Holds the selected range; the slice bar listener sets its start and stop, and every command
     * method divides its start and duration by 1000. It is handed back through
     * onRetainNonConfigurationInstance, so the range survives a configuration change.
     */
    private VideoPlayerState  videoPlayerState = new VideoPlayerState();
    /**
     * Created in a field initializer, so the Handler binds to the looper of the thread that
     * constructs the activity, and its posted polls run there.
     */
    private StateObserver    videoStateObserver = new StateObserver();


    /**
     * Output folder read from SPHelper under "FOLDER_PATH"; each output file name is joined to it
     * with File.separator.
     */
    private String        folder_path;
    private String        sourcePath;
    private SPHelper sp;
    private RelativeLayout rlcontainer;
    private RelativeLayout relative_controls;
    private RelativeLayout layoutToolbar;

    private ProgressBar progress_bar;

    private ImageView ivScreen;
    private String app_name;
    private int screenWidth;
    /**
     * Request code for the song picker; onActivityResult matches on it.
     */
    private final int REQ_SONG = 1000;
    /**
     * Stays null until the picker returns RESULT_OK; song playback and rewinding are skipped while
     * it is null.
     */
    String song_path = null;

    private TextView iv_add_audio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cutter);
        mContext = this;
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        app_name = mContext.getString(R.string.app_name);


        sp = new SPHelper(mContext);
        folder_path= sp.getString("FOLDER_PATH");
        File f = new File(folder_path);

        // mkdir creates only the last directory of the path.
        if (!f.exists()) {
            f.mkdir();
        }

        // The views must be looked up first, because initData and initActions attach listeners to
        // them.
        initViews();

        initData();

        initActions();

        // The song player is created only after the listeners are attached; the listeners that
        // touch it check it for null first.
        mp = new MediaPlayer();


    }


    private void initViews() {
        layoutToolbar = findViewById(R.id.relative_toolbar);
        relative_controls = findViewById(R.id.relative_controls);

        rlcontainer = findViewById(R.id.rl_container);
        // The cast needs the container's parent to be a LinearLayout; width and height both get
        // the screen width, so a 1080-pixel-wide screen gives a 1080 by 1080 preview.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlcontainer.getLayoutParams();

        screenWidth = Utils.getScreenWidth();
        params.width = screenWidth;
        params.height = screenWidth;
        rlcontainer.setLayoutParams(params);

        btn_back = findViewById(R.id.btn_back);

        textViewLeft = findViewById(R.id.left_pointer);
        textViewRight = findViewById(R.id.right_pointer);

        videoSliceSeekBar = findViewById(R.id.seek_bar);

        btn_createvideo = findViewById(R.id.iv_create);

        videoControlBtn = findViewById(R.id.iv_play_pause);

        videoView = findViewById(R.id.videoview);

        progress_bar = findViewById(R.id.progress_bar);

        ivScreen = findViewById(R.id.ivScreen);

        iv_add_audio = findViewById(R.id.iv_add_audio);
        // The add-audio button is switched on here only in add-audio mode; in any other mode it
        // keeps the visibility set by the layout.
        if (Constant.type== Constant.TYPE.ADD_AUDIO) {
            iv_add_audio.setVisibility(View.VISIBLE);
        }
    }


    private void initData() {

        sourcePath = getIntent().getStringExtra("VideoPath");

        // After a configuration change this returns the state saved by
        // onRetainNonConfigurationInstance, keeping the range; on a first launch it is null and a
        // fresh state gets the file name.
        Object retained = getLastNonConfigurationInstance();

        if(retained != null) {
            videoPlayerState = (VideoPlayerState) retained;
        } else {
            videoPlayerState.setFilename(sourcePath);
        }
        videoView.setVideoPath(sourcePath);

        // Glide draws a still of the video into ivScreen, which covers the video while it is not
        // playing.
        Glide.with(mContext).load(sourcePath).into(ivScreen);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The bar works in milliseconds: a 90,000 ms video gives a maximum of 90000 and
                // starts with the whole span selected, thumbs at 0 and 90000. A minimum gap of 0
                // lets the thumbs meet.
                videoSliceSeekBar.setMaxValue(mp.getDuration());
                videoSliceSeekBar.setLeftProgress(0);
                videoSliceSeekBar.setRightProgress(mp.getDuration());
                videoSliceSeekBar.setProgressMinDiff(0);

                if (Constant.type== Constant.TYPE.ADD_AUDIO) {
                    // The lambda parameter mp hides the field here, so this mutes the video's own
                    // player and only the song is heard.
                    mp.setVolume(0,0);
                }

            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoControlBtn.setImageResource(R.drawable.crop_play);
                // Here mp is the song player field, because this callback names its parameter
                // mediaPlayer.
                if (Constant.type== Constant.TYPE.ADD_AUDIO && mp != null && mp.isPlaying()) {
                    mp.pause();
                }
            }
        });

    }


    private void initActions() {

        iv_add_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video is paused before the picker opens, and the chosen path comes back
                // through onActivityResult under REQ_SONG.
                videoPlayerState.reset();
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                startActivityForResult(new Intent(mContext, SongSelectionActivity.class), REQ_SONG);
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_createvideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardHelper.hideKeyboard(VideoCutterActivity.this);
                if (videoView != null && videoView.isPlaying()) {
                    pauseVideo();
                }
                // Default name is the app name, an underscore and the current time in
                // milliseconds. Each branch below shows the name dialog, builds the output path
                // and, if that file exists, asks before overwriting. If Constant.type matches no
                // branch, nothing runs.
                final String default_name = app_name + "_" + System.currentTimeMillis();

                if (Constant.type== Constant.TYPE.VIDEO_CUTTER) {

                    DialogUtils.nameInputDialog(mContext, default_name, new DialogUtils.NameListener() {
                        @Override
                        public void success(String file_name) {
                            // For example, folder "/out" and name "clip" give "/out/clip.mkv".
                            // Only yes() of the overwrite dialog starts the trim.
                            final String finalStr = folder_path + File.separator + file_name + ".mkv";

                            if (new File(finalStr).exists()) {
                                DialogUtils.overwriteDialog(mContext, new DialogUtils.ConfirmListener() {
                                    @Override
                                    public void yes() {
                                        trimVideo(finalStr);
                                    }
                                });
                            } else {
                                trimVideo(finalStr);
                            }
                        }

                        @Override
                        public void close() {
                            Toast.makeText(mContext, "Name input cancelled..", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void empty() {
                            Toast.makeText(mContext, "Empty name..", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if(Constant.type== Constant.TYPE.VIDEO_TO_MP3) {
                    DialogUtils.nameInputDialog(mContext, default_name, new DialogUtils.NameListener() {
                        @Override
                        public void success(String file_name) {
                            // Audio extraction is the only mode that writes an .mp3; the three
                            // video modes write .mkv.
                            final String finalStr = folder_path + File.separator + file_name + ".mp3";

                            if (new File(finalStr).exists()) {
                                DialogUtils.overwriteDialog(mContext, new DialogUtils.ConfirmListener() {
                                    @Override
                                    public void yes() {
                                        videoMp3(finalStr);
                                    }
                                });
                            } else {
                                videoMp3(finalStr);
                            }

                        }

                        @Override
                        public void close() {
                            Toast.makeText(mContext, "Name input cancelled..", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void empty() {
                            Toast.makeText(mContext, "Empty name..", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if(Constant.type== Constant.TYPE.ADD_AUDIO) {
                    DialogUtils.nameInputDialog(mContext, default_name, new DialogUtils.NameListener() {
                        @Override
                        public void success(String file_name) {
                            // This is the final file; the muted intermediate clip goes to the temp
                            // folder inside addAudio.
                            final String finalStr = folder_path + File.separator + file_name + ".mkv";

                            if (new File(finalStr).exists()) {
                                DialogUtils.overwriteDialog(mContext, new DialogUtils.ConfirmListener() {
                                    @Override
                                    public void yes() {
                                        addAudio(finalStr);
                                    }
                                });
                            } else {
                                addAudio(finalStr);
                            }

                        }

                        @Override
                        public void close() {
                            Toast.makeText(mContext, "Name input cancelled..", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void empty() {
                            Toast.makeText(mContext, "Empty name..", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if(Constant.type== Constant.TYPE.MUTE_VIDEO) {
                    DialogUtils.nameInputDialog(mContext, default_name, new DialogUtils.NameListener() {
                        @Override
                        public void success(String file_name) {
                            final String finalStr = folder_path + File.separator + file_name + ".mkv";

                            if (new File(finalStr).exists()) {
                                DialogUtils.overwriteDialog(mContext, new DialogUtils.ConfirmListener() {
                                    @Override
                                    public void yes() {
                                        muteVideo(finalStr);
                                    }
                                });
                            } else {
                                muteVideo(finalStr);
                            }

                        }

                        @Override
                        public void close() {
                            Toast.makeText(mContext, "Name input cancelled..", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void empty() {
                            Toast.makeText(mContext, "Empty name..", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

        });



        videoControlBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performVideoViewClick();
            }

        });

        videoSliceSeekBar.setSeekBarChangeListener(new SliceSeekBar.SeekBarChangeListener() {
            @Override
            public void SeekBarValueChanged(int leftThumb, int rightThumb) {

                // The preview frame follows the left thumb only while that thumb is dragged.
                // Otherwise this callback updates only the labels and the stored range.
                if (videoSliceSeekBar.getSelectedThumb() == SliceSeekBar.LEFT_THUMB) {
                    videoView.seekTo(videoSliceSeekBar.getLeftProgress());
                }
                if (Constant.type== Constant.TYPE.ADD_AUDIO) {
                    if (mp != null && song_path != null) {
                        // The song is rewound whenever the range changes, so it lines up with the
                        // new start.
                        mp.seekTo(0);
                    }
                }

                // Thumb values are milliseconds, formatted for display.
                textViewLeft.setText(Utils.getTimeForTrackFormat(leftThumb, true));
                textViewRight.setText(Utils.getTimeForTrackFormat(rightThumb, true));

                // These two values are what every command later reads, so the last drag decides
                // the exported range.
                videoPlayerState.setStart(leftThumb);
                videoPlayerState.setStop(rightThumb);
            }
        });
    }


    /**
     * Two chained steps: MuteVideo cuts the range without sound into a temp .mkv, and only on its
     * success does AddAudioVideo merge song_path into it for the same duration. A failure in
     * either step calls an empty onError, so nothing is shown.
     */
    private void addAudio(final String output_path) {

        // Integer division drops the fraction: a start of 12,345 ms becomes "12". The duration
        // goes through the same division.
        final String str_start = String.valueOf(videoPlayerState.getStart()/1000);
        final String duration = String.valueOf(videoPlayerState.getDuration()/1000);

        // The temp clip gets a time-stamped name in the temp folder; deleteTemp clears it after
        // the merge succeeds.
        String path = Utils.getTempPath(mContext) + File.separator + app_name + "_" + System.currentTimeMillis() + ".mkv" ;


        MuteVideo muteVideo = new MuteVideo(mContext, str_start, duration, sourcePath, path, new CommandListener() {

            @Override
            public void onSuccess(String path) {
                // Inside this callback, path is the muted temp file reported by the first step,
                // not the outer local; the result goes to output_path, outside the temp folder.
                // The duration is the same string used for the mute step.
                AddAudioVideo addAudioVideo = new AddAudioVideo(mContext, path, output_path, song_path, duration, new CommandListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String path) {
                        ((Activity) mContext).finish();
                        // finish() does not stop this callback, so the temp files are still
                        // deleted and the viewer still opens.
                        deleteTemp();
                        Intent intent = new Intent(mContext, VideoViewActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("from","edit");
                        mContext.startActivity(intent);
                        Toast.makeText(mContext, "Audio Added Successfully Successfully", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {

                    }
                });
                addAudioVideo.execute();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }
        });
        muteVideo.execute();

    }

    /**
     * A single step: MuteVideo writes the silent range straight to output_path, and the viewer
     * opens without the "from" extra that the other flows set.
     */
    private void muteVideo(final String output_path) {

        final String str_start = String.valueOf(videoPlayerState.getStart()/1000);
        final String duration = String.valueOf(videoPlayerState.getDuration()/1000);

        MuteVideo muteVideo = new MuteVideo(mContext, str_start, duration, sourcePath, output_path, new CommandListener() {

            @Override
            public void onSuccess(String path) {
                ((Activity) mContext).finish();
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                intent.putExtra("path", path);
                mContext.startActivity(intent);
                Toast.makeText(mContext, "Video Muted successfully..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }
        });
        muteVideo.execute();
    }

    /**
     * ExtractAudioVideo writes the range's audio to output_path; the result opens in
     * SongPreviewActivity rather than the video viewer.
     */
    private void videoMp3(final String output_path) {

        final String str_start = String.valueOf(videoPlayerState.getStart()/1000);
        final String duration = String.valueOf(videoPlayerState.getDuration()/1000);


        ExtractAudioVideo extract = new ExtractAudioVideo(mContext, str_start, duration, sourcePath, output_path, new CommandListener() {

            @Override
            public void onSuccess(String path) {
                ((Activity) mContext).finish();
                Intent intent = new Intent(mContext, SongPreviewActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("from","edit");
                mContext.startActivity(intent);
                Toast.makeText(mContext, "Audio Extracted Successfully..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }
        });
        extract.execute();
    }

    /**
     * VideoCutter writes the selected range to output_path; here the viewer starts before the
     * activity finishes.
     */
    private void trimVideo(final String output_path) {

        final String str_start = String.valueOf(videoPlayerState.getStart()/1000);
        final String duration = String.valueOf(videoPlayerState.getDuration()/1000);

        VideoCutter videoCutter = new VideoCutter(mContext, str_start, duration, sourcePath, output_path, new CommandListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String path) {
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                intent.putExtra("path", path);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
                Toast.makeText(mContext, "Video Trimed successfully..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {

            }
        });

        videoCutter.execute();
    }

    private void deleteTemp() {
        // Deletes every file that FileHelper lists in the temp folder, not only the one from this
        // run; the result of each delete is ignored.
        ArrayList<String> arrayList = FileHelper.loadFiles(Utils.getTempPath(mContext));
        for (int i=0;i<arrayList.size();i++) {
            if (new File(arrayList.get(i)).exists()) {
                new File(arrayList.get(i)).delete();
            }
        }

    }

    // Polls the playback position and stops the video at the right slice bound
    private class StateObserver extends Handler {
        /**
         * Set while a poll is queued, so a second start does not queue a parallel poll chain;
         * handleMessage clears it so the next poll can re-arm.
         */
        private boolean alreadyStarted = false;

        private Runnable observerWork = new Runnable()
        {
            @Override
            public void run()
            {
                // The delayed poll goes back through the flag check rather than sending a message
                // directly.
                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving()
        {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }
        @Override
        public void handleMessage(Message msg) {
            // Cleared first, so the postDelayed below can schedule exactly one next poll.
            alreadyStarted = false;

            videoSliceSeekBar.videoPlayingProgress(videoView.getCurrentPosition());
            // Polls every 50 ms while playing and before the right thumb. With the right thumb at
            // 30,000 ms, position 29,980 keeps polling, while 30,010 pauses the video.
            if (videoView.isPlaying() && videoView.getCurrentPosition() < videoSliceSeekBar.getRightProgress()) {
                postDelayed(observerWork, 50);
            }
            else {
                // The else branch is also reached once playback has already stopped; then only the
                // slice bar is unlocked and the status thumb removed.
                if(videoView.isPlaying())
                {
                    videoView.pause();
                    videoControlBtn.setImageResource(R.drawable.crop_play);
                    ivScreen.setVisibility(View.VISIBLE);
                    // The song stops with the video, as in pauseVideo().
                    if (Constant.type== Constant.TYPE.ADD_AUDIO && mp != null && mp.isPlaying()) {
                        mp.pause();
                    }
                }
                videoSliceSeekBar.setSliceBlocked(false);
                videoSliceSeekBar.removeVideoStatusThumb();
            }
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance()
    {
        // This object comes back through getLastNonConfigurationInstance in initData.
        return videoPlayerState;
    }


    private void performVideoViewClick() {

        if (videoView != null && videoView.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }


    /**
     * Each play starts at the left thumb, not where the video was paused, and in add-audio mode
     * playSong reloads the song from its beginning.
     */
    private void playVideo() {

        if (Constant.type== Constant.TYPE.ADD_AUDIO) {
            if (mp != null && song_path != null) {
                playSong(song_path);
            }
        }

        videoView.seekTo(videoSliceSeekBar.getLeftProgress());
        videoView.start();
        // The status thumb is placed at the range start right away; StateObserver then moves it
        // with playback.
        videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
        videoStateObserver.startVideoProgressObserving();
        videoControlBtn.setImageResource(R.drawable.crop_pause);
        ivScreen.setVisibility(View.GONE);
    }

    /**
     * Any exception here is caught and discarded, so callers such as onPause go on.
     */
    private void pauseVideo() {
        try {
            ivScreen.setVisibility(View.VISIBLE);
            videoControlBtn.setImageResource(R.drawable.crop_play);

            if (Constant.type== Constant.TYPE.ADD_AUDIO) {
                if (mp != null && mp.isPlaying()) {
                    mp.pause();
                }
            }

            videoView.pause();
            videoSliceSeekBar.setSliceBlocked(false);
            videoSliceSeekBar.removeVideoStatusThumb();
        } catch(Exception ex) {
        }
    }

    @Override
    public void onResume() {
        // The stored position is restored before the superclass resumes.
        videoView.seekTo(videoPlayerState.getCurrentTime());
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here also pauses the song in add-audio mode, so neither keeps playing in the
        // background.
        pauseVideo();
    }


    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);


        switch(requestCode) {

            case REQ_SONG:

                if (resultCode==Activity.RESULT_OK) {
                    // data is read only on RESULT_OK; for other result codes it is not touched.
                    song_path = data.getStringExtra("path");
                } else if (resultCode==Activity.RESULT_CANCELED) {
                    Toast.makeText(mContext, "Song Selection cancelled..", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Error in Song Selection..", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }



    /**
     * Song player for add-audio previews, created in onCreate and released in onDestroy.
     */
    MediaPlayer mp;

    public void playSong(String song_path) {

        try {
            // stop or reset puts the player back in its idle state, which setDataSource requires.
            if(mp.isPlaying()) {
                mp.stop();
                mp.reset();
            } else {
                mp.reset();
            }

            mp.setDataSource(song_path);
            // prepare() loads the file synchronously on the calling thread before the listener is
            // set.
            mp.prepare();

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mp.start();
                }
            });
        } catch(Exception ex) {
            // Any failure in loading the song is only logged under this tag; the video still
            // plays.
            Log.d("MPPPPPP","popupSongConfirmation: "+ex.toString());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The song player is released once the activity is destroyed.
        if (mp != null) {
            mp.release();
        }
    }

}
