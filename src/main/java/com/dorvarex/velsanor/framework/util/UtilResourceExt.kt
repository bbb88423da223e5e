package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.annotation.StringRes

/*
 * dp/sp conversion and resource reads through the application context, in the call forms callers
 * use. Conversions round to the nearest pixel.
 */

fun dpToPx(dp: Int): Int = ScreenUtils.dpToPx(dp)

fun dpToPx(dp: Float): Int = ScreenUtils.dpToPx(dp)

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = ScreenUtils.dpToPx(this)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = ScreenUtils.dpToPx(this)

val Int.dpToPX: Int
    get() = ScreenUtils.dpToPx(this)

/** Unrounded pixel value of [dp]. */
fun dpToPxFloat(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

fun dp2px(dp: Int): Int = ScreenUtils.dpToPx(dp)

fun dp2px(dp: Float): Int = ScreenUtils.dpToPx(dp)

/** Pixels for [sp] scaled-pixels, following the user's font size. */
fun spToPx(sp: Int): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

@JvmName("intSpToPx")
fun Int.spToPx(): Int = spToPx(this)

val appResources: Resources
    get() = AppContextHolder.getContext().resources

fun resString(@StringRes resId: Int): String = AppContextHolder.getString(resId)

@JvmName("intGetStringById")
fun Int.getStringById(): String = AppContextHolder.getString(this)

/** The string resource [resId] formatted with one integer argument. */
fun getStringWithInt(@StringRes resId: Int, value: Int): String = AppContextHolder.getString(resId, value)

/** Call form of [isNetworkConnected]. */
fun isNetworkConnected(): Boolean = isNetworkConnected

/** Whether this context sees an active network; a null context gives false. */
@Suppress("DEPRECATION")
fun Context?.netEnable(): Boolean {
    val cm = this?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return cm.activeNetworkInfo?.isConnectedOrConnecting ?: false
}

fun enableLinkMovement(textView: TextView?) = textView.enableLinkMovement()
