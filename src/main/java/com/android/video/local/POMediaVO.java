/*
 * Maps one found video to the po_media table through afinal's FinalDb and runs the read queries
 * the lists use. SmService builds rows with the File constructor, adds media details and saves
 * them. The static methods read rows back in three ways: sorted by title_key, grouped into one row
 * per folder, or filtered by folder or by path. Every query opens its database through db().
 */
package com.android.video.local;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dratelor.AppContext;
import app.dratelor.SizeFilterPrefs;

/**
 * One video file found by SmService. type 400 marks the "back" row that folder lists put first.
 */
@Table(name = "po_media")
public class POMediaVO implements Serializable {
    /**
     * Transient keeps the serial version out of the table's columns.
     */
    @Transient
    private static final long serialVersionUID = 1L;

    @Id(column = "id")
    public int id;
    public String path;
    public String title;
    /** Upper-case title, the order of the letter scroll. */
    public String title_key;
    public String parent_path;
    public String thumb_path;
    /** Milliseconds. */
    public long duration;
    public int width;
    public int height;
    public long file_size;
    public long temp_file_size;
    public int type;
    public long last_modified;

    public POMediaVO() {
    }

    /**
     * Fills only what the File gives. Duration, pixel size and thumb_path stay zero or null until
     * SmService.save sets them.
     */
    public POMediaVO(File file) {
        path = file.getAbsolutePath();
        title = file.getName();
        // Locale.ROOT keeps the sort key the same on every device. Under a Turkish locale, for
        // example, "i" would upper-case to a dotted capital and sort apart.
        title_key = title.toUpperCase(Locale.ROOT);
        parent_path = file.getParent();
        file_size = file.length();
        last_modified = file.lastModified();
    }

    /** Files at or above the size filter, in letter order. */
    public static List<POMediaVO> getAllSortFiles() {
        // Reads the size filter on each call, so a changed setting applies to the next query.
        return db().findAllByWhere(POMediaVO.class, "file_size>=?", "title_key",
                String.valueOf(SizeFilterPrefs.getSize()));
    }

    /** One row per folder that holds a found file: title is the folder's name, parent_path its path. */
    public static List<POMediaVO> getAllSortDirs() {
        List<POMediaVO> dirs = new ArrayList<>();
        String last = null;
        // Rows come sorted by parent_path, so each folder's files are adjacent and one comparison
        // with the previous folder emits each folder once. For example, parents /a, /a, /b give
        // two rows.
        for (POMediaVO vo : db().findAll(POMediaVO.class, "parent_path")) {
            if (!vo.parent_path.equals(last)) {
                last = vo.parent_path;
                POMediaVO dir = new POMediaVO();
                dir.path = last;
                dir.title = new File(last).getName();
                dir.title_key = dir.title.toUpperCase(Locale.ROOT);
                // path and parent_path both hold the folder, so getDirFiles(dir.path) lists its
                // files. The row keeps id 0 and is not saved here.
                dir.parent_path = last;
                dirs.add(dir);
            }
        }
        return dirs;
    }

    public static List<POMediaVO> getDirFiles(String folder) {
        return db().findAllByWhere(POMediaVO.class, "parent_path=?", "title_key", folder);
    }

    /** Files whose path contains the keyword (a LIKE pattern), newest first. */
    public static List<POMediaVO> getSearchFiles(String keyword) {
        return db().findAllByWhere(POMediaVO.class, "path LIKE ?", "last_modified desc", "%" + keyword + "%");
    }

    static FinalDb db() {
        return FinalDb.create(AppContext.getContext());
    }
}
