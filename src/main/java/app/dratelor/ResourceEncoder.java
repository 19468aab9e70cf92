package app.dratelor;

/**
 * Encodes data of type T; {@link EncoderRegistry} keeps them by data class.
 */
public interface ResourceEncoder<T> {
}
