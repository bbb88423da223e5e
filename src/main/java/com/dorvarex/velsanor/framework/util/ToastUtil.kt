/*
 * Shows toasts from any thread. Calls off the main thread are posted to the top activity's UI
 * thread, and calls on the main thread show at once. A single internal method picks the toast
 * implementation and logs failures instead of throwing. The remaining overloads only forward to
 * the short form or the resource form.
 */
package com.dorvarex.velsanor.framework.util

import android.os.Build
import android.os.Looper
import app.log2.Log2

object ToastUtil {

    @JvmStatic
    fun showToast(s: String?, duration: Int) {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            Log2.error("ToastWrapUtil", "toast not in main thread")
            // If there is no top activity, the toast is dropped after this log line.
            BasicConfig.getTopActivity()?.runOnUiThread { showToastNow(s, duration) }
        } else {
            showToastInternal(s, duration)
        }
    }

    /**
     * The duration defaults to 0, which is the value of Toast.LENGTH_SHORT. A null text is shown
     * as an empty string.
     */
    private fun showToastInternal(s: String?, duration: Int = 0) {
        try {
            // On API 25 the tv.athena ToastUtil is used and the duration is ignored. Other
            // releases use ToastCompat with the given duration.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                tv.athena.util.toast.ToastUtil.showToast(s ?: "")
            } else {
                tv.athena.util.toast.ToastCompat.makeText(BasicConfig.getAppContext(), s ?: "", duration).show()
            }
        } catch (e: Exception) {
            Log2.error("ToastWrapUtil", "ToastWrapUtil$e")
        }
    }

    @JvmStatic
    fun showShortToast(s: String?) {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            Log2.error("ToastWrapUtil", "toast not in main thread")
            BasicConfig.getTopActivity()?.runOnUiThread { showShortToastNow(s) }
        } else {
            showToastInternal(s)
        }
    }

    @JvmStatic
    fun showToastRes(i: Int) {
        // Resolves the string resource on the calling thread, then follows the same thread rules
        // as the short toast.
        showShortToast(AppContextHolder.getString(i))
    }

    @JvmStatic
    fun showToastNow(s: String?, duration: Int) {
        showToastInternal(s, duration)
    }

    @JvmStatic
    fun showShortToastNow(s: String?) {
        showToastInternal(s)
    }

    /** Short forms: a String shows that text, an Int shows that string resource. */
    @JvmStatic
    fun showToast(s: String?) = showShortToast(s)

    @JvmStatic
    fun showToast(resId: Int) = showToastRes(resId)

    @JvmStatic
    fun toast(s: String?) = showShortToast(s)

    @JvmStatic
    fun toast(resId: Int) = showToastRes(resId)

    @JvmStatic
    fun toastRes(resId: Int) = showToastRes(resId)
}
