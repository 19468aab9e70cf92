// Stand-in for the afinal ORM: a small object store over SQLite. A class's table is made from its
// instance fields (less static, transient and @Transient ones) the first time the class is used; the
// @Id field (or a field named id) is the integer key. Values are always bound as SQL parameters;
// where and order-by texts given by callers are used as they are.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
    private static final String DB_NAME = "afinal.db";
    private static FinalDb instance;

    private final Context app;
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private FinalDb(Context context) {
        app = context.getApplicationContext();
        db = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static synchronized FinalDb create(Context context) {
        if (instance == null || !instance.db.isOpen() || instance.app != context.getApplicationContext()) {
            instance = new FinalDb(context);
        }
        return instance;
    }

    /** Inserts the object and writes the new key back into its id field. */
    public synchronized void save(Object entity) {
        Field id = idField(entity.getClass());
        long row = db.insert(table(entity.getClass()), null, values(entity, id));
        if (row != -1) {
            // The key is written back on every insert, while the library's save leaves the id as
            // it was and binds it only in saveBindId.
            setValue(entity, id, row);
        }
    }

    public synchronized void update(Object entity) {
        Field id = idField(entity.getClass());
        db.update(table(entity.getClass()), values(entity, id), column(id) + "=?",
                new String[]{String.valueOf(getValue(entity, id))});
    }

    /** Deletes the object's row by its key and returns the number of rows removed. */
    public synchronized int delete(Object entity) {
        Field id = idField(entity.getClass());
        return db.delete(table(entity.getClass()), column(id) + "=?",
                new String[]{String.valueOf(getValue(entity, id))});
    }

    public synchronized void deleteAll(Class<?> clazz) {
        db.delete(table(clazz), null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return findAllByWhere(clazz, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return findAllByWhere(clazz, where, null);
    }

    /** Rows matching where (with ? bound to args), ordered by orderBy; either may be null. */
    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy, String... args) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table(clazz), null, where, args, null, null, orderBy)) {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : fields(clazz)) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        setValue(entity, field, read(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Creates the class's table when it is first used and returns its name. */
    private String table(Class<?> clazz) {
        Table annotation = clazz.getAnnotation(Table.class);
        String name = annotation != null ? annotation.name() : clazz.getName().replace('.', '_');
        if (tables.add(name)) {
            Field id = idField(clazz);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            sql.append(column(id)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(clazz)) {
                if (!field.equals(id)) {
                    sql.append(", ").append(column(field)).append(' ').append(sqlType(field.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isAnnotationPresent(Transient.class) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    private static Field idField(Class<?> clazz) {
        Field named = null;
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (field.getName().equals("id") || field.getName().equals("_id")) {
                named = field;
            }
        }
        if (named == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no id field");
        }
        return named;
    }

    private static String column(Field field) {
        Id id = field.getAnnotation(Id.class);
        return id != null && !id.column().isEmpty() ? id.column() : field.getName();
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            return "INTEGER";
        }
        return "TEXT";
    }

    /** The row's values; a key of 0 is left out so that SQLite assigns one. */
    private static ContentValues values(Object entity, Field id) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = getValue(entity, field);
            if (field.equals(id) && (value == null || ((Number) value).longValue() == 0)) {
                continue;
            }
            String name = column(field);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        // Any other type, Date among them, reads back as null and keeps its default, while the
        // library reads Date fields back.
        return null;
    }

    private static Object getValue(Object entity, Field field) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setValue(Object entity, Field field, Object value) {
        try {
            Class<?> type = field.getType();
            if (value instanceof Long && (type == int.class || type == Integer.class)) {
                value = ((Long) value).intValue();
            }
            if (value != null) {
                field.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
