/*
 * Every query rebuilds a fresh in-memory table by walking external storage, unlike the real media
 * store, which answers from a kept index; inserts, deletes and updates change nothing here.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's media store (authority "media"), which the host device provides. It
 * answers MediaStore video and audio queries with the files found under the device's external
 * storage: title from the file name, size from the file, duration from this machine's ffprobe.
 * The start command and the tests set it up with Robolectric.setupContentProvider.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "3gp", "webm", "avi", "mov");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI without a video path segment gets the audio extensions, so image or other media
        // URIs also list audio files, unlike the real store.
        List<String> extensions = uri.getPathSegments().contains("video") ? VIDEO : AUDIO;
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + MediaColumns._ID + " INTEGER PRIMARY KEY, " + MediaColumns.DATA + " TEXT, "
                + MediaColumns.TITLE + " TEXT, " + MediaColumns.DISPLAY_NAME + " TEXT, " + MediaColumns.SIZE + " INTEGER, "
                + MediaColumns.DURATION + " INTEGER, " + AudioColumns.IS_MUSIC + " INTEGER)");
        scan(Environment.getExternalStorageDirectory(), extensions, db);
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void scan(File folder, List<String> extensions, SQLiteDatabase db) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isDirectory()) {
                scan(file, extensions, db);
            } else if (dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase())) {
                ContentValues values = new ContentValues();
                values.put(MediaColumns.DATA, file.getAbsolutePath());
                values.put(MediaColumns.TITLE, name.substring(0, dot));
                values.put(MediaColumns.DISPLAY_NAME, name);
                values.put(MediaColumns.SIZE, file.length());
                values.put(MediaColumns.DURATION, durationMs(file));
                values.put(AudioColumns.IS_MUSIC, extensions == AUDIO ? 1 : 0);
                db.insert("files", null, values);
            }
        }
    }

    /**
     * The length of a media file in whole milliseconds as ffprobe reads it; 0 when it can't.
     */
    public static long durationMs(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getAbsolutePath()).start();
            String seconds = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            process.waitFor();
            return Math.round(Double.parseDouble(seconds) * 1000);
        } catch (IOException | InterruptedException | NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
