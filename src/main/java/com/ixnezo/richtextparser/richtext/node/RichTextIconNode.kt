/*
 * Turns an "icon" element into a bottom-aligned image span. A drawable is requested for url and
 * iconResId, with optional corner radius, circle flag, scale type and alpha, and its bounds are
 * then offset by the padding. setAttribute intercepts "size" and resolves it to a dimension
 * resource; that pixel value then overrides both width and height. writeContent writes the raw
 * size back out. When supportIcon2Button is true, toSpannableString returns null and nothing is
 * loaded.
 */
package com.ixnezo.richtextparser.richtext.node

import app.richtext.RichTextImageBuildParam
import app.richtext.RichTextNodeParam
import app.xml.XmlWriter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.View
import com.ixnezo.richtextparser.framework.kt.dimensionPixelSize
import com.ixnezo.richtextparser.framework.kt.resolveDrawableId
import com.ixnezo.richtextparser.framework.kt.runSafeOffUi
import com.ixnezo.richtextparser.framework.ninepatch.NinePatchChunk
import com.ixnezo.richtextparser.richtext.RichTextConfig
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.UrlAttributeCoder
import app.richtext.span.BottomAlignImageSpan
import richtext.util.AppLogger
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser

@RichTextNodeName(name = "icon")
class RichTextIconNode(
) : RichTextNode() {


    @RichTextAttributeName(name = "width")
    @JvmField
    var width: String? = null

    /** 指定的高度。可选 */
    @RichTextAttributeName(name = "height")
    @JvmField
    var height: String? = null

    /**
     * Read from the attribute spelled "algin". The span falls back to "bottom" when it is absent.
     */
    @RichTextAttributeName(name = "algin")
    @JvmField
    var align: String? = null

    /** 图标资源id */
    @RichTextAttributeName(name = "iconResId")
    @JvmField
    var iconResId: String? = null

    /** 圆角半径 */
    @RichTextAttributeName(name = "cornerDimen")
    @JvmField
    var cornerDimen: String? = null

    /**
     * Passed to the request as the circle flag, and treated as false when absent.
     */
    @RichTextAttributeName(name = "circle")
    @JvmField
    var circle: Boolean? = null

    /** 图片url */
    @RichTextAttributeName(coder = UrlAttributeCoder::class, name = "url")
    @JvmField
    var url: String = ""

    /** 透明度 */
    @RichTextAttributeName(name = "alpha")
    @JvmField
    var alpha: Float? = null

    /** 图片的填充模式 */
    @RichTextAttributeName(name = "scaleType")
    @JvmField
    var scaleType: String? = null

    /** 内边距左 */
    @RichTextAttributeName(name = "paddingleft")
    @JvmField
    var paddingLeft: String? = null

    /** 内边距上 */
    @RichTextAttributeName(name = "paddingtop")
    @JvmField
    var paddingTop: String? = null

    /**
     * Set only through setAttribute("size"). It holds the resolved pixel size, or null when no
     * matching dimen resource exists.
     */
    var sizePx: Int? = null

    /**
     * Keeps the raw "size" text so writeContent can write it back out.
     */
    private var sizeValue: String? = null

    @RichTextAttributeName(name = "supportIcon2Button")
    @JvmField
    var supportIcon2Button: Boolean = false

    /**
     * "size" is looked up as a dimen resource named "px" + value + "dp", so a size of 16 looks for
     * px16dp. Every other attribute goes to the superclass.
     */
    override fun setAttribute(name: String, value: String) {
        if (name == "size") {
            sizeValue = value
            val dimenName = "px" + value + "dp"
            val resourceId =
                (RichTextConfig.applicationContext).resources.getIdentifier(
                    dimenName,
                    "dimen",
                    RichTextConfig.applicationContext.packageName,
                )
            // getIdentifier returns 0 when no such resource exists, which leaves sizePx null so
            // the width and height attributes apply instead.
            sizePx = if (resourceId == 0) {
                null
            } else {
                resourceId.dimensionPixelSize()
            }
        } else {
            super.setAttribute(name, value)
        }
    }

    override suspend fun toSpannableString(
        view: View?,
        viewWidth: Int,
        param: RichTextNodeParam,
    ): SpannableStringBuilder? {
        // With supportIcon2Button set, this node contributes no span at all.
        if (supportIcon2Button) {
            return null
        }
        return runSafeOffUi {
            val builder = SpannableStringBuilder()

            // A resolved size overrides both dimensions. Otherwise each dimension parses on its
            // own, and a missing or unparseable value becomes 0.
            val width = sizePx ?: (ValueParser.parseDimen(width) ?: 0)
            val height = sizePx ?: (ValueParser.parseDimen(height) ?: 0)
            val drawable = loadDrawable(param, width, height)
            if (drawable != null) {
                val builder_ = SpannableString("[icon]")
                val paddingLeft = ValueParser.parseDimen(paddingLeft) ?: 0
                val paddingTop= ValueParser.parseDimen(paddingTop) ?: 0
                // The bounds use the drawable's intrinsic size, shifted right and down by the
                // padding.
                val rect = Rect(paddingLeft, paddingTop, drawable.intrinsicWidth + paddingLeft, drawable.intrinsicHeight + paddingTop)
                drawable.bounds = rect
                AppLogger.info("RichTextIconNode", "load drawable success w=${drawable.intrinsicWidth} h=${drawable.intrinsicHeight} bounds=${drawable.bounds} desirW=$width desirH=$height")
                val span =
                    BottomAlignImageSpan(drawable).apply {
                        verticalAlign = align ?: "bottom"
                    }

                builder_.setSpan(span, 0, builder_.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(builder_)
            }
            builder
        }
    }

    fun loadDrawable(
        param: RichTextNodeParam, desirW: Int, desirH: Int
    ): Drawable? {
        // Returns the image loader's drawable directly when it has one. In that case the alpha
        // step at the end is skipped.
        val drawable = param.imageLoader?.loadImageUrl(url, desirW, desirH, 10000)
        drawable?.let {
            return drawable
        }
        val w = desirW
        val h = desirH
        // With no iconResId, or one that does not resolve, the resource id is 0. The radius
        // becomes 0 when cornerDimen is missing or does not parse.
        val resId = iconResId?.resolveDrawableId() ?: 0
        val radius: Int = ValueParser.parseDimen(cornerDimen) ?: 0
        val isCircle = circle ?: false

        val sType = scaleType ?: ""
        val request = RichTextImageBuildParam(10000L, url, resId, radius, isCircle, w, h, sType)
        val index = url.indexOf(".9.")
        // A nine-patch is chosen only when the first ".9." lies within the last ten characters of
        // url; otherwise a normal drawable is requested.
        return if (index < 0 || index < url.lastIndex - 9) {
            param.imageBuilder?.getDrawableAwait(request)
        } else {// .9 类型的图片
            param.imageBuilder?.getBitmapAwait(request)?.let { bitmap ->
                bitmap.density = 240 / 240 * 320
                NinePatchChunk.create9PatchDrawable(RichTextConfig.applicationContext, bitmap, "")
            }
        }?.also { drawable ->
            val alpha = alpha ?: 1f
            // Alpha is applied only within [0, 1). For example, 0.5 sets 127, while 1 or any value
            // outside that range leaves the drawable's alpha as it was.
            if (alpha >= 0f && alpha < 1f) {
                drawable.alpha = (alpha * 255).toInt()
            }
        }
    }

    override fun writeContent(write: XmlWriter) {
        // This writes the original value under "size", not the resolved pixel count. Nothing is
        // written when the lookup failed.
        sizeValue?.takeIf { sizePx != null }?.let {
            write.writeAttribute("size", it)
        }
        // The superclass writes the remaining content after the size attribute.
        super.writeContent(write)
    }

}
