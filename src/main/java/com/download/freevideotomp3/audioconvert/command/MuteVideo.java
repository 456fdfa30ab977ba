/*
 * Builds ffmpeg arguments that seek to start before the input, keep duration seconds and drop
 * every audio stream with -an; the picture's codec is left to ffmpeg's default for the output's
 * extension.
 */
package com.download.freevideotomp3.audioconvert.command;

import android.content.Context;

import com.download.freevideotomp3.audioconvert.interfaces.CommandListener;

/**
 * Writes the picture of duration seconds of the source from start on, with no sound stream.
 */
public class MuteVideo extends FFmpegCommand {

    public MuteVideo(Context context, String start, String duration, String source, String output, CommandListener listener) {
        super(new String[]{"-y", "-ss", start, "-i", source, "-t", duration, "-an", output}, output, listener);
    }
}
