package net.tsz.afinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FinalDbTest {

    @Table(name = "clip")
    public static class Clip {
        @Id(column = "clip_id")
        int id;
        String path;
        long size;
        @Transient
        String note;

        Clip() {
        }

        Clip(String path, long size) {
            this.path = path;
            this.size = size;
            this.note = "not stored";
        }
    }

    @Test
    public void savesFindsUpdatesAndDeletesByKey() {
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
        Clip a = new Clip("/a \"quoted\".mp4", 300);
        Clip b = new Clip("/b.mp4", 100);
        db.save(a);
        db.save(b);
        assertTrue(a.id > 0 && b.id > a.id);

        List<Clip> bySize = db.findAll(Clip.class, "size");
        assertEquals("/b.mp4", bySize.get(0).path);
        assertNull(bySize.get(0).note);
        assertEquals(1, db.findAllByWhere(Clip.class, "size>=?", null, "200").size());
        assertEquals(a.id, db.findAllByWhere(Clip.class, " path=\"/a \"\"quoted\"\".mp4\"").get(0).id);

        b.size = 500;
        db.update(b);
        assertEquals("/b.mp4", db.findAll(Clip.class, "size desc").get(0).path);

        assertEquals(1, db.delete(a));
        assertEquals(0, db.delete(a));
        db.deleteAll(Clip.class);
        assertTrue(db.findAll(Clip.class, null).isEmpty());
    }
}
