// Stand-in for XXPermissions (com.hjq.permissions): OnPermissionCallback, written from the app's callers.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

/** Result of XXPermissions.request. */
public interface OnPermissionCallback {

    /** Some or all permissions are granted; all is true when every requested one is. */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /** Some permissions were refused; never is true when the system will not ask again for one of them. */
    default void onDenied(@NonNull List<String> permissions, boolean never) {
    }
}
