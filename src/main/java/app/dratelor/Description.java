package app.dratelor;

/**
 * Text that {@link SelfDescribing} objects describe themselves to.
 */
public interface Description {
}
