/*
 * Declares two calls: handles says whether a model is accepted, and buildLoadData makes its load
 * for a width and height.
 */
package app.dratelor;

/**
 * Turns a model of type M into the {@link LoadData} that loads its data of type D.
 */
public interface ModelLoaderFactory<M, D> {

    LoadData<D> buildLoadData(M model, int width, int height, Options options);

    boolean handles(M model, Options options);
}
