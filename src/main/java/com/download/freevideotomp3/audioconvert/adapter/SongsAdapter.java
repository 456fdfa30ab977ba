/*
 * Backs a RecyclerView of songs, each row showing a name and a thumbnail that Glide loads from the
 * song's path. getFilter builds a matching list off the UI thread and publishResults swaps it in,
 * while a click is turned back into an index into the original list before it reaches the
 * RVClickListener.
 */
package com.download.freevideotomp3.audioconvert.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.download.freevideotomp3.audioconvert.R;
import com.download.freevideotomp3.audioconvert.utils.LoadSongsTask.Song;
import com.download.freevideotomp3.audioconvert.utils.RVClickListener;

import java.util.ArrayList;

/**
 * Lists songs and filters them by name. Visible rows come from songFilterList, which is the full
 * list itself until a non-empty query replaces it.
 */
public class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.MyViewHolder> implements Filterable {

    /**
     * The caller's list, kept by reference and not copied, so changes made to it later reach both
     * filtering and the unfiltered rows.
     */
    private ArrayList<Song> songList;
    private ArrayList<Song> songFilterList;
    private Context mContext;
    private RVClickListener clickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearMain;
        private ImageView ivThumb;
        private TextView tvName;

        MyViewHolder(View view) {
            super(view);
            linearMain = view.findViewById(R.id.linear_main);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvName = view.findViewById(R.id.tv_lyrics);
        }
    }

    public SongsAdapter(Context mContext, ArrayList<Song> songList, RVClickListener clickListener) {
        this.mContext = mContext;
        this.songList = songList;
        this.songFilterList = songList;
        this.clickListener = clickListener;
    }

    @Override
    public SongsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_songs, parent, false);

        // Final so the click listener can ask the holder for its position at click time, not the
        // position it was created for.
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row's index in the full list, not in the filtered one, so callers
                // can index songList directly. indexOf matches by equals and returns the first
                // match.
                clickListener.onItemClick(songList.indexOf(songFilterList.get(myViewHolder.getPosition())));
            }
        });
        return myViewHolder;
    }

    /**
     * Each call returns a new Filter; its result is either songList itself or a freshly built
     * list.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread, so the shown songFilterList is left to publishResults.
                String charString = charSequence.toString();
                ArrayList<Song> results;
                // An empty query restores the full list object itself, so row positions and
                // songList indices line up again.
                if (charString.isEmpty()) {
                    results = songList;
                } else {
                    ArrayList<Song> filteredList = new ArrayList<>();
                    for (Song s : songList) {
                        // Case-insensitive substring match in the default locale: the query "Ab"
                        // keeps a song named "My abc mix". A song with a null name would throw
                        // here.
                        if (s.name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(s);
                        }
                    }
                    results = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; swapping the list and notifying in one step keeps
                // getItemCount and onBindViewHolder consistent.
                songFilterList = (ArrayList<Song>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        myViewHolder.tvName.setText(songFilterList.get(position).name);
        // The placeholder shows while loading and the error drawable on failure, both the same
        // image; DiskCacheStrategy.RESOURCE caches the decoded, transformed image rather than the
        // source file.
        Glide.with(mContext).load(songFilterList.get(position).path)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.a_thumb)
                        .error(R.drawable.a_thumb)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false also lets Glide go on to apply its error drawable to the
                        // target.
                        myViewHolder.ivThumb.setImageResource(R.drawable.a_thumb);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded image into ivThumb as usual.
                        return false;
                    }
                })
                .into(myViewHolder.ivThumb);
    }

    @Override
    public int getItemCount() {
        return songFilterList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a row slot, not a song, and changes as filtering
        // moves rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position and inflates a new one for every other position.
        return position;
    }
}
