/*
 * Pins the text of Utils' time and size helpers at their unit boundaries.
 */
package com.download.freevideotomp3.audioconvert.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void timesReadAsMinutesAndSecondsWithHoursFromAnHourUp() {
        // Partial seconds are dropped, so 999 ms gives 00:00. Hours appear only from an hour up:
        // 3,665,000 ms is 1 h 1 min 5 s.
        assertEquals("00:00", Utils.generateTime(999));
        assertEquals("59:59", Utils.getDuration(3_599_999));
        assertEquals("1:01:05", Utils.generateTime(3_665_000));
        assertEquals("1:05", Utils.getTimeForTrackFormat(65_000, false));
        // With true, minutes run past 59: 4,500,000 ms is 75 minutes.
        assertEquals("75:00", Utils.getTimeForTrackFormat(4_500_000, true));
    }

    @Test
    public void sizesTakeTheLargestUnitBelowTheirValue() {
        assertEquals("1023 B", Utils.formatFileSize(1023));
        assertEquals("1.0 KB", Utils.formatFileSize(1024));
        // 1,572,864 is 1.5 × 1,048,576.
        assertEquals("1.5 MB", Utils.formatFileSize(1_572_864));
        assertEquals("2.0 GB", Utils.formatFileSize(2L << 30));
    }
}
