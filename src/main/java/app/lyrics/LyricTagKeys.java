/*
 * Holds two static String keys that are not final, so any code can reassign them.
 */
package app.lyrics;

public class LyricTagKeys {
    public static String titleKey = "lyrics.tag.title";
    public static String offsetKey = "lyrics.tag.offset";
}
