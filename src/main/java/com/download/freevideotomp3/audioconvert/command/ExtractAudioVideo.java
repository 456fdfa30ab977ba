/*
 * Builds ffmpeg arguments that seek to start before opening the source, drop the picture with -vn
 * and encode the sound with the LAME MP3 encoder; -y overwrites an existing output.
 */
package com.download.freevideotomp3.audioconvert.command;

import android.content.Context;

import com.download.freevideotomp3.audioconvert.interfaces.CommandListener;

/**
 * Writes the sound of duration seconds of the source from start on as MP3.
 */
public class ExtractAudioVideo extends FFmpegCommand {

    public ExtractAudioVideo(Context context, String start, String duration, String source, String output, CommandListener listener) {
        super(new String[]{"-y", "-ss", start, "-i", source, "-t", duration, "-vn", "-acodec", "libmp3lame", output}, output, listener);
    }
}
