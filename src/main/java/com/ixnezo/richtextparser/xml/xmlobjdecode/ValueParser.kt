package com.ixnezo.richtextparser.xml.xmlobjdecode

import android.graphics.Color
import com.ixnezo.richtextparser.framework.kt.dimensionPixelSize
import com.ixnezo.richtextparser.richtext.RichTextConfig
import richtext.util.AppLogger
import richtext.util.DensityUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class ValueParser {
    companion object {
        /**
         * 反向转义
         */
        @JvmStatic
        fun unescapeXml(content: String): String {
            // These are plain sequential replacements. "&lt;" and "&gt;" run before "&amp;", so
            // "&amp;lt;" becomes "&lt;". A backslash followed by n also becomes a newline.
            return content.replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&")
                .replace("&apos;", "'").replace("&quot;", "\"")
                .replace("&copy;", "©").replace("\\n", "\n")
        }

        @JvmStatic
        fun parseDimen(v: String?): Int? {
            v ?: return null
            if (v.isEmpty()) {
                return null
            }
            return try {
                // Only a value that both starts with "px" and ends with "dp" is looked up as a
                // dimen resource by that name. An unknown name gives null.
                if (v.startsWith("px") && v.endsWith("dp")) {
                    /*
                     * dimen
                     */
                    RichTextConfig.applicationContext.resources.getIdentifier(
                        v, "dimen", RichTextConfig.applicationContext.packageName
                    ).takeIf { it != 0 }?.let { it ->
                        it.dimensionPixelSize()
                    }
                } else if (v.endsWith("dp", ignoreCase = true)) {
                    // Suffix checks ignore case, so "12DP" and "12dp" both go to dpToPx(12f).
                    DensityUtils.dpToPx(
                        v.substring(
                            0,
                            v.length - 2
                        ).toFloat()
                    )
                } else if (v.endsWith("sp", ignoreCase = true)) {
                    DensityUtils.spToPx(
                        v.substring(
                            0,
                            v.length - 2
                        ).toFloat()
                    )
                } else if (v.endsWith("px", ignoreCase = true)) {
                    // Pixel values must be integers. "3px" gives 3, while "3.5px" throws and ends
                    // as null.
                    v.substring(0, v.length - 2).toInt()
                } else {
                    // A bare number is taken as dp: "8" means 8dp.
                    DensityUtils.dpToPx(v.toFloat())
                }
            } catch (e: Exception) {
                AppLogger.error("ValueParser", "[parseDimen]:$e")
                null
            }
        }

        @JvmStatic
        fun parseColor(v: String?): Int? {
            v ?: return null
            if (v.isEmpty()) {
                return null
            }
            // A missing "#" is added, so "ff0000" equals "#ff0000". Unlike parseDimen, an
            // unparsable color throws IllegalArgumentException to the caller.
            return Color.parseColor(if (v.startsWith("#")) v else "#${v}")
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun urlDecode(v: String): String {
            // Form decoding: both "+" and "%20" become a space.
            return URLDecoder.decode(v, "utf-8")
        }

        @JvmStatic
        fun toHexColor(color: Int): String {
            // toUInt prints ARGB as unsigned hex, so -65536 gives "#ffff0000". It is zero
            // padded to eight digits: 0x00FF0000 gives "#00ff0000".
            return java.lang.StringBuilder("#").append(color.toUInt().toString(16).padStart(8, '0')).toString()
        }

    }

}
