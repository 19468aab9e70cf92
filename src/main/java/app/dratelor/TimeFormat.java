/*
 * Divides microseconds by 1000 and hands the milliseconds to formatDuration.
 */
package app.dratelor;

public class TimeFormat {

    /** Microseconds as mm:ss (H:mm:ss from one hour on). */
    public static String format(long us) {
        return MediaFileUtils.formatDuration(us / 1000);
    }
}
