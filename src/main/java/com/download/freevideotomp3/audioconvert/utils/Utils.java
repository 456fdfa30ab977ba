/*
 * Formatting helpers for times and sizes, plus the screen width and a cache subfolder for
 * intermediate files. Times are given in milliseconds, and any leftover fraction of a second is
 * dropped. Every format uses Locale.US, so digits and decimal points look the same in any device
 * language.
 */
package com.download.freevideotomp3.audioconvert.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.util.Locale;

public class Utils {

    /**
     * Time label text: mm:ss, or h:mm:ss from an hour up.
     */
    public static String getDuration(long ms) {
        return generateTime(ms);
    }

    /**
     * h:mm:ss, or mm:ss under an hour.
     */
    public static String generateTime(long ms) {
        // e.g. 3723500 ms gives 3723 s, which is 3 s, 2 min and 1 h, so "1:02:03"; 62000 ms gives
        // "01:02".
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * m:ss; with padMinutes the minutes take two digits.
     */
    public static String getTimeForTrackFormat(int ms, boolean padMinutes) {
        // e.g. 65000 ms gives "1:05", or "01:05" when padded; minutes are not wrapped at 60.
        int totalSeconds = ms / 1000;
        return String.format(Locale.US, padMinutes ? "%02d:%02d" : "%d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * A size in bytes as text, e.g. "512 B" or "1.5 MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        do {
            // Divides at least once, so the unit starts at KB and stops at TB; e.g. 1572864 gives
            // 1536.0, then 1.5, so "1.5 MB".
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static int getScreenWidth() {
        // Uses the system resources, so the value is the whole display's width in pixels, not a
        // view's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The app's folder for intermediate files, made if missing.
     */
    public static String getTempPath(Context context) {
        File temp = new File(context.getCacheDir(), "temp");
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return temp.getAbsolutePath();
    }
}
