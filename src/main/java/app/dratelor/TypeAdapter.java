package app.dratelor;

import java.io.IOException;

/**
 * Reads values of type T from JSON and writes them to it.
 */
public abstract class TypeAdapter<T> {

    public abstract T read(JsonReader in) throws IOException;

    public abstract void write(JsonWriter out, T value) throws IOException;
}
