/*
 * Models a "text" node whose annotated fields receive tag attributes and whose body holds the
 * unescaped tag content. toSpannableString hands that content to buildSpannableString.
 * buildSpannableString measures the text with the host TextView's paint and takes one of two
 * styling paths: a single StyledReplacementSpan when the aligned text fits the given width,
 * otherwise a CustomAbsoluteSizeSpan plus optional color and underline spans. writeContent writes
 * the stored text back out.
 */
package com.ixnezo.richtextparser.richtext.node

import app.richtext.RichTextNodeParam
import app.xml.XmlWriter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.ColorAttributeCoder
import app.richtext.span.StyledReplacementSpan
import com.ixnezo.richtextparser.richtext.spanstring.CustomAbsoluteSizeSpan
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import kotlin.jvm.JvmField
import richtext.util.AppLogger

@RichTextNodeName("text")
/** 可富文本设置的文字节点 **/
open class RichTextTextNode : RichTextNode() {
    @RichTextAttributeName("size")
    @JvmField
    var fontSize: String? = null
    @RichTextAttributeName(name = "color", coder = ColorAttributeCoder::class)
    @JvmField
    var color: Int? = null
    @RichTextAttributeName("underline")
    @JvmField
    var underline: Boolean? = null
    @RichTextAttributeName("align")
    @JvmField
    var align: String? = null
    @RichTextAttributeName("paddingleft")
    @JvmField
    var paddingLeft: String? = null
    @RichTextAttributeName("paddingtop")
    @JvmField
    var paddingTop: String? = null
    @RichTextAttributeName("paddingbottom")
    @JvmField
    var paddingBottom: String? = null
    @RichTextAttributeName("paddingright")
    @JvmField
    var paddingRight: String? = null

    @RichTextAttributeName("typeface")
    @JvmField
    var typeface: String? = null

    /**
     * 该标签内的内容
     */
    var text: String = ""
        private set

    /**
     * 把一个[RichTextTextNode]转换为SpannableString
     */
    override suspend fun toSpannableString(
        view: View?,
        viewWidth: Int,
        param: RichTextNodeParam
    ): SpannableStringBuilder? {
        /** 没有文本内容时不生成内容 **/
        if (text.isEmpty()) return null

        // Copies the SpannableString into a builder so callers get the return type the base class
        // declares.
        return SpannableStringBuilder(buildSpannableString(view, viewWidth, text))
    }

    override fun setText(text: String) {
        // Stored unescaped, so text length and measurement use the real characters rather than XML
        // entities.
        this.text = ValueParser.unescapeXml(text)
    }

    override fun writeContent(write: XmlWriter) {
        // Writes the unescaped text; any re-escaping is left to the writer.
        write.writeText(this.text)
    }

    override fun setAttribute(name: String, value: String) {
        super.setAttribute(name, value)
    }

    fun buildSpannableString(
        view: View?,
        viewWidth: Int,
        msg: String
    ): SpannableString {
        val ss = SpannableString(msg)

        // A null result, from a missing or unparsable size, leaves the size to the fallbacks
        // below.
        val finalSize = ValueParser.parseDimen(this.fontSize)
        AppLogger.info("RichTextTextNode", "[toSpannableString] fontsize=${this.fontSize} size=$finalSize")
        // The default "bottom" matches none of the alignments tested below, so unaligned text
        // always takes the CustomAbsoluteSizeSpan path.
        var alignString = align ?: "bottom"
        // The view must be a non-null TextView here; its paint is used to measure msg at the
        // view's current text size.
        val textView = view as TextView
        val width = textView.paint.measureText(msg)
        /* 文字能在宽度内对齐时，使用StyledReplacementSpan实现对齐和内边距 */
        if (alignString == "center" && width < viewWidth
            || alignString == "left" && (ValueParser.parseDimen(this.paddingLeft)
                ?: 0) + width < viewWidth
            || alignString == "right" && (ValueParser.parseDimen(this.paddingRight)
                ?: 0) + width < viewWidth
        ) {
            // Reached when, for example, align is "left", paddingLeft parses to 20 and the text
            // measures 250 in a viewWidth of 300: 270 < 300. With a width of 290 the sum is 310
            // and the fallback path is used instead.
            val span = StyledReplacementSpan()
            span.textSize = finalSize?.toFloat()
            span.color = this.color
            span.alignment = alignString
            span.underline = this.underline
            span.paddingLeft = ValueParser.parseDimen(this.paddingLeft) ?: 0
            span.paddingTop = ValueParser.parseDimen(this.paddingTop) ?: 0
            span.paddingRight = ValueParser.parseDimen(this.paddingRight) ?: 0
            span.paddingBottom = ValueParser.parseDimen(this.paddingBottom) ?: 0
            // Uses the TextView's measured width, not the viewWidth argument, so the two can
            // differ before layout.
            span.width = textView.measuredWidth
            span.typefaceName = this.typeface

            ss.setSpan(span, 0, ss.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            /* 无需其他 span */
            return ss
        }

        // With dip = false the size is in pixels. Without a parsed size it falls back to the
        // TextView's own textSize, which is also in pixels.
        val fontSpan = CustomAbsoluteSizeSpan((finalSize ?:
            textView.textSize.toInt()), false).also {
            it.fontSizePx = finalSize?.toFloat()?.toFloat()
            it.fontColor = this.color
            it.textAlign = alignString
            it.isUnderLine = this.underline
            it.typeface = this.typeface
        }
        ss.setSpan(fontSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Added alongside the color set on the custom span, so the color applies even where that
        // span's paint changes are not used.
        this.color?.also {
            ss.setSpan(ForegroundColorSpan(it), 0, ss.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        if (this.underline == true) {
            ss.setSpan(UnderlineSpan(), 0, ss.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // Every span covers the whole string with EXCLUSIVE_INCLUSIVE, so text appended at the end
        // would inherit the styling.
        return ss
    }
}
