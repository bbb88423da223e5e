/*
 * Holds two fixed Long identifiers, with the first serving as the default.
 */
package com.dorvarex.velsanor.caldetor;

public final class CaldeTorIds {
    public static final Long firstId = 1323885377L;
    public static final Long secondId = 1041703177L;

    /**
     * Shares firstId's Long reference, so even == comparison between them holds.
     */
    public static final Long defaultId = CaldeTorIds.firstId;
}
