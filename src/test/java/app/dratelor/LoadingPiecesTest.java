/*
 * Checks loading pieces without Android: the encoder registry's lookup order, the shared empty
 * transform, the file model loader, and the pooled stream's reuse and error capture.
 */
package app.dratelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class LoadingPiecesTest {

    @Test
    public void encoderRegistryReturnsFirstEncoderForClassOrSupertype() {
        EncoderRegistry registry = new EncoderRegistry();
        ResourceEncoder<CharSequence> chars = new ResourceEncoder<CharSequence>() { };
        ResourceEncoder<String> strings = new ResourceEncoder<String>() { };
        ResourceEncoder<Number> numbers = new ResourceEncoder<Number>() { };
        registry.addEncoder(CharSequence.class, chars);
        registry.addEncoder(String.class, strings);
        registry.addEncoder(Number.class, numbers);
        // String gets chars, not strings: CharSequence was added first and String implements it,
        // so the first assignable entry wins over an exact match.
        assertSame(chars, registry.getEncoder(String.class));
        assertSame(numbers, registry.getEncoder(Number.class));
        // No registered class is a supertype of File, so the answer is null, not an exception.
        assertNull(registry.getEncoder(File.class));
    }

    @Test
    public void emptyFactoryGivesSharedInstanceThatMatchesNothing() {
        ResourceTransform<String> transform = EmptyResultHolder.<String>emptyFactory().build(DataSource.REMOTE, true);
        assertSame(EmptyResultHolder.EMPTY_INSTANCE, transform);
        // The shared empty transform never matches, whatever key is given.
        assertFalse(transform.matches("key", null));
    }

    @Test
    public void fileLoaderHandlesAnyFileAndLoadsTheFileItself() {
        FileModelLoaderFactory factory = new FileModelLoaderFactory();
        File file = new File("missing/clip.mp4");
        // The file does not exist, yet handles accepts it anyway.
        assertTrue(factory.handles(file, null));
        assertSame(file, factory.buildLoadData(file, 10, 10, null).loadData());
    }

    @Test
    public void pooledStreamPassesReadsKeepsErrorsAndReusesWrappers() throws IOException {
        PooledInputStream pooled = PooledInputStream.obtain(new ByteArrayInputStream(new byte[] {5, 6, 7}));
        byte[] buffer = new byte[2];
        assertEquals(5, pooled.read());
        // After 5 is read, the two-byte read gets 6 and 7.
        assertEquals(2, pooled.read(buffer));
        assertEquals(7, buffer[1]);

        final IOException failure = new IOException("disk");
        pooled.recycle();
        PooledInputStream reused = PooledInputStream.obtain(new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        });
        // recycle returned the wrapper to the pool, so obtain hands back the same object around
        // the new stream.
        assertSame(pooled, reused);
        assertNull(reused.getException());
        // The failing read returns -1 instead of throwing, and the IOException is kept for
        // getException.
        assertEquals(-1, reused.read());
        assertSame(failure, reused.getException());
    }
}
