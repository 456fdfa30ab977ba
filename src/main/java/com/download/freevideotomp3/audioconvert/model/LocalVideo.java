/*
 * A plain holder that MainActivity fills from one media store row; path is the file path, and size
 * is in bytes.
 */
package com.download.freevideotomp3.audioconvert.model;

/**
 * A video of the device's media store. duration is the text of whole milliseconds.
 */
public class LocalVideo {
    public String path;
    public String title;
    public long size;
    public String duration;

    public LocalVideo(String path, String title, long size, String duration) {
        this.path = path;
        this.title = title;
        this.size = size;
        this.duration = duration;
    }
}
