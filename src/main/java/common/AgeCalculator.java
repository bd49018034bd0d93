package common;

import java.time.LocalDate;
import java.time.Period;

/**
 * Checks and figures for the profile fields.
 */
public class AgeCalculator {

    /**
     * Whole years from a "Y-M-D" birthday (parts may be unpadded, as the pickers give them) to
     * today; 0 when the text is no such date.
     */
    public static int getAge(String birthday) {
        try {
            String[] parts = birthday.split("-");
            return Period.between(LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2])), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
