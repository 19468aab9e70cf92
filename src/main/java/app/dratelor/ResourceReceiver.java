/*
 * Wraps a reflective Type; get is the only way to make one, and its result has a wildcard type.
 */
package app.dratelor;

import java.lang.reflect.Type;

/**
 * Names the type of T results, e.g. to look up its {@link TypeAdapter}.
 */
public class ResourceReceiver<T> {
    final Type type;

    private ResourceReceiver(Type type) {
        this.type = type;
    }

    public static ResourceReceiver<?> get(Type type) {
        return new ResourceReceiver<Object>(type);
    }
}
