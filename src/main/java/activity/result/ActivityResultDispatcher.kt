/*
 * Forwards activity results to registered callbacks in registration order until one handles them.
 * A destroy call notifies every callback and then empties the list, so callbacks must be
 * registered again before later results reach them.
 */
package activity.result

import android.content.Intent
import tv.athena.core.interceptor.ActivityResultCallback
import tv.athena.core.interceptor.ActivityResultInterceptor

class ActivityResultDispatcher : ActivityResultInterceptor {

    val callbacks: MutableList<ActivityResultCallback> = mutableListOf()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        for (callback in callbacks) {
            // A null data Intent is replaced with a new empty Intent, so callbacks never receive
            // null. The first callback that returns true ends the loop, and later callbacks never
            // see that result.
            if (callback.onActivityResult(requestCode, resultCode, data ?: Intent())) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        for (callback in callbacks) {
            callback.onDestroy()
        }
        callbacks.clear()
    }

    override fun registerActivityResultInterceptor(callback: ActivityResultCallback) {
        // Duplicates are found by equals, so registering the same callback twice keeps one entry
        // and it is called once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

}
