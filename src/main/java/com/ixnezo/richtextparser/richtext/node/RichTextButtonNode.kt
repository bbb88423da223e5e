/*
 * Turns a "button" element into one image span that can sit inside text. Attributes are filled
 * into the fields by their annotated names, and toSpannableString then picks a background. When
 * bgcolor is set it builds a rounded-corner GradientDrawable sized from the width, height and
 * padding. Otherwise it loads an image from bgurl or bgUrl through loadDrawable, and
 * createButtonSpan wraps whichever drawable results. If neither background is given, or no
 * drawable comes back, the block yields an empty builder.
 */
package com.ixnezo.richtextparser.richtext.node

import app.richtext.RichTextImageBuildParam
import app.richtext.RichTextNodeParam
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.View
import android.widget.TextView
import com.ixnezo.richtextparser.framework.kt.runSafeOffUi
import com.ixnezo.richtextparser.framework.ninepatch.NinePatchChunk
import com.ixnezo.richtextparser.richtext.GradientDrawableFactory
import com.ixnezo.richtextparser.richtext.RichTextConfig
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.ColorAttributeCoder
import com.ixnezo.richtextparser.richtext.annotation.coder.UrlAttributeCoder
import app.richtext.span.TextImageSpan
import richtext.util.AppLogger
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser

@RichTextNodeName(name = "button")
class RichTextButtonNode : RichTextNode() {

    /** 背景图。可选 */
    @RichTextAttributeName(name = "bgUrl", coder = UrlAttributeCoder::class)
    @JvmField
    var bgUrl: String = ""
    /** 背景图，小写属性名 */
    @RichTextAttributeName(name = "bgurl", coder = UrlAttributeCoder::class)
    @JvmField
    var bgUrlLower: String = ""

    /** 背景色。可选，有背景色时不绘制背景图（如果有） */
    @RichTextAttributeName(name = "bgcolor", coder = ColorAttributeCoder::class)
    @JvmField
    var bgColor: Int? = null

    /** 指定的宽度。可选 */
    @RichTextAttributeName(name = "width")
    @JvmField
    var width: String? = null

    /** 指定的高度。可选 */
    @RichTextAttributeName(name = "height")
    @JvmField
    var height: String? = null


    /**
     * Read from the attribute spelled "algin". createButtonSpan falls back to "bottom" when it is
     * absent.
     */
    @RichTextAttributeName(name = "algin")
    @JvmField
    var align: String? = null


    /** 圆角矩形：四个圆角半径 */
    @RichTextAttributeName(name = "topleftradius")
    @JvmField
    var topLeftRadius: String? = null

    @RichTextAttributeName(name = "toprightradius")
    @JvmField
    var topRightRadius: String? = null

    @RichTextAttributeName(name = "bottomrightradius")
    @JvmField
    var bottomRightRadius: String? = null

    @RichTextAttributeName(name = "bottomleftradius")
    @JvmField
    var bottomLeftRadius: String? = null

    /** 圆形/圆角矩形：同时设置四个圆角半径 */
    @RichTextAttributeName(name = "allradius")
    @JvmField
    var allRadius: String? = null

    /** 按钮文字相关 */
    @RichTextAttributeName(name = "typeface")
    @JvmField
    var typeface: String? = null

    @RichTextAttributeName(name = "paddingleft")
    @JvmField
    var paddingLeft: String? = null

    @RichTextAttributeName(name = "paddingtop")
    @JvmField
    var paddingTop: String? = null

    @RichTextAttributeName(name = "size")
    @JvmField
    var size: String? = null

    @RichTextAttributeName(name = "text")
    @JvmField
    var text: String? = null

    @RichTextAttributeName(name = "color", coder = ColorAttributeCoder::class)
    @JvmField
    var color: Int? = null


    /**
     * The element's text content becomes the button label after XML unescaping, overwriting any
     * value already held in text.
     */
    override fun setText(text: String) {
        this.text = ValueParser.unescapeXml(text)
    }

