// Stand-in for XXPermissions (com.hjq.permissions): XXPermissions, written from the app's callers.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Runtime permission requests: XXPermissions.with(activity or fragment).permission(...)
 * .request(callback). Permissions already granted are not asked again; the rest are requested
 * through the activity's requestPermissions (a headless fragment receives the result) and the
 * callback hears which were granted and which refused.
 */
public final class XXPermissions {

    private static boolean sCheckMode = false;

    private final Context mContext;
    @Nullable
    private final Fragment mFragment;
    private final LinkedHashSet<String> mPermissions = new LinkedHashSet<>();

    private XXPermissions(Context context, @Nullable Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    public static XXPermissions with(@NonNull Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(@NonNull Fragment fragment) {
        return new XXPermissions(fragment.requireContext(), fragment);
    }

    /**
     * Check mode: requests fail with IllegalStateException when a permission is not declared in
     * the manifest. Off by default.
     */
    public static void setCheckMode(boolean checkMode) {
        sCheckMode = checkMode;
    }

    /** Same as setCheckMode. */
    public static void 梒(boolean checkMode) {
        setCheckMode(checkMode);
    }

    public static boolean isGranted(@NonNull Context context, @NonNull List<String> permissions) {
        for (String permission : permissions) {
            if (!u95ad.曮(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Opens this app's page in the system settings, where permissions can be turned on. */
    public static void startPermissionActivity(@NonNull Context context, @Nullable List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public XXPermissions permission(@NonNull String permission) {
        mPermissions.add(permission);
        return this;
    }

    public XXPermissions permission(@NonNull String[] permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(@NonNull List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    public void request(@NonNull OnPermissionCallback callback) {
        List<String> all = new ArrayList<>(mPermissions);
        if (sCheckMode) {
            checkDeclared(mContext, all);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : all) {
            if (!u95ad.曮(mContext, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(all, true);
            return;
        }
        FragmentActivity activity = mFragment != null ? mFragment.getActivity() : findActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            throw new IllegalStateException("a FragmentActivity is needed to request " + missing);
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.setRequest(all, missing, callback);
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss();
    }

    private static void checkDeclared(Context context, List<String> permissions) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> declared = info.requestedPermissions == null
                    ? Collections.<String>emptyList() : Arrays.asList(info.requestedPermissions);
            for (String permission : permissions) {
                if (!declared.contains(permission)) {
                    throw new IllegalStateException(permission + " is not declared in the manifest");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Nullable
    private static FragmentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            if (context instanceof Activity || !(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that asks for the permissions once and reports the result. */
    public static final class PermissionFragment extends Fragment {
        static final String TAG = "XXPermissions.PermissionFragment";
        private static final int REQUEST_CODE = 0x2b1;

        private List<String> mAll;
        private List<String> mMissing;
        private OnPermissionCallback mCallback;
        private boolean mRequested;

        void setRequest(List<String> all, List<String> missing, OnPermissionCallback callback) {
            mAll = all;
            mMissing = missing;
            mCallback = callback;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Recreated by the system after the request's owner is gone.
                remove();
                return;
            }
            if (!mRequested) {
                mRequested = true;
                requestPermissions(mMissing.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : mAll) {
                if (u95ad.曮(requireContext(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                    }
                }
            }
            remove();
            if (denied.isEmpty()) {
                callback.onGranted(granted, true);
                return;
            }
            callback.onDenied(denied, never);
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
