/*
 * Holds three Long constants, and SIDP refers to the same boxed value as C_SID.
 */
package app.config;

public final class Config2 {
    public static final Long C_SID = 1323885377L;
    public static final Long R_SID = 1041703177L;
    public static final Long SIDP = C_SID;
}
