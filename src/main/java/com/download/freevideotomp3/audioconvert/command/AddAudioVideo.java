/*
 * Builds ffmpeg arguments that take the first video stream of the video and the first audio stream
 * of the song, copy the picture without re-encoding, and overwrite output with -y.
 */
package com.download.freevideotomp3.audioconvert.command;

import android.content.Context;

import com.download.freevideotomp3.audioconvert.interfaces.CommandListener;

/**
 * Lays the song's sound under the video's picture for duration seconds.
 */
public class AddAudioVideo extends FFmpegCommand {

    public AddAudioVideo(Context context, String video, String output, String song, String duration, CommandListener listener) {
        super(new String[]{"-y", "-i", video, "-i", song, "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-t", duration, output},
                output, listener);
    }
}
