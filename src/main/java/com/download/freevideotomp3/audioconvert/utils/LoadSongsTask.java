/*
 * An AsyncTask whose background step runs one media store query and whose main-thread step passes
 * the whole list to the listener in a single call. Callers create a new task for each load, since
 * an AsyncTask instance runs only once.
 */
package com.download.freevideotomp3.audioconvert.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Reads the device's songs from the media store off the main thread and hands them to the
 * listener on it.
 */
public class LoadSongsTask extends AsyncTask<Void, Void, ArrayList<LoadSongsTask.Song>> {

    public static class Song {
        public String name;
        public String path;

        public Song(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }

    public interface SongsListener {
        void onLoaded(ArrayList<Song> songs);
    }

    private final ContentResolver resolver;
    private final SongsListener listener;

    public LoadSongsTask(ContentResolver resolver, SongsListener listener) {
        this.resolver = resolver;
        this.listener = listener;
    }

    @Override
    protected ArrayList<Song> doInBackground(Void... voids) {
        ArrayList<Song> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        // IS_MUSIC != "0" keeps only the rows the media store flags as music; rows come back
        // sorted by title, and a null cursor gives an empty list.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The indexes follow the projection: 0 title, 1 path.
                songs.add(new Song(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return songs;
    }

    @Override
    protected void onPostExecute(ArrayList<Song> songs) {
        // Runs on the main thread, so the listener may touch views directly.
        listener.onLoaded(songs);
    }
}
