package com.lansosdk.videoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.daltero.dratelor.TestVideos;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    /** 2 s, 160x120, with a sine tone; 1 s without sound. */
    private static String withAudio;
    private static String silent;
    private final VideoEditor editor = new VideoEditor();

    @BeforeClass
    public static void makeVideos() throws Exception {
        File dir = Files.createTempDirectory("engine").toFile();
        withAudio = new File(dir, "a.mp4").getPath();
        silent = new File(dir, "n.mp4").getPath();
        TestVideos.video(new File(withAudio), "160x120", 2, true);
        TestVideos.video(new File(silent), "160x120", 1, false);
    }

    private static MediaInfo probe(String path) {
        MediaInfo info = new MediaInfo(path);
        assertTrue(path, info.prepare());
        return info;
    }

    private static void assertVideo(String path, int width, int height, double seconds) {
        MediaInfo info = probe(path);
        assertEquals(width, info.getWidth());
        assertEquals(height, info.getHeight());
        assertEquals(seconds, info.getDuration(), 0.15);
        assertTrue(path.startsWith(LanSongFileUtil.getCreateFileDir()));
    }

    @Test
    public void mediaInfoReadsSizeLengthAndSoundAndRefusesNonMedia() throws Exception {
        MediaInfo info = probe(withAudio);
        assertEquals(160, info.getWidth());
        assertEquals(120, info.getHeight());
        assertEquals(2, info.getDuration(), 0.1);
        assertTrue(info.isHaveAudio());
        assertFalse(probe(silent).isHaveAudio());

        File text = File.createTempFile("plain", ".mp4");
        Files.write(text.toPath(), "not a video".getBytes("UTF-8"));
        assertFalse(new MediaInfo(text.getPath()).prepare());
        assertFalse(MediaInfo.checkFile(text.getPath() + ".missing"));
    }

    @Test
    public void pictureOperationsChangeSizeAndLength() {
        assertVideo(editor.executeCutVideoExact(withAudio, 0.5f, 1f), 160, 120, 1);
        assertVideo(editor.executeScaleVideoFrame(withAudio, 96, 64), 96, 64, 2);
        assertVideo(editor.executeCropVideoFrame(withAudio, 80, 60, 10, 10), 80, 60, 2);
        assertVideo(editor.executeVideoRotate(silent, 90), 120, 160, 1);
        assertVideo(editor.executeVideoReverse(withAudio), 160, 120, 2);
        assertVideo(editor.executeVideoSpeed(withAudio, 2f), 160, 120, 1);
        assertVideo(editor.executeVideoSpeed(silent, 0.5f), 160, 120, 2);
        assertVideo(editor.executeConcatMP4(new String[]{withAudio, silent}), 160, 120, 3);
        assertEquals(96, VideoEditor.make16Closest(100));
        assertEquals(112, VideoEditor.make16Closest(104));
    }

    @Test
    public void soundOperationsSplitAndJoinTracks() {
        MediaInfo audio = probe(editor.executeGetAudioTrack(withAudio));
        assertTrue(audio.isHaveAudio());
        assertEquals(0, audio.getWidth());

        MediaInfo picture = probe(editor.executeGetVideoTrack(withAudio));
        assertFalse(picture.isHaveAudio());
        assertEquals(160, picture.getWidth());

        // The 2 s sound is cut to the 1 s video.
        String replaced = new AudioEditor().executeVideoReplaceAudio(silent, audio.getPath());
        assertTrue(probe(replaced).isHaveAudio());
        assertVideo(replaced, 160, 120, 1);
    }

    @Test
    public void failureGivesNullAndLeavesNoFile() {
        String[] before = new File(LanSongFileUtil.getCreateFileDir()).list();
        String missing = silent + ".missing";
        assertNull(editor.executeCutVideoExact(missing, 0, 1));
        assertNull(editor.executeVideoReverse(missing));
        assertNull(new AudioEditor().executeVideoReplaceAudio(silent, missing));
        assertNull(editor.executeVideoRotate(silent, 180));
        assertArrayEquals(before, new File(LanSongFileUtil.getCreateFileDir()).list());
    }
}
