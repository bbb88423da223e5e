// Stand-in for the com.yy.simpleui UI library: floatwindow.FloatActivity, written from the app's callers.
package com.yy.simpleui.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible activity that opens the system's overlay permission page and, back from it, tells
 * the waiting listeners whether the permission is now granted. Must be declared in the app's
 * manifest (with a translucent theme).
 */
public class FloatActivity extends Activity {

    private static final String EXTRA_MIUI = "com.yy.simpleui.floatwindow.MIUI";
    private static final int REQUEST_CODE = 0x1d1;

    private static final List<PermissionListener> sListeners = new ArrayList<>();

    /** Asks for the overlay permission; the listener hears at once when it is already granted. */
    public static void request(Context context, PermissionListener listener) {
        request(context, listener, false);
    }

    static void request(Context context, PermissionListener listener, boolean miui) {
        if (PermissionUtil.hasPermission(context)) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        synchronized (sListeners) {
            boolean pending = !sListeners.isEmpty();
            if (listener != null) {
                sListeners.add(listener);
            }
            if (pending) {
                return;
            }
        }
        Intent intent = new Intent(context, FloatActivity.class);
        intent.putExtra(EXTRA_MIUI, miui);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent settings;
        if (getIntent().getBooleanExtra(EXTRA_MIUI, false)) {
            settings = new Intent("miui.intent.action.APP_PERM_EDITOR");
            settings.putExtra("extra_pkgname", getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        } else {
            settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        }
        try {
            startActivityForResult(settings, REQUEST_CODE);
        } catch (Exception e) {
            deliver(PermissionUtil.hasPermission(this));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            deliver(PermissionUtil.hasPermission(this));
            finish();
        }
    }

    private static void deliver(boolean granted) {
        List<PermissionListener> listeners;
        synchronized (sListeners) {
            listeners = new ArrayList<>(sListeners);
            sListeners.clear();
        }
        for (PermissionListener listener : listeners) {
            if (granted) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }
}
