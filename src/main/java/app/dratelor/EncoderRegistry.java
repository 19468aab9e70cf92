package app.dratelor;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all available {@link ResourceEncoder}s and retrieves the correct
 * encoder when necessary.
 */
public class EncoderRegistry {
    /**
     * Registration order is kept. Lookup returns the first match, so earlier encoders take
     * precedence.
     */
    private final List<Entry<?>> entries = new ArrayList<>();

    /**
     * Returns the first encoder that can handle encoding the given data class or {@code null} if no
     * such encoder is found.
     *
     * @param dataClass The class for the data to encode.
     * @param <T>       The type of data that will be encoded.
     */
    @Nullable
    public synchronized <T> ResourceEncoder<T> getEncoder(Class<T> dataClass) {
        for (Entry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                // The matched entry was registered for dataClass or a supertype of it, so its
                // encoder accepts T.
                return (ResourceEncoder<T>) entry.encoder;
            }
        }
        return null;
    }

    /**
     * Adds the given encoder.
     *
     * @param dataClass The class for the data to encode.
     * @param encoder   The encoder that can encode the given type of data.
     * @param <T>       The type of data that can be encoded.
     */
    public synchronized <T> void addEncoder(Class<T> dataClass, ResourceEncoder<T> encoder) {
        // Duplicates are appended, not replaced. A later encoder for an already covered class is
        // never returned.
        entries.add(new Entry<>(dataClass, encoder));
    }

    static final class Entry<T> {
        private final Class<T> dataClass;
        final ResourceEncoder<T> encoder;

        public Entry(Class<T> dataClass, ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> dataClass) {
            // This is true for the same class or any subclass. For example, an entry for Object
            // handles String.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
