package app.util2;

import java.util.regex.Pattern;

/**
 * Group 1 holds only letters, digits and underscores, so "hamoext=ab_1&x" captures "ab_1".
 */
public class ExtParams {

    // Captures the value of a "hamoext=" parameter
    public static final Pattern hamoExtPattern = Pattern.compile("hamoext=(\\w+)");
}
