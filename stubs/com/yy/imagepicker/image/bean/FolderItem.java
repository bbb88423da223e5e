// Stands in for the com.yy image-picker library (not served by any registry): a folder of media.
package com.yy.imagepicker.image.bean;

import java.util.ArrayList;
import java.util.Objects;

public class FolderItem {
    public String name = "";
    public String path = "";
    public ImageItem cover;
    public ArrayList<ImageItem> images = new ArrayList<>();

    /** Folders are the same folder when their paths are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FolderItem)) return false;
        return Objects.equals(path, ((FolderItem) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
