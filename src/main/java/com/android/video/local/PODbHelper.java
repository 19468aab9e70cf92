/*
 * Hands an entity to the package's shared FinalDb, which deletes or updates the row that has the
 * same id.
 */
package com.android.video.local;

/**
 * Updates and deletes stored rows by their key.
 */
public class PODbHelper<T> {

    /** Returns the number of rows removed. */
    public int delete(T entity) {
        return POMediaVO.db().delete(entity);
    }

    public void update(T entity) {
        POMediaVO.db().update(entity);
    }
}
