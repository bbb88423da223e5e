// Stands in for the com.yy image-picker library (not served by any registry): one picked medium.
package com.yy.imagepicker.image.bean;

import java.io.Serializable;
import java.util.Objects;

public class ImageItem implements Serializable {
    public String name = "";
    /** Absolute path of the file. */
    public String path = "";
    /** Size in KB. */
    public long size;
    public int width;
    public int height;
    public String mimeType = "";
    /** When the medium was added (MediaStore DATE_ADDED, seconds). */
    public long addTime;
    /** Length of a video in ms, 0 for a photo. */
    public long duration;

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        return Objects.equals(path, ((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public String toString() {
        return "ImageItem{" + path + ", " + mimeType + ", " + width + "x" + height + ", " + size + "KB, " + duration + "ms}";
    }
}
