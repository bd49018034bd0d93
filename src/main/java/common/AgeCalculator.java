package common;

/**
 * Text checks for the profile fields.
 */
public class AgeCalculator {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
