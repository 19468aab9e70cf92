package app.dratelor;

/**
 * Sink that a {@link TypeAdapter} writes JSON to.
 */
public class JsonWriter {
}
