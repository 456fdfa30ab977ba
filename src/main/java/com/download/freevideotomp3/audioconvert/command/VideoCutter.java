/*
 * Builds ffmpeg arguments with no codec options, so both streams are re-encoded with ffmpeg's
 * defaults for the output's extension; -ss before -i seeks the input, and -y overwrites.
 */
package com.download.freevideotomp3.audioconvert.command;

import android.content.Context;

import com.download.freevideotomp3.audioconvert.interfaces.CommandListener;

/**
 * Copies duration seconds of the source from start on, picture and sound, into output.
 */
public class VideoCutter extends FFmpegCommand {

    public VideoCutter(Context context, String start, String duration, String source, String output, CommandListener listener) {
        super(new String[]{"-y", "-ss", start, "-i", source, "-t", duration, output}, output, listener);
    }
}
