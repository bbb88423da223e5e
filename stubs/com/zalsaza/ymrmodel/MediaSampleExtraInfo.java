// Stand-in for the media SDK's (com.zalsaza, not served by any registry) per-sample facts that a
// transcoder hands to its media-info listener.
package com.zalsaza.ymrmodel;

public class MediaSampleExtraInfo {
    public int width;
    public int height;
    /** Target bitrate, kbps. */
    public int bitrate;
    /** Bytes of the source. */
    public long size;

    @Override
    public String toString() {
        return "MediaSampleExtraInfo{" + width + "x" + height + ", bitrate=" + bitrate + "kbps, size=" + size + "}";
    }
}
