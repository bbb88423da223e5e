// Stand-in for the com.yy.simpleui UI library: UPhoto, written from the app's callers.
package com.yy.simpleui.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

/** Reads the picture a photo pick / capture / crop result points to. */
public final class UPhoto {

    private UPhoto() {
    }

    /** The output Uri of a result Intent: its MediaStore.EXTRA_OUTPUT extra, else its data. */
    @Nullable
    public static Uri getOutput(@Nullable Intent data) {
        if (data == null) {
            return null;
        }
        Uri output = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return output != null ? output : data.getData();
    }
}
