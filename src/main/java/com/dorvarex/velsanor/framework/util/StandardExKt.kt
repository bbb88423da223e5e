/*
 * Null-tolerant extension helpers for views, link text, nullable numbers and timestamps, plus
 * shortcuts that read strings, resources and network state through the application context and
 * merge StateFlows. Each View and TextView helper does nothing when its receiver is null. The
 * state-combining helpers compute a first value synchronously from the sources' current values, so
 * the returned flow holds a value before any collection has run.
 */
package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import tv.athena.util.AppContext

/**
 * Link movement makes clickable spans in the text respond to taps.
 */
fun TextView?.enableLinkMovement() {
    this?.movementMethod = LinkMovementMethod.getInstance()
    // Consume long clicks so the link text does not react to them
    this?.setOnLongClickListener { true }
}

/**
 * Compares this epoch-millisecond timestamp with the current time by year, month and day of month
 * in the default time zone, ignoring time of day; for example, 23:59 yesterday against 00:01 today
 * gives false.
 */
fun Long.isSameDay(): Boolean {
    val currentDay = Calendar.getInstance()
    val otherDay = Calendar.getInstance()
    otherDay.timeInMillis = this
    return currentDay[Calendar.YEAR] == otherDay[Calendar.YEAR]
            && currentDay[Calendar.MONTH] == otherDay[Calendar.MONTH]
            && currentDay[Calendar.DAY_OF_MONTH] == otherDay[Calendar.DAY_OF_MONTH]
}

/**
 * Only true gives true; both null and false give false.
 */
val Boolean?.isTrueBoolean: Boolean
    get() = this == true

val Boolean?.isTrue: Boolean
    get() = this == true

/**
 * Null yields default, which is 0 when the argument is omitted.
 */
fun Int?.intOrDefaultValue(default: Int = 0): Int {
    return this ?: default
}

fun Int?.intOrDefault(default: Int = 0): Int {
    return this ?: default
}

fun Long?.longOrDefaultValue(default: Long = 0): Long {
    return this ?: default
}

fun Long?.longOrDefault(default: Long = 0): Long {
    return this ?: default
}

fun Int?.toIntOrZero(): Int = this ?: 0

/**
 * Clamps to the range from min to max, testing the lower bound first. Unlike the standard
 * library's coerceIn, it does not throw when min > max: a value below min returns min and any
 * other value returns max. Example: 7.coerceIn(0, 5) gives 5.
 */
fun Int.coerceIn(min: Int, max: Int): Int {
    if (this < min) {
        return min
    }
    if (this > max) {
        return max
    }
    return this
}

fun View?.setVisible() {
    this?.visibility = View.VISIBLE
}

fun View?.setGone() {
    this?.visibility = View.GONE
}

fun View?.setInvisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.setVisibleOrGone(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * A null view counts as not visible, and INVISIBLE and GONE both give false.
 */
fun View?.isVisible(): Boolean {
    return this?.visibility == View.VISIBLE
}

val Int.dp: Int
    get() {
        return DimenUtil.dpToPx(this)
    }

val Int.dpToPx: Int
    get() {
        return DimenUtil.dpToPx(this)
    }

fun getAppResources(): Resources {
    val appContext = AppContext.instance()
    return appContext.resources
}

fun getStringById(@StringRes resId: Int): String {
    return BasicConfig.getAppContext().getString(resId)
}

/**
 * The overloads differ only in the type of the single format argument passed to getString.
 */
fun getStringWithArgs(@StringRes resId: Int, vargs: String): String {
    return BasicConfig.getAppContext().getString(resId, vargs)
}

fun getStringWithArgs(@StringRes resId: Int, vargs: Int): String {
    return BasicConfig.getAppContext().getString(resId, vargs)
}

fun Map<String, String>?.mapToJson(): String {
    return JsonUtil2.toJson(this)
}

/**
 * Evaluated on every read. It is true when the active network is connected or connecting, and
 * false when there is no active network.
 */
val isNetworkConnected: Boolean
    get() {
        val cm: ConnectivityManager = AppContext.instance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnectedOrConnecting ?: false
    }


/**
 * The initial value applies transform to the three current values on the calling thread before
 * stateIn runs, so transform runs once immediately and again for each combined emission. With the
 * defaults, collection starts at once in GlobalScope and is never cancelled.
 */
fun <T1, T2, T3, R> combine3States(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    scope: CoroutineScope = GlobalScope,
    sharingStarted: SharingStarted = SharingStarted.Eagerly,
    transform: (T1, T2, T3) -> R,
): StateFlow<R> {
    return combine(flow1, flow2, flow3) { v1, v2, v3 ->
        transform(v1, v2, v3)
    }.stateIn(scope, sharingStarted, transform(flow1.value, flow2.value, flow3.value))
}

/**
 * Two-flow form of combine3States, with the same initial-value and scope rules.
 */
fun <T1, T2, R> combine2States(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    scope: CoroutineScope = GlobalScope,
    sharingStarted: SharingStarted = SharingStarted.Eagerly,
    transform: (T1, T2) -> R,
): StateFlow<R> {
    return combine(flow1, flow2) { v1, v2 ->
        transform(v1, v2)
    }.stateIn(scope, sharingStarted, transform(flow1.value, flow2.value))
}

/** This string resource filled with [args]. */
@JvmName("getStringWithArgsOf")
fun @receiver:StringRes Int.getStringWithArgs(vararg args: Any): String {
    // The spread operator passes each element of args as a separate format argument.
    return BasicConfig.getAppContext().getString(this, *args)
}
