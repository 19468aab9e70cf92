/*
 * A single-method loader whose loadData returns the data to the caller.
 */
package app.dratelor;

/**
 * Loads the data of type D that a {@link ModelLoaderFactory} built it for.
 */
public interface LoadData<D> {

    D loadData();
}
