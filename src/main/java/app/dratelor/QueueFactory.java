/*
 * Returns an ArrayDeque behind the Queue type; the size is only its initial capacity, not a limit.
 */
package app.dratelor;

import java.util.ArrayDeque;
import java.util.Queue;

public final class QueueFactory {

    private QueueFactory() {
    }

    /**
     * Returns an empty queue with room for size elements; it grows as needed.
     */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
