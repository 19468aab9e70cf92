/*
 * Null-safe string checks, plus a throwable's stack trace as text.
 */
package app.dratelor;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True when both are null or equal. */
    public static boolean isEqual(String a, String b) {
        // A null first argument equals only null.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** True only for "true" in any case. */
    public static boolean toBoolean(String s) {
        // Boolean.parseBoolean returns false for null and for any other text.
        return Boolean.parseBoolean(s);
    }

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        // printStackTrace writes into the StringWriter, so the result holds the full trace with
        // its causes.
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        // trim removes only characters up to U+0020, so other Unicode spaces do not count as
        // blank.
        return s == null || s.toString().trim().isEmpty();
    }
}
