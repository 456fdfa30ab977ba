/*
 * Base class of the ffmpeg commands: subclasses only supply the argument array and output path,
 * and execute() does the rest. onStart runs synchronously on the calling thread, and
 * FFmpeg.execute blocks inside a background AsyncTask. The exit code then picks between onSuccess
 * with the output path and onError.
 */
package com.download.freevideotomp3.audioconvert.command;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.download.freevideotomp3.audioconvert.interfaces.CommandListener;

/**
 * Runs ffmpeg with the given arguments off the main thread. The listener hears onStart() first,
 * then, on the main thread, onSuccess(output) when ffmpeg exits with 0, else onError().
 */
public abstract class FFmpegCommand {
    private final String[] arguments;
    private final String output;
    private final CommandListener listener;

    FFmpegCommand(String[] arguments, String output, CommandListener listener) {
        this.arguments = arguments;
        this.output = output;
        this.listener = listener;
    }

    public void execute() {
        listener.onStart();
        new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... arguments) {
                // arguments here is the array handed to execute(arguments) below, so it has the
                // same contents as the field.
                return FFmpeg.execute(arguments);
            }

            @Override
            protected void onPostExecute(Integer returnCode) {
                // Any nonzero exit code counts as an error; the output path is reported only on 0.
                if (returnCode == 0) {
                    listener.onSuccess(output);
                } else {
                    listener.onError();
                }
            }
        }.execute(arguments);
    }
}
