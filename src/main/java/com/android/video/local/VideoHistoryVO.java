/*
 * Stores one play-history entry per video in the history_video table through FinalDb, with static
 * helpers to add or refresh, list, delete one and delete all. addHistory builds a new record from
 * a media item or another record. It then either saves that record or copies its fields onto the
 * existing row with the same href, so a replayed video keeps one row with a new access time.
 * getAllDatas returns rows newest first, the order the history list shows. Each helper opens the
 * database with FinalDb.create on the context it is given.
 */
package com.android.video.local;

import android.content.Context;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "history_video")
@Keep
public class VideoHistoryVO implements Serializable {

    /**
     * Marked transient so FinalDb does not store it as a column.
     */
    @Transient
    private static final long serialVersionUID = 1L;

    /**
     * Maps to the table's id column, the key of each row. No constructor sets it, so only records
     * read back from the database carry a stored id.
     */
    @Id(column = "id")
    private int id;

    /** 播放地址 */
    private String href;
    /** 显示名称 */
    private String name;
    /** 图片地址 */
    private String imgSrc;
    /** 更新时间显示 */
    private String updateDuration;
    /** 视频简介 **/
    private String introInfo;

    /** 最后一次访问时间戳 **/
    private long last_access_time;
    /** 视频类型 **/
    private int videoType;


    public static void deleteHistory(VideoHistoryVO localHistory, Context mContext) {
        FinalDb db = FinalDb.create(mContext);
        db.delete(localHistory);
    }

    public static void deleteAllHistory(Context context) {
        FinalDb db = FinalDb.create(context);
        db.deleteAll(VideoHistoryVO.class);
    }

    /**
     * Works as an upsert keyed by href. A matching row takes the new name, image, display time,
     * intro, access time and type, but keeps its own id and href. The stored row is then returned
     * in place of the new one. When several rows share the href, only the first is updated.
     * introInfo is always replaced with null here, because the constructor used by this method
     * never sets it.
     */
    public static VideoHistoryVO addHistory(Object vo, Context mContext) {
        VideoHistoryVO history = new VideoHistoryVO(vo);
        FinalDb db = FinalDb.create(mContext);
        String href = history.getHref();
        // double any quote so the path stays inside the quoted literal
        String quotedHref = href == null ? null : href.replace("\"", "\"\"");
        // For example, an href of a"b becomes a""b, so the clause reads href="a""b".
        List<VideoHistoryVO> historys = db.findAllByWhere(VideoHistoryVO.class, " href=\""
                + quotedHref + "\"");
        if (historys == null || historys.isEmpty()) {
            db.save(history);
        } else {
            VideoHistoryVO saved = historys.get(0);
            saved.setName(history.getName());
            saved.setImgSrc(history.getImgSrc());
            saved.setUpdateDuration(history.getUpdateDuration());
            saved.setIntroInfo(history.getIntroInfo());
            saved.setLast_access_time(history.getLast_access_time());
            saved.setVideoType(history.getVideoType());
            db.update(saved);
            history = saved;
        }

        return history;
    }

    public static List<VideoHistoryVO> getAllDatas(Context context) {
        FinalDb db = FinalDb.create(context);
        // Sorting by last_access_time in descending order puts the most recently played video
        // first.
        return db.findAll(VideoHistoryVO.class, " last_access_time desc");
    }

    public VideoHistoryVO() {
        super();
    }

    /**
     * 创建视频播放记录
     */
    public VideoHistoryVO(Object source) {
        super();
        // A POMediaVO supplies path, title and thumbnail. Another record is copied apart from its
        // id, introInfo and times. Any other input gets a name ending in the current milliseconds
        // and no href.
        if (source instanceof POMediaVO) {
            POMediaVO d = (POMediaVO) source;
            href = d.path;
            name = d.title;
            imgSrc = d.thumb_path;
            setVideoType(0);
        } else if (source instanceof VideoHistoryVO) {
            VideoHistoryVO d = (VideoHistoryVO) source;
            href = d.getHref();
            name = d.getName();
            imgSrc = d.getImgSrc();
            setVideoType(d.getVideoType());
        } else {
            name = "播放记录_" + System.currentTimeMillis();
            setVideoType(0);
        }

        // Every branch stamps the current time. updateDuration is that same time formatted as
        // year/month/day hour:minute, so it shows when the record was made, not a length.
        last_access_time = System.currentTimeMillis();
        updateDuration = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm", Locale.CANADA)
                .format(new Date(last_access_time));

    }

    /**
     * Builds a record with the current access time and type 0. imgSrc may be null, which is what
     * the two-argument form passes.
     */
    public VideoHistoryVO(String href, String name, String imgSrc) {
        super();
        this.href = href;
        this.name = name;
        this.imgSrc = imgSrc;
        last_access_time = System.currentTimeMillis();
        updateDuration = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm", Locale.CANADA)
                .format(new Date(last_access_time));
        setVideoType(0);
    }

    public VideoHistoryVO(String href, String name) {
        this(href, name, null);
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getUpdateDuration() {
        return updateDuration;
    }

    public void setUpdateDuration(String updateDuration) {
        this.updateDuration = updateDuration;
    }

    public String getIntroInfo() {
        return introInfo;
    }

    public void setIntroInfo(String introInfo) {
        this.introInfo = introInfo;
    }

    public long getLast_access_time() {
        return last_access_time;
    }

    public void setLast_access_time(long last_access_time) {
        this.last_access_time = last_access_time;
    }


    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "VideoHistoryVO [id=" + id + ", href=" + href + ", name=" + name + ", imgSrc="
                + imgSrc + ", updateDuration=" + updateDuration + ", introInfo=" + introInfo
                + ", last_access_time=" + last_access_time + ", videoType=" + videoType + "]";
    }

}
