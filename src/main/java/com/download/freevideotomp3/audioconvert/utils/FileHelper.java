/*
 * Helpers for exported files: sharing one file with another app through a content URI from the
 * app's FileProvider, and listing the files in a folder. share picks the MIME type from the file's
 * extension. It then either targets the given package or lets the user choose an app.
 */
package com.download.freevideotomp3.audioconvert.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class FileHelper {

    /**
     * Package names that can be passed as share's app argument to send the file straight to that
     * app.
     */
    public static final String WHATSAPP = "com.whatsapp";
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String YOUTUBE = "com.google.android.youtube";

    /**
     * Sends the file to the app with the given package, or through a chooser when app is null.
     */
    public static void share(Context context, String path, String app) {
        // The authority must match the provider declared for this app, its package name plus
        // ".provider", and the file must lie under a path that provider exposes, or this call
        // throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(path.endsWith(".mp3") ? "audio/*" : "video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (app == null) {
            context.startActivity(Intent.createChooser(intent, "Share via"));
            return;
        }
        intent.setPackage(app);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "App is not installed..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The paths of the files in the folder; empty when it holds none.
     */
    public static ArrayList<String> loadFiles(String folder) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped; listFiles returns null for a missing or unreadable
                // folder, which yields the empty list.
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
