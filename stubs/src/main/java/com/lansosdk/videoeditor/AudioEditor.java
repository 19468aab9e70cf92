// Stand-in for the LanSong video SDK's audio editor (com.lansosdk.videoeditor.AudioEditor): runs
// Debian's ffmpeg as a process, like VideoEditor.
package com.lansosdk.videoeditor;

public class AudioEditor {

    /**
     * The video's picture with the audio file's sound, cut or padded with silence to the video's
     * length; its path in LanSongFileUtil.getCreateFileDir(), or null on failure.
     */
    public String executeVideoReplaceAudio(String videoPath, String audioPath) {
        return VideoEditor.run(".mp4", "-i", videoPath, "-i", audioPath, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-c:a", "aac", "-af", "apad", "-shortest");
    }
}
