/*
 * A picker screen that another activity starts for a result, to get one song path. The songs list
 * is shared by the adapter, the click listener and the LoadSongsTask callback. The task reads the
 * media store in the background and appends to the list on the main thread, after which the
 * adapter is told to redraw. Until that callback runs the list is empty and there is no row to
 * tap.
 */
package com.download.freevideotomp3.audioconvert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.download.freevideotomp3.audioconvert.R;
import com.download.freevideotomp3.audioconvert.adapter.SongsAdapter;
import com.download.freevideotomp3.audioconvert.utils.LoadSongsTask;
import com.download.freevideotomp3.audioconvert.utils.LoadSongsTask.Song;
import com.download.freevideotomp3.audioconvert.utils.RVClickListener;
import com.download.freevideotomp3.audioconvert.utils.SearchWatcher;

import java.util.ArrayList;

/**
 * Lists the device's songs, filtered by the search field. A tapped song goes back to the caller
 * as RESULT_OK with its path in the "path" extra; back leaves with RESULT_CANCELED.
 */
public class SongSelectionActivity extends Activity {
    /**
     * Filled only by the load callback; the click listener indexes into it with adapter positions.
     */
    private final ArrayList<Song> songs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // final so that the load callback below can refresh it.
        final SongsAdapter adapter = new SongsAdapter(this, songs, new RVClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent data = new Intent();
                data.putExtra("path", songs.get(position).path);
                // The result is set before finish() so that the caller receives it together with
                // the extra.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new SearchWatcher(adapter));

        // Loading starts after the adapter and search field are wired, so the first refresh has a
        // list to draw into.
        new LoadSongsTask(getContentResolver(), new LoadSongsTask.SongsListener() {
            @Override
            public void onLoaded(ArrayList<Song> loaded) {
                songs.addAll(loaded);
                adapter.notifyDataSetChanged();
            }
        }).execute();
    }
}
