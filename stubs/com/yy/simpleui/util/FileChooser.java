// Stand-in for the com.yy.simpleui UI library: FileChooser, written from the app's callers.
package com.yy.simpleui.util;

import android.content.Context;
import android.net.Uri;

import com.yy.simpleui.photo.util.FileUtils;

/** Paths of files picked with a system chooser. */
public final class FileChooser {

    private FileChooser() {
    }

    /** The absolute path of the picked file, or "" when it can't be resolved. */
    public static String getAbsolutePathFromUri(Context context, Uri uri) {
        String path = FileUtils.getPath(context, uri);
        return path != null ? path : "";
    }
}
