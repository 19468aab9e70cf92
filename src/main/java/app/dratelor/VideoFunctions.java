/*
 * Static helpers that each run one edit on a media file through a VideoEditor or an AudioEditor
 * and return the path the editor reports for the result. Most of them first call
 * MediaInfo.prepare() on the input and return null without editing when that fails. addLogo
 * instead writes a resized PNG of the logo to the cache directory and then overlays that file.
 * getAudioTrack, concatVideos and compressVideo pass their arguments straight to the editor
 * without checking the input.
 */
package app.dratelor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.blankj.utilcode.util.ImageUtils;
import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类描述：视频编辑函数--可用的各项编辑函数汇总
 */
public class VideoFunctions {

    /**
     * 给视频加上图片（水印）
     *
     * @return 生成后的视频路径
     */
    public static String addLogo(final VideoEditor editor,
            final String videoPath, final String logoPath, int logoX, int logoY, int logoWidth, int logoHeight) {
        // 加LOGO水印(可加图片或视频中的某帧图片)
        String dstPath = null;
        try {
            // The logo is scaled to logoWidth x logoHeight, written as a PNG, and overlaid at
            // (logoX, logoY). Returns null if the logo file cannot be opened.
            FileInputStream logoIn = new FileInputStream(logoPath);
            Bitmap logo = BitmapFactory.decodeStream(logoIn); // 导入指定路径的渲染图片
            // The input stream is closed as soon as the bitmap is decoded, because only the bitmap
            // is used after this.
            logoIn.close();
            Bitmap scaledLogo = ImageUtils.scale(logo, logoWidth, logoHeight, true);
            // Every call writes to the same logo.png in the cache directory, so each call replaces
            // the previous logo and calls running at the same time share that one file.
            File file = new File(StorageUtils.getCacheDirectory(), "logo.png");
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality value of 90 for this
                // format.
                scaledLogo.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                Log.i("VideoFunctions", "已经保存");

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // The editor reads the logo from disk by path; logoWidth and logoHeight matter only
            // for the resizing above.
            dstPath = editor.executeOverLayVideoFrame(videoPath, file.getAbsolutePath(), logoX, logoY);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dstPath;
    }
    /**
     * 去除视频中的图片（水印）
     *
     * @return 生成后的视频路径
     */
    public static String removeLogo(final VideoEditor editor, final String videoPath,
                                    int logoX, int logoY, int logowidth, int logoheight) {
        String dstPath = null;
        // If MediaInfo cannot read the input, no removal runs and the method returns null.
        boolean isOK = new MediaInfo(videoPath)
                .prepare();
        if (isOK) { // 视频去水印
            // logoX, logoY, logowidth and logoheight mark the rectangle that the editor removes
            // from every frame.
            dstPath = editor.executeDeleteLogo(videoPath, logoX, logoY, logowidth, logoheight);
        }
        return dstPath;
    }

    /**
     * 替换视频的音频
     *
     * @return 生成后的视频路径
     */
    public static String replaceAudio(final VideoEditor editor,
                                      final String videoPath, final String audioPath) {
        String dstPath = null;
        MediaInfo mediaInfo = new MediaInfo(videoPath);
        boolean prepare = mediaInfo.prepare();
        if (prepare) {
            String videoTrack = null;
            // When the video has an audio track, its video track is extracted first so the new
            // audio replaces the old track instead of being added beside it.
            if (mediaInfo.isHaveAudio()) {// 判断是否有音轨
                videoTrack = editor.executeGetVideoTrack(videoPath);// 将视频中的音轨去掉
                AudioEditor audioEditor = new AudioEditor();
                dstPath = audioEditor.executeVideoReplaceAudio(videoTrack,
                        audioPath);// 换成新的音频生成新的合成视频
                // The extracted video-only file is a temporary input and is deleted once the
                // merged file has been produced.
                LanSongFileUtil.deleteFile(videoTrack);
                MediaInfo.checkFile(dstPath);
            } else {
                // A video with no audio track can be merged with the new audio directly.
                AudioEditor audioEditor = new AudioEditor();
                dstPath = audioEditor.executeVideoReplaceAudio(videoPath,
                        audioPath);// 换成新的音频生成新的合成视频
            }
        }
        return dstPath;
    }

    /**
     * 裁减视频
     *
     * @return 生成后的视频路径
     */
    public static String cutVideo(final VideoEditor editor, final String videoPath,
                                  final float startPos, final float endPos) {
        // 视频裁剪
        String dstPath = null;
        boolean isOK = new MediaInfo(videoPath).prepare();
        // startPos and endPos are in milliseconds and are converted to seconds below with float
        // division. For example, a start of 1500 and an end of 4000 give a 2.5 s cut that begins
        // at 1.5 s.
        float duration = endPos - startPos;// 裁减时长
        if (isOK) { // 视频裁剪
            dstPath = editor.executeCutVideoExact(videoPath, startPos / 1000,
                    duration / 1000);
        }
        return dstPath;
    }

    /**
     * 提取音频
     *
     * @return 生成后的音频路径
     */
    public static String getAudioTrack(final VideoEditor editor,
            final String videoPath) {
        return editor.executeGetAudioTrack(videoPath);
    }

    /**
     * 拼接视频
     *
     * @return 生成后的视频路径
     */
    public static String concatVideos(final VideoEditor editor,
            String[] videoPath) {
        return editor.executeConcatMP4(videoPath);
    }

    /**
     * 压缩视频
     *
     * @return 生成后的视频路径
     */
    public static String compressVideo(final VideoEditor editor,
            final String videoPath, final float videopressnumber) {
        return editor.executeVideoCompress(videoPath, videopressnumber);
    }

    /**
     * 裁剪视频画面
     *
     * @return 生成后的视频路径
     */
    public static String cropVideo(final VideoEditor editor,
            final String videoPath, final int cropWidth, final int cropHeight,
            final int startX, final int startY) {
        String dstPath = null;
        // As in the other checked helpers, an input that MediaInfo cannot read leaves dstPath
        // null.
        boolean isOK = new MediaInfo(videoPath).prepare();
        if (isOK) { // 视频裁剪
            dstPath = editor.executeCropVideoFrame(videoPath, cropWidth, cropHeight,
                    startX, startY);
        }
        return dstPath;
    }

    /**
     * 缩放视频画面
     *
     * @return 生成后的视频路径
     */
    public static String scaleVideo(final VideoEditor editor,
            final String videoPath, final int videoWidth, final int videoHeight) {
        String dstPath = null;
        boolean isOK = new MediaInfo(videoPath).prepare();
        if (isOK) { // 视频缩放
            int videoWidth16Closest = VideoEditor.make16Closest(videoWidth);
            int videoHeight16Closest = VideoEditor.make16Closest(videoHeight);
            dstPath = editor.executeScaleVideoFrame(videoPath,
                    videoWidth16Closest, videoHeight16Closest);
        }
        return dstPath;
    }
}
