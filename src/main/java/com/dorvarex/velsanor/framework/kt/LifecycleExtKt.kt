package com.dorvarex.velsanor.framework.kt

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

/** The scope of the fragment or activity that shows [view]; null when it is shown by neither. */
fun getLifecycleScope(view: View?): LifecycleCoroutineScope? = view?.viewScope

/** The scope of the fragment or activity that shows this view. */
@JvmName("lifecycleScopeOfView")
fun View.getLifecycleScope(): LifecycleCoroutineScope? = viewScope

/** The LifecycleOwner this context is, or wraps; null when there is none. */
fun Context.findLifecycleOwner(): LifecycleOwner? = lifecycleOwner

/** True while the activity exists and is neither finishing nor destroyed. */
val Activity?.isActivityValid: Boolean
    get() = isActivityValid(this)

/** True when the debug switch [tag] is on (`adb shell setprop log.tag.<tag> DEBUG`) in a debuggable build. */
fun isLoggable(tag: String): Boolean = isDebugLoggable(tag)

/** This log tag under [module]: "VQM-VQuickMatchBase". */
fun String.toTag(module: String): String = "$module-$this"

fun String.toLogTag(module: String): String = toTag(module)

/** The url with [params] appended as query parameters; see [appendParams]. */
fun String?.appendQueryParams(params: Map<String, String>): String? = appendParams(params)
