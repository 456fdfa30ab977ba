/*
 * Runs the app's real launch path under Robolectric and prints what a user would first see. Media
 * files are staged in emulated external storage before the media provider is registered, so the
 * first query already finds them. The launcher is then built from the manifest's launch intent,
 * and any storage prompt is answered yes. Queued main-thread work is drained before the first
 * RecyclerView in the window is read through Device.rows.
 */
package com.download.freevideotomp3.audioconvert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.nio.file.Files;

import host.MediaStoreProvider;

/**
 * The start command (see README.md), not a test: copies the files of the folder named by
 * -Dmedia into the device's storage, starts the launcher activity, allows storage access at its
 * prompt, and prints the rows of its first screen, a line a row.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // -Dmedia must name an existing directory, because listFiles gives null otherwise and the
        // loop throws. Subfolders are skipped, since only plain files are copied.
        for (File file : new File(System.getProperty("media")).listFiles()) {
            if (file.isFile()) {
                // Files.copy without options throws if storage already holds a file of that name.
                Files.copy(file.toPath(), new File(Environment.getExternalStorageDirectory(), file.getName()).toPath());
            }
        }
        // Registered after the copy, so that files are in place before the app's first MediaStore
        // query, which reaches this provider through the "media" authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The class is taken from the launch intent, so the command follows whichever activity the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Null when the launcher never asked for a permission; the activity is then read as it is.
        if (request != null) {
            shadowOf(application).grantPermissions(request.requestedPermissions);
            // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
            // is reported as granted.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        // Runs work the grant posted to the main looper, such as loading the list, before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        for (String row : Device.rows(findList(activity.getWindow().getDecorView()))) {
            System.out.println(row);
        }
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView found, or null when
     * the tree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
