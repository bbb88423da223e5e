/*
 * Boxed Long identifier constants; the first two exceed int range.
 */
package com.dorvarex.velsanor;

public final class ConfigIds {
    public static final Long firstId = 2147483821L;

    public static final Long secondId = 2147483820L;

    public static final Long thirdId = 1323885377L;
    /**
     * Shares thirdId's object, so == between them holds.
     */
    public static final Long thirdIdAlias = thirdId;

    public static final Long fourthId = 1041703177L;
}
