/*
 * Turns numeric font codes into typefaces loaded from the app's font assets, keeping each loaded
 * one in a process-wide map so each asset is read once per code. Without an asset manager the
 * caller's default comes back and nothing is cached.
 */
package com.dorvarex.velsanor.commonresource.util

import android.graphics.Typeface

import com.dorvarex.velsanor.framework.util.AppContextHolder

object TypefaceUtil {


    private val cache = hashMapOf<Int, Typeface?>()

    // font: 1 常规, 2 粗体, 3 粗斜体, 4 中等, 5 细体, 6 黑斜体；其他值返回 defaultTypeface
    fun loadTypeface(font: Int, defaultTypeface: Typeface?): Typeface? {
        val assets = AppContextHolder.getAssetManager() ?: return defaultTypeface
        // A cache hit ignores defaultTypeface, so a code cached earlier returns that typeface
        // whatever default this call passes.
        if (cache.containsKey(font)) return cache[font]
        // 当前字体族为 poppins
        val typeface: Typeface? = if ("poppins".contains("poppins")) {
            when (font) {
                1 -> Typeface.createFromAsset(assets, "fonts/poppins_regular.ttf")
                2 -> Typeface.createFromAsset(assets, "fonts/poppins-bold.ttf")
                3 -> Typeface.createFromAsset(
                    assets,
                    "fonts/poppins-bolditalic.ttf"
                )
                4 -> Typeface.createFromAsset(assets, "fonts/poppins_medium.ttf")
                5 -> Typeface.createFromAsset(assets, "fonts/poppins-light.ttf")
                6 -> Typeface.createFromAsset(
                    assets,
                    "fonts/poppins_black_italic.ttf"
                )
                else -> defaultTypeface
            }
        } else {
            when (font) {
                1 -> Typeface.defaultFromStyle(Typeface.NORMAL)
                2 -> Typeface.defaultFromStyle(Typeface.BOLD)
                3 -> Typeface.defaultFromStyle(Typeface.BOLD)
                4 -> Typeface.defaultFromStyle(Typeface.NORMAL)
                5 -> Typeface.defaultFromStyle(Typeface.NORMAL)
                6 -> Typeface.defaultFromStyle(Typeface.BOLD)
                else -> defaultTypeface
            }
        }
        // Only non-null results for codes 1..6 are cached; any other code is worked out
        // again on every call.
        if (typeface != null && font in 1..6) {
            cache[font] = typeface
        }
        return typeface
    }

    /**
     * Passes null as the default, so codes outside 1..6 or a missing asset manager give null.
     */
    fun getTypeface(font: Int): Typeface? {
        return loadTypeface(font, null)
    }
}
