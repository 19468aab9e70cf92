/*
 * Holds only the nested Adapter base; the private constructor keeps the outer class from being
 * instantiated.
 */
package app.dratelor;

public final class ReflectiveTypeAdapterFactory {

    private ReflectiveTypeAdapterFactory() {
    }

    /**
     * Base of the adapters that read and write an object field by field through reflection.
     */
    public abstract static class Adapter<T> extends TypeAdapter<T> {
    }
}
