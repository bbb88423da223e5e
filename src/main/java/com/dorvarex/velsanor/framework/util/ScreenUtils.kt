package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.jvm.internal.Ref

/**
 * Screen size and dp/px conversion.
 *
 * Sizes come from the display metrics handed to [setDisplayMetrics] at start, or from the system
 * metrics before that. Conversions round to the nearest pixel.
 */
object ScreenUtils {

    private var displayMetrics: DisplayMetrics? = null

    private val metrics: DisplayMetrics
        get() = displayMetrics ?: Resources.getSystem().displayMetrics

    @JvmStatic
    fun setDisplayMetrics(metrics: DisplayMetrics) {
        displayMetrics = metrics
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun dipToPx(dip: Float): Int = dpToPx(dip)

    @JvmStatic
    fun dipToPx(dip: Int): Int = dpToPx(dip)

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dip2px(dip: Int): Int = dpToPx(dip)

    @JvmStatic
    fun dip2px(dip: Float): Int = dpToPx(dip)

    /** Converts a Float dp value, for example a measured text width, to whole pixels. */
    @JvmStatic
    fun dpToPxF(dp: Float): Int = dpToPx(dp)

    /** Width of the app's display area in pixels. */
    @get:JvmName("widthPixelsValue")
    val widthPixels: Int
        get() = metrics.widthPixels

    @get:JvmName("heightPixelsValue")
    val heightPixels: Int
        get() = metrics.heightPixels

    @JvmStatic
    fun getWidthPixels(): Int = widthPixels

    @JvmStatic
    fun getHeightPixels(): Int = heightPixels

    @JvmStatic
    fun getScreenWidth(): Int = widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = heightPixels

    /** Full physical display size, including the areas behind the system bars. */
    @get:JvmName("realWidthValue")
    val realWidth: Int
        get() = realSize().x

    @get:JvmName("realHeightValue")
    val realHeight: Int
        get() = realSize().y

    @JvmStatic
    fun getRealWidth(): Int = realWidth

    @JvmStatic
    fun getRealHeight(): Int = realHeight

    private fun realSize(): Point {
        val point = Point()
        val wm = AppContextHolder.getAppContext()?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(point)
        } else {
            point.set(metrics.widthPixels, metrics.heightPixels)
        }
        return point
    }

    /** [percent] of the display width, in pixels (0.5f gives half the width). */
    @JvmStatic
    fun percentWidth(percent: Float): Int = (widthPixels * percent).toInt()

    @JvmStatic
    fun percentHeight(percent: Float): Int = (heightPixels * percent).toInt()

    /** Height of the status bar as declared by the system resources; 0 if none is declared. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Status bar height for [activity]: read from the internal dimen first and, if that lookup
     * fails, from the top of the window's visible frame.
     */
    @JvmStatic
    fun getActivityStatusBarHeight(activity: Activity): Int {
        val statusBarHeight = Ref.IntRef()
        runCatching(StatusBarHeightFromDimen(statusBarHeight, activity))
            .onFailure(StatusBarHeightFromDisplayFrame(activity, statusBarHeight))
        return statusBarHeight.element
    }

    /** Colours the status bar, replacing any translucent status flag. */
    @JvmStatic
    fun setStatusBarColor2(activity: Activity, color: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /** True when the device is held in landscape. */
    @JvmStatic
    fun isHorizontalDevice(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /** Draws the activity's decor view into a new bitmap of the same size. */
    @JvmStatic
    fun captureScreen(activity: Activity): Bitmap {
        val view = activity.window.decorView
        val width = if (view.width > 0) view.width else widthPixels
        val height = if (view.height > 0) view.height else heightPixels
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
