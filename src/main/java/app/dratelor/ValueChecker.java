package app.dratelor;

public final class ValueChecker {

    private ValueChecker() {
    }

    /**
     * A value is valid when it is not null and holds more than blanks.
     */
    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0;
    }
}
