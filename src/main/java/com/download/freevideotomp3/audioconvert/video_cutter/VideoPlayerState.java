/*
 * A mutable holder of the selection: start and stop are its ends. getDuration derives their
 * difference instead of storing it, so it follows either setter. reset clears the times but keeps
 * filename.
 */
package com.download.freevideotomp3.audioconvert.video_cutter;

/**
 * The cutter's selection and position, all in milliseconds; kept across configuration changes.
 */
public class VideoPlayerState {
    private String filename;
    private int start;
    private int stop;
    private int currentTime;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void reset() {
        start = 0;
        stop = 0;
        currentTime = 0;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getStart() {
        return start;
    }

    public int getDuration() {
        // e.g. start 2000 and stop 7000 give 5000.
        return stop - start;
    }

    public int getCurrentTime() {
        return currentTime;
    }
}
