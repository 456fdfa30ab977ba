/*
 * Spawns this machine's ffmpeg with its output discarded, unlike mobile-ffmpeg, which runs the
 * command inside the app.
 */
package com.arthenica.mobileffmpeg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for an Android FFmpeg library, none of which is served: it runs this machine's ffmpeg
 * program with the given arguments and waits for it.
 */
public class FFmpeg {

    /**
     * Returns ffmpeg's exit code: 0 on success; 1 when the program can't be run.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            return 1;
        }
    }
}
