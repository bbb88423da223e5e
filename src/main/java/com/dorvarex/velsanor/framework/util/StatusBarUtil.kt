package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar colour and icon style of an activity window.
 *
 * "Light mode" means a light bar with dark icons and text; "dark" means light icons on a dark or
 * see-through bar. The transparent variants let the content draw behind the status bar, so the
 * caller pads its top bar by [getStatusBarHeight].
 */
object StatusBarUtil {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    @JvmStatic
    fun setColor(activity: Activity, color: Int) = setStatusBarColor(activity, color)

    /** Dark status bar icons and text, for a light bar. */
    @JvmStatic
    fun setLightMode(activity: Activity) = setLightIcons(activity, false)

    @JvmStatic
    fun setLightStatusBar(activity: Activity) = setLightMode(activity)

    @JvmStatic
    fun setStatusBarLightMode(activity: Activity) = setLightMode(activity)

    @JvmStatic
    fun setDarkStatusIcon(activity: Activity) = setLightMode(activity)

    @JvmStatic
    fun setDarkText(activity: Activity) = setLightMode(activity)

    @JvmStatic
    fun setLight(activity: Activity) = setLightMode(activity)

    /** Light status bar icons and text, for a dark or see-through bar. */
    @JvmStatic
    fun setDark(activity: Activity) = setLightIcons(activity, true)

    private fun setLightIcons(activity: Activity, lightIcons: Boolean) {
        val decor = activity.window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (lightIcons) {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /** Transparent status bar with the content laid out behind it; the icon style is kept. */
    @JvmStatic
    fun setTransparent(activity: Activity) {
        layoutBehindStatusBar(activity)
        setStatusBarColor(activity, Color.TRANSPARENT)
    }

    @JvmStatic
    fun setStatusBarTransparent(activity: Activity) = setTransparent(activity)

    @JvmStatic
    fun setTranslucent(activity: Activity) = setTransparent(activity)

    @JvmStatic
    fun setTranslucentStatusBar(activity: Activity) = setTransparent(activity)

    /** Lays the content out behind the status bar and keeps the bar's colour. */
    @JvmStatic
    fun setFullScreen(activity: Activity) = layoutBehindStatusBar(activity)

    private fun layoutBehindStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = ScreenUtils.getStatusBarHeight(context)
}
