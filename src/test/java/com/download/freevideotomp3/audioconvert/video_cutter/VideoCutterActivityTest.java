/*
 * Drives the cutter screen through each operation chosen in the static Constant.type. The tests
 * cover the range bar and its labels, playback held inside the range, the name dialog and
 * overwrite prompt, and real exports whose output is checked by probing the written file. The
 * video view never loads media here, so each open builds a MediaPlayer over the staged clip and
 * hands it to the prepared listener, which is what sets the duration and labels. The output folder
 * is stored under FOLDER_PATH first, as the main screen does once storage is granted.
 */
package com.download.freevideotomp3.audioconvert.video_cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.download.freevideotomp3.audioconvert.Device;
import com.download.freevideotomp3.audioconvert.R;
import com.download.freevideotomp3.audioconvert.activity.SongPreviewActivity;
import com.download.freevideotomp3.audioconvert.activity.SongSelectionActivity;
import com.download.freevideotomp3.audioconvert.activity.VideoViewActivity;
import com.download.freevideotomp3.audioconvert.command.MuteVideo;
import com.download.freevideotomp3.audioconvert.interfaces.CommandListener;
import com.download.freevideotomp3.audioconvert.utils.Constant;
import com.download.freevideotomp3.audioconvert.utils.FileHelper;
import com.download.freevideotomp3.audioconvert.utils.SPHelper;
import com.download.freevideotomp3.audioconvert.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCutterActivityTest {
    private File clip;
    private File folder;

    @Before
    public void setUp() throws Exception {
        // A five-second video, so ranges below are measured against 5000 ms.
        clip = Device.makeMedia("clip.mp4", 5, true);
        folder = new File(Environment.getExternalStorageDirectory(), "AudioConvert");
        // Stored before any activity is built, so every export lands in this folder.
        new SPHelper(RuntimeEnvironment.getApplication()).putString("FOLDER_PATH", folder.getPath());
    }

    private VideoCutterActivity open(Constant.TYPE type) throws Exception {
        // Set before the build, because the mode is a static shared with other tests; a value left
        // over from an earlier test would otherwise apply.
        Constant.type = type;
        VideoCutterActivity activity = Robolectric.buildActivity(VideoCutterActivity.class,
                new Intent().putExtra("VideoPath", clip.getPath())).setup().get();
        prepare(activity);
        return activity;
    }

    /**
     * What the phone does once it has loaded the video: hands its player to the prepared listener.
     */
    private void prepare(VideoCutterActivity activity) throws Exception {
        // A prepared player over the real clip, from which the screen reads the 5000 ms duration
        // checked in the first test.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip.getPath());
        player.prepare();
        VideoView video = activity.findViewById(R.id.videoview);
        shadowOf(video).getOnPreparedListener().onPrepared(player);
    }

    private static void drag(View view, float from, float to) {
        // Down, one move and up, all at the same time at the vertical middle, so x alone decides
        // where a thumb goes.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the icon was created from, which tells the play and pause images apart.
     */
    private static int imageOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps create and types the name into the dialog that asks for it.
     */
    private static AlertDialog create(Activity activity, String name) {
        activity.findViewById(R.id.iv_create).performClick();
        // The latest dialog is the name prompt, whose custom view is the EditText that receives
        // the name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        return dialog;
    }

    /**
     * Presses a dialog button; its listener runs from the main thread's queue.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rangeFollowsTheThumbsAndPlaybackStopsAtTheRightBound() throws Exception {
        VideoCutterActivity activity = open(Constant.TYPE.VIDEO_CUTTER);
        // The retained state exposes the range and duration the screen tracks, so they can be
        // checked beside the labels.
        VideoPlayerState state = (VideoPlayerState) activity.onRetainNonConfigurationInstance();
        assertEquals("00:00", text(activity, R.id.left_pointer));
        assertEquals("00:05", text(activity, R.id.right_pointer));
        assertEquals(5000, state.getDuration());

        SliceSeekBar bar = activity.findViewById(R.id.seek_bar);
        // Left edge to half width moves the left thumb to about 2500 ms. Integer division gives 2,
        // and the label likewise truncates to "00:02".
        drag(bar, 0, bar.getWidth() / 2f);
        assertEquals(2, bar.getLeftProgress() / 1000);
        assertEquals("00:02", text(activity, R.id.left_pointer));
        assertEquals(bar.getLeftProgress(), state.getStart());
        // Past the right edge the left thumb stops at the duration, 5000, level with the right
        // thumb.
        drag(bar, bar.getWidth() / 2f, bar.getWidth() + 50);
        assertEquals(5000, bar.getLeftProgress());
        assertEquals(5000, bar.getRightProgress());
        bar.setSliceBlocked(true);
        // While slicing is blocked, the drag leaves both thumbs where they are.
        drag(bar, bar.getWidth(), 0);
        assertEquals(5000, bar.getLeftProgress());

        bar.setLeftProgress(1000);
        bar.setRightProgress(3000);
        VideoView video = activity.findViewById(R.id.videoview);
        activity.findViewById(R.id.iv_play_pause).performClick();
        assertTrue(video.isPlaying());
        // Play starts at the left bound, 1000 ms, not at 0.
        assertEquals(1000, video.getCurrentPosition());
        assertEquals(R.drawable.crop_pause, imageOf(activity, R.id.iv_play_pause));
        video.seekTo(3000);
        // Reaching the right bound, 3000 ms, must stop playback and restore the play icon within
        // 100 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.crop_play, imageOf(activity, R.id.iv_play_pause));
    }

    @Test
    public void nameDialogRefusesBlankAndCancelAndAsksBeforeOverwriting() throws Exception {
        VideoCutterActivity activity = open(Constant.TYPE.VIDEO_CUTTER);
        // A name of only a space counts as empty.
        press(create(activity, " "), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Empty name..", ShadowToast.getTextOfLatestToast());
        press(create(activity, "any"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Name input cancelled..", ShadowToast.getTextOfLatestToast());

        folder.mkdirs();
        // The cutter writes .mkv, so this name collides with "taken" as typed.
        File taken = new File(folder, "taken.mkv");
        taken.createNewFile();
        press(create(activity, "taken"), DialogInterface.BUTTON_POSITIVE);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("already exists"));
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        // Declining the overwrite leaves the existing empty file untouched and keeps the screen
        // open.
        assertEquals(0, taken.length());
        assertFalse(activity.isFinishing());
    }

    /**
     * Selects 1 s to 3 s, exports under the name, and returns the screen that opens the result.
     */
    private static Intent export(VideoCutterActivity activity, String name, boolean replace) throws Exception {
        SliceSeekBar bar = activity.findViewById(R.id.seek_bar);
        bar.setLeftProgress(1000);
        bar.setRightProgress(3000);
        press(create(activity, name), DialogInterface.BUTTON_POSITIVE);
        // Needed only when the target already exists, since that is when the overwrite prompt
        // appears.
        if (replace) {
            press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        // The export finishes off the main thread, so the test waits for the next screen to be
        // started.
        Device.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, File file, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(file.getPath(), intent.getStringExtra("path"));
    }

    @Test
    public void cutReplacesTheChosenFileWithTheRange() throws Exception {
        folder.mkdirs();
        File out = new File(folder, "cut.mkv");
        out.createNewFile();
        Intent next = export(open(Constant.TYPE.VIDEO_CUTTER), "cut", true);
        assertOpens(VideoViewActivity.class, out, next);
        // Both streams are kept, and the 1 s to 3 s range gives 2.0 s.
        assertEquals("video,audio 2.0", Device.probe(out));
    }

    @Test
    public void videoToMp3WritesTheRangesSound() throws Exception {
        // This mode writes .mp3 and opens the song preview, while the others write .mkv and open
        // the video screen.
        Intent next = export(open(Constant.TYPE.VIDEO_TO_MP3), "sound", false);
        File out = new File(folder, "sound.mp3");
        assertOpens(SongPreviewActivity.class, out, next);
        assertEquals("audio 2.0", Device.probe(out));
    }

    @Test
    public void muteWritesTheRangesPictureOnly() throws Exception {
        Intent next = export(open(Constant.TYPE.MUTE_VIDEO), "quiet", false);
        File out = new File(folder, "quiet.mkv");
        assertOpens(VideoViewActivity.class, out, next);
        assertEquals("video 2.0", Device.probe(out));
    }

    @Test
    public void addAudioLaysThePickedSongUnderTheClip() throws Exception {
        // At 4 s, the song is longer than the 2 s range it is laid under.
        File song = Device.makeMedia("song.mp3", 4, false);
        VideoCutterActivity activity = open(Constant.TYPE.ADD_AUDIO);
        View addAudio = activity.findViewById(R.id.iv_add_audio);
        assertEquals(View.VISIBLE, addAudio.getVisibility());
        addAudio.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongSelectionActivity.class.getName(), pick.getComponent().getClassName());
        // A cancelled pick only shows a toast, and the mode stays usable for the second try below.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Song Selection cancelled..", ShadowToast.getTextOfLatestToast());

        addAudio.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", song.getPath()));
        // Prepared again after the pick, because playback in this mode needs a loaded video as
        // well as the picked song.
        prepare(activity);
        activity.findViewById(R.id.iv_play_pause).performClick();
        // Playing must load the picked song into the screen's own player, mp.
        assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(activity.mp).getDataSource());
        // A second tap pauses before export.
        activity.findViewById(R.id.iv_play_pause).performClick();

        Intent next = export(activity, "dub", false);
        File out = new File(folder, "dub.mkv");
        assertOpens(VideoViewActivity.class, out, next);
        assertEquals("video,audio 2.0", Device.probe(out));
        // Intermediate files in the temp folder must be gone once the export is done.
        assertTrue(FileHelper.loadFiles(Utils.getTempPath(activity)).isEmpty());
    }

    @Test
    public void aFailedCommandReportsStartThenError() throws Exception {
        final List<String> heard = new ArrayList<>();
        // The input does not exist, so the command fails.
        new MuteVideo(RuntimeEnvironment.getApplication(), "0", "1", "/missing.mp4", folder + "/x.mkv", new CommandListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onSuccess(String path) {
                heard.add("success");
            }

            @Override
            public void onError() {
                heard.add("error");
            }
        }).execute();
        // Waits for two callbacks, and the order must be start then error, with no success.
        Device.waitUntil(() -> heard.size() == 2);
        assertEquals(Arrays.asList("start", "error"), heard);
    }
}
