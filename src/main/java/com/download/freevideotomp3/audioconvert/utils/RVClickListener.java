/*
 * Implemented by the screens, which look up the tapped item in the list they gave the adapter.
 */
package com.download.freevideotomp3.audioconvert.utils;

/**
 * Row taps of the list adapters; the position is the index in the adapter's full list.
 */
public interface RVClickListener {
    void onItemClick(int position);
}
