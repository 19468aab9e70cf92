package app.dratelor;

/**
 * Gives the {@link TypeAdapter} for a type.
 */
public interface AdapterRegistry {

    <T> TypeAdapter<T> getAdapter(ResourceReceiver<T> type);
}
