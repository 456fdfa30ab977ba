/*
 * Exercises the main screen against three staged files served through the registered media
 * provider: two videos and one song. The tests cover which rows appear once storage access is
 * answered, how the title filter narrows them, and which editing screen a tapped video opens in.
 * Every test goes through start, which checks that the activity asked for exactly the
 * write-storage permission and replies with a single answer.
 */
package com.download.freevideotomp3.audioconvert.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Filterable;

import com.download.freevideotomp3.audioconvert.Device;
import com.download.freevideotomp3.audioconvert.R;
import com.download.freevideotomp3.audioconvert.utils.Constant;
import com.download.freevideotomp3.audioconvert.utils.SPHelper;
import com.download.freevideotomp3.audioconvert.utils.Utils;
import com.download.freevideotomp3.audioconvert.video_cutter.VideoCutterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.Arrays;

import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File beach;
    private File walk;

    @Before
    public void setUp() throws Exception {
        beach = Device.makeMedia("beach.mp4", 3, true);
        walk = Device.makeMedia("city walk.mkv", 2, true);
        // The song is staged as non-video and never appears in the expected rows, so the screen
        // lists videos only.
        Device.makeMedia("song.mp3", 2, false);
        // Registered after the files exist, so the activity's query sees all three.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private MainActivity start(int answer) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // One answer matches the one requested permission checked above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        return activity;
    }

    @Test
    public void listsTheVideosOnceStorageIsAllowedAndFiltersThemByTitle() throws Exception {
        MainActivity activity = start(PackageManager.PERMISSION_GRANTED);
        // Granting access also stores the output folder: AudioConvert under external storage,
        // saved as FOLDER_PATH.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AudioConvert").getPath(),
                new SPHelper(activity).getString("FOLDER_PATH"));
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A row is the title without its extension, then the duration as mm:ss, then the formatted
        // size. The staged 3 gives "00:03".
        String beachRow = "beach | 00:03 | " + Utils.formatFileSize(beach.length());
        String walkRow = "city walk | 00:02 | " + Utils.formatFileSize(walk.length());
        assertEquals(Arrays.asList(beachRow, walkRow), Device.rows(list));

        EditText search = activity.findViewById(R.id.et_search);
        // On a phone this runs on a worker thread, here in place: the rows stay until the results are published.
        ReflectionHelpers.callInstanceMethod(((Filterable) list.getAdapter()).getFilter(), "performFiltering",
                ClassParameter.from(CharSequence.class, "WALK"));
        assertEquals(2, list.getAdapter().getItemCount());
        // The upper-case query still matches "city walk", so matching ignores case. The result
        // arrives later, which is why the count is polled instead of read at once.
        search.setText("WALK");
        Device.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(walkRow), Device.rows(list));
        // Clearing the query brings both videos back.
        search.setText("");
        Device.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void deniedStorageListsNothing() {
        MainActivity activity = start(PackageManager.PERMISSION_DENIED);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The toast text must match exactly, including its two trailing dots.
        assertEquals("Storage permission is needed to list videos..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedVideoOpensInTheChosenOperation() throws Exception {
        MainActivity activity = start(PackageManager.PERMISSION_GRANTED);
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Each operation is picked by its ordinal, so the dialog must list the operations in enum
        // order.
        for (Constant.TYPE type : Constant.TYPE.values()) {
            // Waits each round until both rows are laid out, because child 1, the second row, is
            // walk.
            Device.waitUntil(() -> list.getChildCount() == 2);
            list.getChildAt(1).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type.ordinal());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoCutterActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(walk.getPath(), next.getStringExtra("VideoPath"));
            // The chosen operation travels in the static Constant.type, not in the intent, and it
            // is still set when the next test runs.
            assertEquals(type, Constant.type);
        }
    }
}
