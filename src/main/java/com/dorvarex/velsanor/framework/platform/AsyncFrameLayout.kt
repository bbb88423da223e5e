/*
 * Frame layout that reads an app-namespace "layout" attribute and inflates that resource into
 * itself. Inflation is posted to the front of the main looper's queue instead of running in the
 * constructor. Failures are logged, not thrown.
 */
package com.dorvarex.velsanor.framework.platform

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout

class AsyncFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val resource = attrs?.getAttributeValue(
            "http://schemas.android.com/apk/res-auto", "layout",
        )
        // Drops the first character and looks the rest up as an "attr" name, e.g. "?foo" becomes
        // "foo". A missing or one-character value gives 0, as does a failed lookup, and
        // runCatching then catches the inflate error.
        val layoutResource = if (resource != null && resource.length > 1) {
            context.resources.getIdentifier(
                resource.substring(1), "attr", context.packageName,
            )
        } else {
            0
        }
        Handler(Looper.getMainLooper()).postAtFrontOfQueue {
            runCatching {
                LayoutInflater.from(context).inflate(layoutResource, this)
            }.onFailure {
                Log.e("AsyncFrameLayout","err",it)
            }
        }
    }

}
