package tv.athena.core.interceptor

import android.content.Intent

/**
 * Hears an activity's results through its [ActivityResultInterceptor]; [onActivityResult] returns
 * true when it consumed the result, which then reaches no one else.
 */
interface ActivityResultCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean

    /** The activity is gone; drop what refers to it. */
    fun onDestroy()
}
