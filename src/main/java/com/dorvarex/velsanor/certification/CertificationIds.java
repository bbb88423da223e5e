/*
 * Boxed Long identifiers; thirdId reuses firstId's object, so == between them holds.
 */
package com.dorvarex.velsanor.certification;

public final class CertificationIds {
    public static final Long firstId = 1323885377L;

    public static final Long secondId = 1041703177L;

    public static final Long thirdId = firstId;
}
