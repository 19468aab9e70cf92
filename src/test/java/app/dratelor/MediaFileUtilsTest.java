/*
 * Checks the size and duration text produced by MediaFileUtils and TimeFormat.
 */
package app.dratelor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MediaFileUtilsTest {

    @Test
    public void sizeTakesTheLargestUnitBelow1024() {
        assertEquals("1023B", MediaFileUtils.formatSize(1023));
        assertEquals("50.00KB", MediaFileUtils.formatSize(51200));
        // 3 << 19 is 1,572,864 bytes, which is 1.5 times 1,048,576.
        assertEquals("1.50MB", MediaFileUtils.formatSize(3 << 19));
        assertEquals("2.00GB", MediaFileUtils.formatSize(2L << 30));
        // GB is the largest unit, so 2 << 40 bytes shows as 2048.00GB.
        assertEquals("2048.00GB", MediaFileUtils.formatSize(2L << 40));
    }

    @Test
    public void durationShowsHoursOnlyFromOneHour() {
        // 999 ms truncates to zero seconds.
        assertEquals("00:00", MediaFileUtils.formatDuration(999));
        assertEquals("01:05", MediaFileUtils.formatDuration(65_000));
        assertEquals("59:59", MediaFileUtils.formatDuration(3_599_999));
        assertEquals("1:00:01", MediaFileUtils.formatDuration(3_601_000));
        // 65,000,000 gives the same text as 65,000 ms above, so this input is counted in units a
        // thousand times finer.
        assertEquals("01:05", TimeFormat.format(65_000_000L));
    }
}
