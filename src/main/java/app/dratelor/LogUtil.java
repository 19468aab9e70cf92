/*
 * Sends every method through print, which applies the shared static LogConfig. Changes made to it
 * through getConfig take effect for every later call, and a null tag falls back to the config's
 * tag.
 */
package app.dratelor;

import android.util.Log;

/**
 * Logging through android.util.Log, switched by LogConfig: enabled gates every line, debug gates the
 * debug lines.
 */
public class LogUtil {

    public static class LogConfig {
        boolean debug;
        boolean enabled = true;
        String tag = "LogUtil";

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    private static final LogConfig CONFIG = new LogConfig();

    public static LogConfig getConfig() {
        return CONFIG;
    }

    private static void print(int priority, String tag, String msg) {
        // Example: with enabled true and debug false, info and error lines print but d and debug
        // lines are dropped; with enabled false everything is dropped.
        if (CONFIG.enabled && (priority != Log.DEBUG || CONFIG.debug)) {
            // String.valueOf turns a null message into the text null, since Log.println rejects a
            // null message.
            Log.println(priority, tag == null ? CONFIG.tag : tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void log(String msg) {
        print(Log.INFO, null, msg);
    }

    public static void log(String tag, Object[] args) {
        StringBuilder sb = new StringBuilder();
        // The parts are joined with no separator: the arguments "a" and 1 give a1.
        for (Object a : args) {
            sb.append(a);
        }
        print(Log.INFO, tag, sb.toString());
    }

    public static void info(String msg) {
        print(Log.INFO, null, msg);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }
}
