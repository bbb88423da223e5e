package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import tv.athena.util.AppContext

/**
 * Holds the application context and reads resources through it.
 *
 * The context itself lives in [AppContext]; [init] fills it. Resource reads before [init] throw,
 * because there is no context to read from.
 */
object AppContextHolder {

    /** Kept for callers that reach the holder through an instance. */
    val instance: AppContextHolder
        get() = this

    @JvmStatic
    fun init(context: Context) {
        AppContext.init(context)
    }

    /** The application context, or null before [init]. */
    @get:JvmName("appContextValue")
    val appContext: Context?
        get() = AppContext.getContext()

    @JvmStatic
    fun getAppContext(): Context? = AppContext.getContext()

    /** Non-null form of [getAppContext]; throws before [init]. */
    @JvmStatic
    fun getContext(): Context = requireContext()

    private fun requireContext(): Context =
        AppContext.getContext() ?: throw IllegalStateException("AppContextHolder.init has not been called")

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        return if (formatArgs.isEmpty()) requireContext().getString(resId)
        else requireContext().getString(resId, *formatArgs)
    }

    @JvmStatic
    fun getStringById(@StringRes resId: Int): String = requireContext().getString(resId)

    /** The raw string resource, meant to be used as a format pattern. */
    @JvmStatic
    fun getFormatById(@StringRes resId: Int): String = requireContext().getString(resId)

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(requireContext(), resId)

    @JvmStatic
    fun color(@ColorRes resId: Int): Int = getColor(resId)

    @JvmStatic
    fun getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(requireContext(), resId)

    /** Dimension in pixels, unrounded. */
    @JvmStatic
    fun getDimen(@DimenRes resId: Int): Float = requireContext().resources.getDimension(resId)

    @JvmStatic
    fun getAssetManager(): AssetManager? = AppContext.getContext()?.assets
}
