/*
 * Declares a transform plus a nested marker Factory type; matches compares the transform against a
 * cache key and such a factory.
 */
package app.dratelor;

/**
 * A transform of a loaded resource that can say whether it matches a cache key and factory.
 */
public interface ResourceTransform<R> {

    boolean matches(Object cacheKey, Factory resourceFactory);

    /**
     * The factory a transform is matched against.
     */
    interface Factory {
    }
}
