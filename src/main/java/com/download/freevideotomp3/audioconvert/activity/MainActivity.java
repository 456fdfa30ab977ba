/*
 * Lists the device's videos from the media store once storage permission is held, filters them
 * through the search field, and hands a tapped video to the cutter screen. onCreate stores the
 * export folder and wires the adapter and search watcher to the shared videos list. It then either
 * loads right away or asks for permission and loads in onRequestPermissionsResult. The chosen
 * operation travels through the static Constant.type, not the intent, so it must be set before
 * VideoCutterActivity starts.
 */
package com.download.freevideotomp3.audioconvert.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Toast;

import com.download.freevideotomp3.audioconvert.R;
import com.download.freevideotomp3.audioconvert.adapter.VideoOnlineAdapter;
import com.download.freevideotomp3.audioconvert.model.LocalVideo;
import com.download.freevideotomp3.audioconvert.utils.Constant;
import com.download.freevideotomp3.audioconvert.utils.RVClickListener;
import com.download.freevideotomp3.audioconvert.utils.SPHelper;
import com.download.freevideotomp3.audioconvert.utils.SearchWatcher;
import com.download.freevideotomp3.audioconvert.video_cutter.VideoCutterActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The start screen: lists the device's videos, filtered by the search field. A tapped video opens
 * in VideoCutterActivity in the operation chosen from a list.
 */
public class MainActivity extends Activity {
    /**
     * Request code that lets onRequestPermissionsResult recognise the storage request made in
     * onCreate.
     */
    private static final int REQ_STORAGE = 100;
    /**
     * Backing list shared with the adapter: loadVideos appends to it and click positions index
     * into it, so it must stay the same instance.
     */
    private final ArrayList<LocalVideo> videos = new ArrayList<>();
    private VideoOnlineAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Exports go to a folder named after the app in the device's external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // Rewritten on every start, so readers of "FOLDER_PATH" see the path computed here.
        new SPHelper(this).putString("FOLDER_PATH", folder.getAbsolutePath());

        adapter = new VideoOnlineAdapter(this, videos, new RVClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the full videos list, not the filtered rows, as RVClickListener
                // requires.
                chooseOperation(videos.get(position).path);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new SearchWatcher(adapter));

        // With permission already held the list fills at once; otherwise it stays empty until the
        // user answers the request.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults means the request was interrupted, and that is handled like a
        // denial.
        if (requestCode == REQ_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            Toast.makeText(this, "Storage permission is needed to list videos..", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadVideos() {
        // The column order here sets the cursor indexes read below: 0 path, 1 title, 2 size, 3
        // duration.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        // No selection clause, so every video in external storage is listed, sorted by title; a
        // null cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The duration is kept as text of milliseconds, e.g. a 90-second clip gives
                // "90000".
                videos.add(new LocalVideo(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        String.valueOf(cursor.getLong(3))));
            }
            cursor.close();
        }
        // One refresh after the whole loop instead of one per row.
        adapter.notifyDataSetChanged();
    }

    private void chooseOperation(final String path) {
        // In the order of Constant.TYPE.
        String[] operations = {"Cut video", "Video to MP3", "Add audio", "Mute video"};
        new AlertDialog.Builder(this)
                .setItems(operations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, mapped onto the enum by position; e.g.
                        // "Video to MP3" at index 1 gives VIDEO_TO_MP3.
                        Constant.type = Constant.TYPE.values()[which];
                        Intent intent = new Intent(MainActivity.this, VideoCutterActivity.class);
                        intent.putExtra("VideoPath", path);
                        startActivity(intent);
                    }
                })
                .show();
    }
}
