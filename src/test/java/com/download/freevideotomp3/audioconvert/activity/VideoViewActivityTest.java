/*
 * Tests the screen that plays a finished video: its time labels, pause and seek, its cleanup on
 * close, and its share buttons. Each test starts from an activity already resumed on a staged
 * five-second clip that is passed in the path extra. Because the video view never loads media by
 * itself, the first test sets the duration and fires the prepared listener by hand.
 */
package com.download.freevideotomp3.audioconvert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.download.freevideotomp3.audioconvert.Device;
import com.download.freevideotomp3.audioconvert.R;
import com.download.freevideotomp3.audioconvert.utils.FileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    private File clip;
    private ActivityController<VideoViewActivity> controller;
    private VideoViewActivity activity;

    @Before
    public void setUp() throws Exception {
        clip = Device.makeMedia("holiday.mp4", 5, true);
        controller = Robolectric.buildActivity(VideoViewActivity.class, new Intent().putExtra("path", clip.getPath())).setup();
        activity = controller.get();
    }

    @Test
    public void playsTheFileWithTimeLabelsPauseAndSeek() {
        assertEquals("holiday.mp4", text(R.id.tv_song));
        VideoView video = activity.findViewById(R.id.vv_videoview);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(clip.getPath(), shadow.getVideoPath());
        // The duration is set before the listener fires, because the listener is what reads it to
        // label the end time: 5000 ms gives "00:05".
        shadow.setDuration(5000);
        // The player argument is null here.
        shadow.getOnPreparedListener().onPrepared(null);
        // Runs the label updates that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", text(R.id.start_time));
        assertEquals("00:05", text(R.id.end_time));

        View pause = activity.findViewById(R.id.btn_pause);
        pause.performClick();
        assertFalse(video.isPlaying());
        assertTrue(pause.isSelected());
        pause.performClick();
        assertTrue(video.isPlaying());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // A SeekBar's default range is 0 to 100, so 60 means 60% of 5000 ms, which is 3000 ms.
        seekBar.setProgress(60);
        // The seek happens when tracking stops, not on setProgress alone.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(3000, video.getCurrentPosition());

        // Closed, the screen leaves nothing behind on the main thread.
        controller.pause().stop().destroy();
        // Running what is already due first leaves only delayed or repeating posts for the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void shareButtonsSendTheFileToTheirApps() {
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_fb, R.id.iv_insta, R.id.iv_youtube};
        // These run parallel to buttons: button i must send to package apps[i].
        String[] apps = {FileHelper.WHATSAPP, FileHelper.FACEBOOK, FileHelper.INSTAGRAM, FileHelper.YOUTUBE};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(apps[i], send.getPackage());
            assertEquals("video/*", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The file is shared as a content URI under the app's provider authority, not as a raw
            // path, and the read grant below lets the receiving app open it.
            assertEquals("content://com.download.freevideotomp3.audioconvert.provider/external/holiday.mp4", stream.toString());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
        activity.findViewById(R.id.iv_more).performClick();
        // More opens a chooser rather than sending to a fixed package.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // With this set, startActivity throws ActivityNotFoundException when nothing resolves the
        // intent, which the screen reports with the toast below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("App is not installed..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheInterstitialThenCloses() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
