package beldetia.common.util;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks range strings of whole numbers.
 */
public final class IntRange {
    private static final Pattern RANGE = Pattern.compile("(\\d+)(?:-(\\d+))?");

    private IntRange() {
    }

    /**
     * @return true for a whole number that is not negative, e.g. "2", or for a range of two,
     *         the first not above the second, e.g. "1-3".
     */
    public static boolean isValidRangeString(String s) {
        Matcher m = RANGE.matcher(s);
        if (!m.matches()) {
            return false;
        }
        return m.group(2) == null || new BigInteger(m.group(1)).compareTo(new BigInteger(m.group(2))) <= 0;
    }
}
