package com.dorvarex.velsanor.framework.util

import android.os.Build
import android.os.Looper

object ToastUtil {

    @JvmStatic
    fun showToast(s: String?, duration: Int) {
        // Off the main thread, the toast is posted through the top activity. If there is no top
        // activity, it is only logged and never shown.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            AppLogger.Log2.error("ToastWrapUtil", "toast not in main thread")
            BasicConfig.getTopActivity()?.runOnUiThread { showToastNow(s, duration) }
        } else {
            showToastInternal(s, duration)
        }
    }

    /**
     * A null message becomes "". Any exception is logged and swallowed. Short toasts pass duration
     * 0.
     */
    private fun showToastInternal(s: String?, duration: Int = 0) {
        try {
            // API 25 takes a separate toast path, which ignores the duration.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                tv.athena.util.toast.u52d.ᙩ(s ?: "")
            } else {
                tv.athena.util.toast.ua230.첚.첚(BasicConfig.getAppContext(), s ?: "", duration, 5).show()
            }
        } catch (e: Exception) {
            AppLogger.Log2.error("ToastWrapUtil", "ToastWrapUtil$e")
        }
    }

    @JvmStatic
    fun showShortToast(s: String?) {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            AppLogger.Log2.error("ToastWrapUtil", "toast not in main thread")
            BasicConfig.getTopActivity()?.runOnUiThread { showShortToastNow(s) }
        } else {
            showToastInternal(s)
        }
    }

    @JvmStatic
    fun showToastRes(i: Int) {
        showShortToast(AppContextHolder.getString(i))
    }

    /**
     * The Now variants skip the main-thread check and show directly on the caller's thread.
     */
    @JvmStatic
    fun showToastNow(s: String?, duration: Int) {
        showToastInternal(s, duration)
    }

    @JvmStatic
    fun showShortToastNow(s: String?) {
        showToastInternal(s)
    }
}
