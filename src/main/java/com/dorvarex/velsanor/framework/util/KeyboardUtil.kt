package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.Context
import android.view.View
import tv.athena.util.common.KeyboardUtils

/**
 * Soft keyboard helpers plus the remembered keyboard height, which panels use to size themselves
 * before the keyboard has opened once in this process.
 */
object KeyboardUtil {

    private const val KEY_SOFT_INPUT_HEIGHT = "key_soft_input_height"

    @JvmStatic
    fun showKeyboard(view: View?) = KeyboardUtils.showSoftInput(view)

    @JvmStatic
    fun hideKeyboard(view: View?) = KeyboardUtils.hideSoftInput(view)

    @JvmStatic
    fun hideKeyboard(activity: Activity?) = KeyboardUtils.hideKeyboard(activity)

    /** Remembers [height] px; non-positive heights are ignored. */
    @JvmStatic
    fun saveSoftInputHeight(context: Context?, height: Int) {
        if (context == null || height <= 0) return
        CommonPref.instance().putInt(KEY_SOFT_INPUT_HEIGHT, height)
    }

    /** The remembered keyboard height in px, or 0 when none was saved. */
    @JvmStatic
    fun getSoftInputHeight(context: Context?): Int {
        if (context == null) return 0
        return CommonPref.instance().getInt(KEY_SOFT_INPUT_HEIGHT, 0)
    }
}
