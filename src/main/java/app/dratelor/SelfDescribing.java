package app.dratelor;

/**
 * An object that can describe itself to a {@link Description}.
 */
public interface SelfDescribing {

    /**
     * Implementations append their own text to the given description.
     */
    void describeTo(Description description);

}
