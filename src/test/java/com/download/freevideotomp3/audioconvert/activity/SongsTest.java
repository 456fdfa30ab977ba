/*
 * Covers the two song screens. The selection screen lists only audio from the media provider,
 * filters it by title, and returns the tapped song's path as an OK result. The preview screen
 * plays the file named by the path extra, toggles pause together with the button's selected state,
 * and releases its player when destroyed.
 */
package com.download.freevideotomp3.audioconvert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import com.download.freevideotomp3.audioconvert.Device;
import com.download.freevideotomp3.audioconvert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    @Test
    public void songScreenListsTheSongsFiltersThemAndSendsTheTappedOneBack() throws Exception {
        Device.makeMedia("rain.mp3", 2, false);
        File sunny = Device.makeMedia("sunny day.mp3", 2, false);
        // The video is staged only to show that it is left out of the song list.
        Device.makeMedia("clip.mp4", 2, true);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        SongSelectionActivity activity = Robolectric.buildActivity(SongSelectionActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for laid-out child views, not the adapter count, because a row must exist as a
        // view before it can be clicked.
        Device.waitUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("rain", "sunny day"), Device.rows(list));

        // As on the main screen, running the filter directly must leave the shown list unchanged
        // until its results are published.
        ReflectionHelpers.callInstanceMethod(((Filterable) list.getAdapter()).getFilter(), "performFiltering",
                ClassParameter.from(CharSequence.class, "SUN"));
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.et_search)).setText("SUN");
        // After "SUN", only "sunny day" is left, so child 0 is that song.
        Device.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The path goes back under the "path" extra, the same key the cutter test sends into the
        // cutter screen.
        assertEquals(sunny.getPath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheSongScreenCancels() {
        // No provider or files are set up here; backing out without a choice must still give a
        // cancelled result.
        SongSelectionActivity activity = Robolectric.buildActivity(SongSelectionActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewShowsTheNamePlaysPausesResumesAndReleases() throws Exception {
        File tune = Device.makeMedia("tune.mp3", 3, false);
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer built, so the test can reach the player the screen creates.
        // Index 0 assumes it is the first one built.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<SongPreviewActivity> controller = Robolectric.buildActivity(SongPreviewActivity.class,
                new Intent().putExtra("path", tune.getPath())).setup();
        SongPreviewActivity activity = controller.get();
        // Shows the full file name with its extension, unlike the rows of the selection list.
        assertEquals("tune.mp3", ((TextView) activity.findViewById(R.id.tv_song)).getText().toString());
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());

        View button = activity.findViewById(R.id.btn_pause);
        button.performClick();
        assertFalse(player.isPlaying());
        // Selected marks the paused state, and it is cleared again on resume.
        assertTrue(button.isSelected());
        button.performClick();
        assertTrue(player.isPlaying());
        assertFalse(button.isSelected());

        controller.pause().stop().destroy();
        // END is the state a released player reaches, so destroying the screen must release it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