    override suspend fun toSpannableString(
        view: View?,
        viewWidth: Int,
        param: RichTextNodeParam
    ): SpannableStringBuilder? {
        return runSafeOffUi {
            val builder = SpannableStringBuilder()

            // Uses the explicit width if it parses; otherwise the label's width as measured with
            // the TextView's paint. A missing or unparseable height becomes 0.
            val width = ValueParser.parseDimen(width) ?: (view as TextView).paint.measureText(text).toInt()
            val height = ValueParser.parseDimen(height) ?: 0
            if (bgColor != null) {
                // 使用 GradientDrawable 绘制
                val corner = allRadius ?: topLeftRadius
                val topLeft = ValueParser.parseDimen(corner) ?: 0
                val cornerTR = allRadius ?: topRightRadius
                val topRight = ValueParser.parseDimen(cornerTR) ?: 0
                val cornerBR = allRadius ?: bottomRightRadius
                val bottomRight = ValueParser.parseDimen(cornerBR) ?: 0
                val cornerBL = allRadius ?: bottomLeftRadius
                val bottomLeft = ValueParser.parseDimen(cornerBL) ?: 0

                val drawable = GradientDrawableFactory.createGradientDrawable(
                    topLeft,
                    topRight,
                    bottomRight,
                    bottomLeft,
                    bgColor ?: 0
                )
                drawable?.let {
                    val paddingLeft = ValueParser.parseDimen(paddingLeft) ?: 0
                    val paddingTop = ValueParser.parseDimen(paddingTop) ?: 0

                    // The bounds grow by paddingLeft twice across and by paddingTop twice down.
                    // For example, width 100, height 40, paddingLeft 8 and paddingTop 4 give
                    // Rect(0, 0, 116, 48).
                    it.setBounds(Rect(0, 0, width + paddingLeft + paddingLeft, height + paddingTop + paddingTop))
                    builder.append(createButtonSpan(it))
                }
            } else if (bgUrl.isNotEmpty() || bgUrlLower.isNotEmpty()) {
                // The lowercase bgurl wins when both are set. It is written back into bgUrl
                // because loadDrawable reads only bgUrl.
                if (bgUrlLower.isNotEmpty()) {
                    bgUrl = bgUrlLower
                }
                // 加载图片
                val buttonDrawable = loadDrawable(param, width, height)
                buttonDrawable?.let {
                    // 计算内边距
                    val paddingLeft = ValueParser.parseDimen(paddingLeft) ?: 0
                    val paddingTop = ValueParser.parseDimen(paddingTop) ?: 0
                    // The size comes from the drawable's intrinsic dimensions rather than the
                    // requested width and height, and the rect is only shifted by the padding.
                    val rect =
                        Rect(paddingLeft, paddingTop, buttonDrawable.intrinsicWidth + paddingLeft, buttonDrawable.intrinsicHeight + paddingTop)
                    buttonDrawable.bounds = rect
                    builder.append(createButtonSpan(buttonDrawable))
                }
            }

            builder
        }
    }

    /**
     * Returns null for a null drawable. Otherwise returns a placeholder string whose whole length
     * is covered by a TextImageSpan carrying the button's alignment, label, color, size and
     * typeface.
     */
    fun createButtonSpan(drawable: Drawable?): SpannableString? {
        if (drawable == null) {
            return null
        }
        // The placeholder characters serve only as the range the span covers.
        val builder = SpannableString("[buttom]")
        AppLogger.info("RichTextButtonNode", "createBtnSpanString w=${drawable.intrinsicWidth} h=${drawable.intrinsicHeight}")
        val spcalign = this@RichTextButtonNode.align ?: "bottom"
        val imgSpan = TextImageSpan(drawable)
        imgSpan.verticalAlign = spcalign
        imgSpan.text = text ?: ""
        imgSpan.color = color
        imgSpan.textSize = size
        imgSpan.typefaceName = typeface
        builder.setSpan(imgSpan, 0, builder.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    fun loadDrawable(
        param: RichTextNodeParam, desirW: Int, desirH: Int
    ): Drawable? {
        // Tries the image loader first and returns its drawable directly when there is one,
        // skipping the builder request below.
        val drawable = param.imageLoader?.loadImageUrl(bgUrl, desirW, desirH, 10000)
        drawable?.let {
            return drawable
        }
        val w = desirW
        val h = desirH

        // The request carries bgUrl and the desired size, with no resource id, zero radius, no
        // circle and an empty scale type.
        val request = RichTextImageBuildParam(10000L, bgUrl, 0, 0, false, w, h, "")
        val index = bgUrl.indexOf(".9.")
        // A nine-patch is assumed only when the first ".9." occurs within the last ten characters.
        // For "a.9.png", index 1 is not below 6 - 9 = -3, so it is built as a nine-patch. With no
        // ".9." at all, the index is -1 and a normal drawable is requested.
        if (index < 0 || index < bgUrl.lastIndex - 9) {
            return with(param) {
                imageBuilder?.getDrawableAwait(request)
            }
        } else {// .9 类型的图片
            return with(param) {
                imageBuilder?.getBitmapAwait(request)
            }?.let { bitmap ->
                bitmap.density = 240 / 240 * 320
                NinePatchChunk.create9PatchDrawable(RichTextConfig.applicationContext, bitmap, "")
            }
        }
    }
}
