/*
 * Checks how FileNameUtils splits a name into base and extension, and how rename behaves when the
 * new name is taken or free.
 */
package app.dratelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileNameUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extensionIsAfterTheLastDot() {
        // Dots in the folder and in the base name are ignored; only the file name's last dot
        // splits it.
        assertEquals("mp4", FileNameUtils.getExtension(new File("/a.b/clip.v1.mp4")));
        assertEquals("clip.v1", FileNameUtils.getBaseName(new File("/a.b/clip.v1.mp4")));
        assertEquals("", FileNameUtils.getExtension(new File("/a.b/clip")));
        assertEquals("clip", FileNameUtils.getBaseName(new File("/a.b/clip")));
    }

    @Test
    public void renameStaysInTheFolderAndKeepsATakenName() throws Exception {
        File clip = tmp.newFile("clip.mp4");
        File taken = tmp.newFile("taken.mp4");
        // A taken name makes rename fail, which leaves clip in place and taken still empty.
        assertFalse(FileNameUtils.rename(clip, "taken.mp4"));
        assertTrue(clip.exists());
        assertEquals(0, taken.length());
        assertTrue(FileNameUtils.rename(clip, "trip.mp4"));
        assertFalse(clip.exists());
        // The renamed file lands in the same folder.
        assertTrue(new File(tmp.getRoot(), "trip.mp4").exists());
    }
}
