package app.dratelor;

/**
 * Source that a {@link TypeAdapter} reads JSON from.
 */
public class JsonReader {
}
