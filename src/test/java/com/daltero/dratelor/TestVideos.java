/*
 * Builds ffmpeg command lines for test media and runs them as a child process, failing the test
 * when the exit code is not 0.
 */
package com.daltero.dratelor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes small media files for the tests with Debian's ffmpeg.
 */
public final class TestVideos {

    private TestVideos() {
    }

    /** A test-pattern video of the given size ("160x120") and length, with a tone when sound is asked. */
    public static File video(File file, String size, int seconds, boolean sound) throws Exception {
        // The lavfi inputs are generated by ffmpeg itself; with sound a sine input is added, and
        // -shortest trims the output to the shorter stream.
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i",
                "testsrc=size=" + size + ":rate=25:duration=" + seconds));
        if (sound) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest"));
        }
        args.addAll(Arrays.asList("-pix_fmt", "yuv420p", file.getPath()));
        return ffmpeg(file, args.toArray(new String[0]));
    }

    /** Runs ffmpeg with the arguments (the last one writes file) and returns file. */
    public static File ffmpeg(File file, String... args) throws Exception {
        // Creates the output's folders first; -y overwrites an existing file, and -v error keeps
        // only errors on the inherited console.
        file.getParentFile().mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return file;
    }
}
