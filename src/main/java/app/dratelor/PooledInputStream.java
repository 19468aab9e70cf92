/*
 * Wraps an InputStream so that IOExceptions from the read and skip methods are caught and stored
 * instead of thrown, and reuses wrapper objects through a shared static queue. A caller obtains a
 * wrapper around a stream, reads from it, and checks getException to tell a stored failure from a
 * normal end of stream. Calling recycle then clears the stream and the exception and offers the
 * object back to the queue. Polling and offering on the queue are synchronized on the queue
 * itself.
 */
package app.dratelor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {

    private static final Queue<PooledInputStream> POOL = QueueFactory.createQueue(0);

    public static PooledInputStream obtain(InputStream stream) {
        PooledInputStream result;
        synchronized (POOL) {
            // poll returns null when the queue is empty, and the code below then creates a new
            // wrapper, so obtain never returns null.
            result = POOL.poll();
        }

        if (result == null) {
            result = new PooledInputStream();
        }

        result.init(stream);
        return result;
    }

    private InputStream stream;
    private IOException exception;

    PooledInputStream() {
    }

    void init(InputStream stream) {
        this.stream = stream;
    }

    /**
     * Unlike read and skip, available, close, mark and reset let their exceptions propagate to the
     * caller.
     */
    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // A caught failure returns -1, the same value as end of stream, so only getException tells
        // the two apart.
        int result = -1;
        try {
            result = stream.read(buffer);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int result = -1;
        try {
            result = stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // A failed skip reports 0 bytes skipped and keeps the exception for getException.
        long result = 0;
        try {
            result = stream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read() throws IOException {
        int result = -1;
        try {
            result = stream.read();
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    public IOException getException() {
        return exception;
    }

    /**
     * Once recycled, stream is null, so any delegating call on this object throws
     * NullPointerException until obtain calls init on it again.
     */
    public void recycle() {
        exception = null;
        stream = null;

        synchronized (POOL) {
            POOL.offer(this);
        }
    }
}
