package app.dratelor;

/**
 * A request that loads an image as type T.
 */
public abstract class RequestBuilder<T> {
}
