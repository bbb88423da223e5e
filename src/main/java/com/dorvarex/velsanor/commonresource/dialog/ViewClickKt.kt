/*
 * Three View extensions each install a SafeClickListener whose onSafeClick runs the given lambda
 * and whose onFastClick does nothing. setOnClickWithNetworkCheck first checks the active network
 * and runs the lambda only when it is connected or connecting. Otherwise it shows a network-error
 * toast and writes a log line. The functions are inline with crossinline lambdas because each
 * lambda is called from inside an anonymous object.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import tv.athena.util.AppContext

inline fun View.setOnClick(crossinline listener: () -> Unit) {
    setOnClickListener(object : SafeClickListener() {
        override fun onFastClick() {
        }

        override fun onSafeClick(v: View?) {
            listener()
        }
    })
}

inline fun View.setOnClickWithNetworkCheck(crossinline listener: () -> Unit) {
    setOnClickListener(object : SafeClickListener() {
        override fun onSafeClick(v: View?) {
            val connectivity = AppContext.context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            // A null activeNetworkInfo falls back to false, so having no network counts as
            // offline.
            if (!(connectivity.activeNetworkInfo?.isConnectedOrConnecting ?: false).isTrue()) {
                ToastUtil.showToastRes(R.string.network_error)
                Log2.info("noDoubleClick", "onNoDoubleClick network_error")
                return
            }
            listener()
        }

        override fun onFastClick() {
        }

    })
}

/** Sets [listener] as the click action, with repeated taps within 1.5 s ignored. */
inline fun View.andOnClick(crossinline listener: () -> Unit) {
    setOnClickListener(object : SafeClickListener() {
        override fun onSafeClick(v: View?) {
            listener()
        }

        override fun onFastClick() {
        }
    })
}
