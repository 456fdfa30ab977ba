/*
 * FFmpegCommand calls onStart, then either onSuccess with the output path or onError.
 */
package com.download.freevideotomp3.audioconvert.interfaces;

/**
 * Progress of an ffmpeg command, reported on the main thread.
 */
public interface CommandListener {
    void onStart();

    void onSuccess(String path);

    void onError();
}
