/*
 * Activity base with the same lifecycle pairing as the fragment variant: onCreate makes an
 * activity-result interceptor and registers with Sly, and onDestroy releases the interceptor and
 * unregisters. Callbacks added through addActivityResultCallback go to that interceptor, which
 * gets first say on each result, and only unhandled results fall through to FragmentActivity.
 */
package tv.athena.platform.components;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.framework.util.MainThreadExecutor;

import tv.athena.core.interceptor.ActivityResultCallback;
import tv.athena.core.interceptor.ActivityResultInterceptor;
import tv.athena.core.sly.Sly;

public abstract class AeFragmentActivity extends FragmentActivity {
    public ActivityResultInterceptor activityResultInterceptor;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultInterceptor.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResultInterceptor = ActivityResultInterceptor.Companion.create();
        // Registration is handed to MainThreadExecutor rather than done inline; the Runnable
        // passes the activity itself to Sly.
        MainThreadExecutor.INSTANCE.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Sly.Companion.register(AeFragmentActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityResultInterceptor.onDestroy();
        Sly.Companion.unregister(this);
    }

    /**
     * 添加ActivityResult回调
     *
     * @param callback 回调实现
     */
    public void addActivityResultCallback(ActivityResultCallback callback) {
        // Needs onCreate to have created the interceptor already.
        activityResultInterceptor.registerActivityResultInterceptor(callback);
    }
}
