/*
 * Converts text to Double, Integer or Long, returning a caller-supplied default when the text is
 * absent or not numeric. Each method trims the input, checks it against a regular expression, and
 * only then calls the standard parse method, wrapping the outcome in an OptionalValue.
 */
package app.vast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberParser {

    /**
     * matches() needs the whole string to fit, so this is an optional sign followed by ASCII
     * digits only.
     */
    public static final Pattern INTEGER_PATTERN = Pattern.compile("[-+]?\\d+");

    /**
     * Requires a dot and at least one digit after it, so ".5" and "-1.25" match but "1." does not.
     */
    public static final Pattern DECIMAL_PATTERN = Pattern.compile("[-+]?\\d*\\.\\d+");

    public static final Pattern NUMBER_PATTERN = Pattern.compile("[-+]?\\d*[\\.\\d]*\\.\\d+");

    /**
     * Accepts only integer or plain decimal forms, so "1e3", "NaN" and "1." return defaultVal; "
     * -2.5 " is trimmed and yields -2.5.
     */
    public static Double parseDouble(String str, Double defaultVal) {
        OptionalValue<Double> opt;

        if (!OfferManager.hasText(str)) {
            opt = new OptionalValue<>(null);
        } else {
            Matcher iMatcher = INTEGER_PATTERN.matcher(str.trim());
            Matcher fMatcher = DECIMAL_PATTERN.matcher(str.trim());

            if (iMatcher.matches() || fMatcher.matches()) {
                opt = new OptionalValue<>(Double.parseDouble(str.trim()));
            } else {
                opt = new OptionalValue<>(null);
            }
        }

        return opt.value != null ? opt.value : defaultVal;
    }

    /**
     * A digit string beyond the int range still fits the pattern, and Integer.parseInt then throws
     * NumberFormatException, which reaches the caller.
     */
    public static Integer parseInt(String str, Integer defaultVal) {
        OptionalValue<Integer> opt;

        if (!OfferManager.hasText(str)) {
            opt = new OptionalValue<>(null);
        } else {
            Matcher iMatcher = INTEGER_PATTERN.matcher(str.trim());
            if (iMatcher.matches()) {
                opt = new OptionalValue<>(Integer.parseInt(str.trim()));
            } else {
                opt = new OptionalValue<>(null);
            }
        }

        return opt.value != null ? opt.value : defaultVal;
    }

    /**
     * " +7" yields 7, since both the pattern and Long.parseLong accept a leading plus.
     */
    public static Long parseLong(String str, Long defaultVal) {
        OptionalValue<Long> opt;

        if (!OfferManager.hasText(str)) {
            opt = new OptionalValue<>(null);
        } else {
            Matcher fMatcher = INTEGER_PATTERN.matcher(str.trim());
            if (fMatcher.matches()) {
                opt = new OptionalValue<>(Long.parseLong(str.trim()));
            } else {
                opt = new OptionalValue<>(null);
            }
        }

        return opt.value != null ? opt.value : defaultVal;
    }
}
