// Stand-in for XXPermissions (com.hjq.permissions): u95ad (the app calls it by this name), written from the app's callers.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Permission checks: 曮 for one permission, ᙩ for all of several. */
public final class u95ad {

    private u95ad() {
    }

    /** Whether this permission is granted. */
    public static boolean 曮(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether every one of these permissions is granted. */
    public static boolean ᙩ(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!曮(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
