/*
 * Fragment base that, on create, makes a fresh activity-result interceptor and registers itself
 * with Sly, and on destroy releases the interceptor and unregisters. The interceptor sees each
 * activity result first; only results it does not report as handled reach the default Fragment
 * handling.
 */
package tv.athena.platform.components;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import tv.athena.core.interceptor.ActivityResultInterceptor;
import tv.athena.core.sly.Sly;

public abstract class AeFragment extends Fragment {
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
        // Assigned here, so onActivityResult depends on onCreate having run first.
        activityResultInterceptor = ActivityResultInterceptor.Companion.create();
        Sly.Companion.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityResultInterceptor.onDestroy();
        Sly.Companion.unregister(this);
    }
}
