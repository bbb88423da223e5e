/*
 * Holds two fixed Long identifiers; the default is the same value as the primary one.
 */
package app.header;

public final class FeedbackIds {
    public static final Long PRIMARY_ID = 1323885377L;
    public static final Long SECONDARY_ID = 1041703177L;
    public static final Long DEFAULT_ID = FeedbackIds.PRIMARY_ID;
}
