/*
 * Requests runtime permissions through XXPermissions and forwards each outcome, tagged with the
 * caller's request code, to every OnPermissionResult registered on the singleton. A static list
 * names the microphone, camera and media permissions treated as required, choosing granular media
 * permissions on Android 13 and later and storage permissions before that.
 */
package com.dorvarex.velsanor.commonresource.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import app.log2.Log2;

public class PermissionUtil {

    public static List<String> requiredPermissions = new ArrayList<>();

    static {
        requiredPermissions.add(Manifest.permission.RECORD_AUDIO);
        requiredPermissions.add(Manifest.permission.CAMERA);
        // From Android 13 (TIRAMISU) the READ_MEDIA_* permissions take the place of the storage
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requiredPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            requiredPermissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            requiredPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Checks membership in the static list only and does not look at the grant state.
     */
    public static boolean isRequiredPermission(@NonNull String permission) {
        return requiredPermissions.contains(permission);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return XXPermissions.isGranted(context, Arrays.asList(permission));
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, which the JVM does lazily on first
         * use.
         */
        public static final PermissionUtil INSTANCE = new PermissionUtil();

        public static PermissionUtil getInstance() {
            return INSTANCE;
        }
    }

    public static PermissionUtil getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * A plain LinkedList with no locking. addCallback uses equals to keep out duplicates.
     */
    public LinkedList<OnPermissionResult> callbacks = new LinkedList<>();

    public void addCallback(OnPermissionResult callback) {
        if (!callbacks.contains(callback))
            callbacks.add(callback);
    }

    public void removeCallback(OnPermissionResult callback) {
        if (callbacks.contains(callback))
            callbacks.remove(callback);
    }

    /**
     * 请求权限
     *
     * @param activity
     * @param requestCode
     * @param permission
     */
    public void requestPermissions(FragmentActivity activity,
                                     int requestCode, List<String> permission) {
        try {
            XXPermissions.setCheckMode(false);
            XXPermissions.with(activity)
                    .permission(permission).request(new OnPermissionCallback() {

                @Override
                public void onGranted(@NonNull List<String> grantedList, boolean isAll) {
                    Log2.info("PermissionUtil", "onGranted " + grantedList);
                    // Listeners get hasPermission only when every requested permission was
                    // granted. A partial grant produces nothing here.
                    if (isAll) {
                        notifyHasPermission(requestCode, grantedList);
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> deniedList, boolean never) {
                    Log2.debug("PermissionUtil",
                            "permissions denied :" + deniedList.toString() + "is never " + never);
                    // The library's "never" flag is passed through as the third argument.
                    notifyNoPermission(requestCode, deniedList,never);
                }
            });
        } catch (Exception e) {
            // If the request itself throws, listeners get noPermission for the whole requested
            // list, with false as the flag.
            notifyNoPermission(requestCode, permission,false);
            Log2.error("PermissionUtil", "failed");
        }
    }

    public static void openAppSettings(Activity activity,String packageName){
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        // Opens the system app-details screen for the package. The activity sees 203 as the
        // request code in onActivityResult.
        activity.startActivityForResult(intent, 203);
    }

    private void notifyNoPermission(int requestCode, List<String> permission,Boolean isOnePlus) {
        // Iterates over a clone so a callback can add or remove listeners while it is being
        // notified. Null entries are skipped.
        LinkedList<OnPermissionResult> _callbacks = (LinkedList<OnPermissionResult>) callbacks.clone();
        for (OnPermissionResult callback : _callbacks) {
            if (callback != null) {
                callback.noPermission(requestCode, permission,isOnePlus);
            }
        }
    }

    private void notifyHasPermission(int requestCode, List<String> permission) {
        LinkedList<OnPermissionResult> _callbacks = (LinkedList<OnPermissionResult>) callbacks.clone();
        for (OnPermissionResult callback : _callbacks) {
            if (callback != null) {
                callback.hasPermission(requestCode, permission);
            }
        }
    }

    /**
     * requestCode echoes the value given to requestPermissions, which lets one listener tell
     * several requests apart.
     */
    public interface OnPermissionResult {
        void hasPermission(int requestCode, List<String> permission);

        void noPermission(int requestCode, List<String> permission,boolean isOnePlus);
    }
}
