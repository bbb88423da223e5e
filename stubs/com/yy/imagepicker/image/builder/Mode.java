// Stands in for the com.yy image-picker library (not served by any registry): what the picker lists.
package com.yy.imagepicker.image.builder;

public enum Mode {
    /** Photos only. */
    PICTURE,
    /** Videos only. */
    VIDEO,
    /** Short videos: videos within the picker's duration limits. */
    SMALL_VIDEO,
    /** Photos, videos (and audio where the system lists them). */
    MULTI,
    /** Photos and videos for a moment post. */
    DYNAMIC
}
