/*
 * A fixed switch, so callers always take the default-theme branch.
 */
package app.dratelor;

public class FeatureSwitch {

    /** The alternative (transparent-icon) theme is off. */
    public static boolean isAltTheme() {
        return false;
    }
}
