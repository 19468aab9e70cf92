package app.dratelor;

/**
 * What a submission of T results goes to.
 */
public interface Target<T> {
}
