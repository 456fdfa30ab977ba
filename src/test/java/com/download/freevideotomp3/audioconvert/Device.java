/*
 * Test helpers that make real media files with the host machine's ffmpeg, check results with
 * ffprobe, read list rows as text and drive Robolectric's main looper until background work lands.
 * makeMedia writes into the shadowed external storage and registers each file's length with
 * ShadowMediaPlayer, so the app's players can open it. probe, rows and waitUntil then let tests
 * compare outcomes as plain strings. ffmpeg and ffprobe must be on the PATH of the machine that
 * runs the tests.
 */
package com.download.freevideotomp3.audioconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The phone the tests run on: media made with this machine's ffmpeg in its external storage,
 * the players that can open it, and waiting for its background work.
 */
public class Device {

    /**
     * A clip of the given length in external storage: a test picture with a tone, or the tone
     * alone when picture is false. Its players know its length.
     */
    public static File makeMedia(String name, int seconds, boolean picture) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // -v error keeps ffmpeg quiet except for errors, and -y overwrites a file left over from
        // an earlier test.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        if (picture) {
            // ffmpeg generates lavfi inputs itself, so no source file is needed.
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds));
        }
        // With picture there are two inputs, so the output gets a video and an audio stream;
        // without it, only audio.
        command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, file.getPath()));
        // inheritIO sends ffmpeg's errors to the test log; a nonzero exit fails the test at once.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        // ShadowMediaPlayer doesn't decode the file, so its duration in milliseconds is registered
        // under this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return file;
    }

    /**
     * What ffprobe reads of a file: its stream types, then its length in seconds, e.g. "video,audio 2.0".
     */
    public static String probe(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "compact=p=0:nk=1", file.getPath()).start();
        // nk=1 drops the keys, so the output is one line with each stream's type, then the
        // duration line last.
        String[] lines = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().split("\n");
        process.waitFor();
        // e.g. the lines "video", "audio" and "2.003000" give "video,audio 2.0", with the length
        // rounded to tenths.
        double seconds = Double.parseDouble(lines[lines.length - 1]);
        return String.join(",", Arrays.copyOf(lines, lines.length - 1)) + " " + Math.round(seconds * 10) / 10.0;
    }

    /**
     * The texts of each row of a list, a row's texts joined by " | ".
     */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder bound off screen, so every item is read, not only the
            // rows the list has laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    private static String texts(View view) {
        // A TextView's text is taken whole; groups are walked depth first with empty texts
        // skipped, so separators never pile up.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder row = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                row.append(row.length() > 0 ? " | " : "").append(text);
            }
        }
        return row.toString();
    }

    /**
     * Runs the main thread's due work until done holds; fails after a minute.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // Runs the tasks posted to the main looper, such as AsyncTask results, before checking
            // done.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Sleeps between polls so background threads, such as an ffmpeg run, get time to
            // finish.
            Thread.sleep(50);
        }
    }
}
