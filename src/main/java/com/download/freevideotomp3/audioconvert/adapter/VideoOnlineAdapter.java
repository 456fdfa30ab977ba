/*
 * Backs a RecyclerView of local video files, each row showing the title, formatted duration,
 * formatted size and a thumbnail that Glide loads from the file path. getFilter narrows the rows
 * by title and swaps the visible videoFilterList on the UI thread, while videoList stays the full
 * set that click indices refer to. Until a non-empty query is published, both fields hold the same
 * list object.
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
import com.download.freevideotomp3.audioconvert.model.LocalVideo;
import com.download.freevideotomp3.audioconvert.utils.RVClickListener;
import com.download.freevideotomp3.audioconvert.utils.Utils;

import java.util.ArrayList;

public class VideoOnlineAdapter extends RecyclerView.Adapter<VideoOnlineAdapter.MyViewHolder> implements Filterable {

    /**
     * Full list as given by the caller, kept by reference; click indices are reported against it.
     */
    private ArrayList<LocalVideo> videoList;
    /**
     * Rows currently shown; getItemCount and onBindViewHolder read only this list.
     */
    private ArrayList<LocalVideo> videoFilterList;
    private Context mContext;
    private RVClickListener clickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearMain;
        private ImageView ivThumb;
        private TextView tvTitle;
        private TextView tvDuration;
        private TextView tvSize;

        MyViewHolder(View view) {
            super(view);
            linearMain = view.findViewById(R.id.linear_main);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDuration = view.findViewById(R.id.tv_duration);
            tvSize = view.findViewById(R.id.tv_size);

        }
    }

    public VideoOnlineAdapter(Context mContext, ArrayList<LocalVideo> videoList, RVClickListener clickListener) {
        this.mContext = mContext;
        this.videoList = videoList;
        this.videoFilterList = videoList;
        this.clickListener = clickListener;
    }

    @Override
    public VideoOnlineAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_videos, parent, false);

        // Final so the click listener reads the holder's position at click time, after any
        // rebinding.
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Translates the clicked row back to its index in the full videoList; indexOf uses
                // equals and returns the first match, or -1 if the item is absent.
                clickListener.onItemClick(videoList.indexOf(videoFilterList.get(myViewHolder.getPosition())));
            }
        });
        return myViewHolder;
    }

    /**
     * Each call returns a new Filter; its result is either videoList itself or a freshly built
     * list.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread, so the shown videoFilterList is left to publishResults.
                String charString = charSequence.toString();
                ArrayList<LocalVideo> results;
                if (charString.isEmpty()) {
                    // An empty query returns videoList itself rather than a copy, so positions
                    // match the full list again.
                    results = videoList;
                } else {
                    ArrayList<LocalVideo> filteredList = new ArrayList<>();
                    for (LocalVideo v : videoList) {
                        // Case-insensitive substring match on the title in the default locale: the
                        // query "trip" keeps "Road Trip". A null title would throw here.
                        if (v.title.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(v);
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
                // Applied on the UI thread, then every row is rebound against the new list.
                videoFilterList = (ArrayList<LocalVideo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        String path = videoFilterList.get(position).path;
        String title = videoFilterList.get(position).title;
        long size = videoFilterList.get(position).size;

        // duration is a string; Long.parseLong throws NumberFormatException on null or non-numeric
        // text, which stops binding this row.
        myViewHolder.tvDuration.setText(Utils.generateTime(Long.parseLong(videoFilterList.get( position).duration)));
        myViewHolder.tvSize.setText(Utils.formatFileSize(size));
        myViewHolder.tvTitle.setText(title);

        // Glide decodes a frame from the local video path; placeholder and error share v_thumb,
        // and RESOURCE caches the transformed image rather than the video.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.v_thumb)
                        .error(R.drawable.v_thumb)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false also lets Glide apply its error drawable to the target.
                        myViewHolder.ivThumb.setImageResource(R.drawable.v_thumb);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded frame into ivThumb as usual.
                        return false;
                    }
                })
                .into(myViewHolder.ivThumb);
    }

    @Override
    public int getItemCount() {
        return videoFilterList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow row slots, not videos, and shift when filtering
        // changes the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a recycled holder is only reused for that same
        // position.
        return position;
    }
}
