/*
 * Applies the attributes of a textview element to an existing Android View instead of producing
 * text: a background image or color, a height, padding, margins and a TextView max width.
 * toSpannableString drives all of it. It first fetches the background drawable through
 * loadDrawable inside a runSafeOffUi block. Then, inside a runSafeOnUi block, it sets the
 * background, height and max width and calls applyPadding and applyMargins, both marked @UiThread.
 * Dimension fields stay as strings and go through ValueParser.parseDimen each time they are
 * applied, so a value that parses to null leaves that property of the view as it was.
 */
package com.ixnezo.richtextparser.richtext.node

import app.richtext.RichTextImageBuildParam
import app.richtext.RichTextNodeParam
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.UiThread
import com.ixnezo.richtextparser.framework.kt.runSafeOffUi
import com.ixnezo.richtextparser.framework.kt.runSafeOnUi
import com.ixnezo.richtextparser.framework.kt.setViewBackground
import com.ixnezo.richtextparser.framework.ninepatch.NinePatchChunk
import com.ixnezo.richtextparser.richtext.RichTextConfig
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.ColorAttributeCoder
import com.ixnezo.richtextparser.richtext.annotation.coder.UrlAttributeCoder
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser

@RichTextNodeName(name = "textview")
class RichTextViewNode : RichTextNode() {
    /**
     * Padding strings for each side. A side whose value parses to null keeps the view's current
     * padding.
     */
    @JvmField
    @RichTextAttributeName(name = "leftpadding")
    var leftPadding: String? = null

    @JvmField
    @RichTextAttributeName(name = "toppadding")
    var topPadding: String? = null

    @JvmField
    @RichTextAttributeName(name = "rightpadding")
    var rightPadding: String? = null

    @JvmField
    @RichTextAttributeName(name = "bottompadding")
    var bottomPadding: String? = null

    /**
     * Margin strings, applied the same way, but only when the view's layoutParams are
     * MarginLayoutParams.
     */
    @JvmField
    @RichTextAttributeName(name = "leftmargin")
    var leftMargin: String? = null

    @JvmField
    @RichTextAttributeName(name = "topmargin")
    var topMargin: String? = null

    @JvmField
    @RichTextAttributeName(name = "rightmargin")
    var rightMargin: String? = null

    @JvmField
    @RichTextAttributeName(name = "bottommargin")
    var bottomMargin: String? = null

    /**
     * Decoded by ColorAttributeCoder into a color Int and used when no background drawable is
     * loaded.
     */
    @JvmField
    @RichTextAttributeName(coder = ColorAttributeCoder::class, name = "bkcolor")
    var bkColor: Int? = null

    /**
     * Background image location decoded by UrlAttributeCoder. loadDrawable passes a null value on
     * as an empty string.
     */
    @JvmField
    @RichTextAttributeName(coder = UrlAttributeCoder::class, name = "bkurl")
    var bkUrl: String? = null

    /**
     * Written into the view's existing layoutParams; maxWidth below is applied only when the view
     * is a TextView.
     */
    @JvmField
    @RichTextAttributeName(name = "height")
    var height: String? = null

    @JvmField
    @RichTextAttributeName(name = "maxwidth")
    var maxWidth: String? = null

    override suspend fun toSpannableString(view: View?, viewWidth: Int, param: RichTextNodeParam): SpannableStringBuilder? {
        // Without a view there is nothing to style, so no image load is attempted either.
        if (view == null) { return null }
        var bkDr: Drawable? = null
        // The drawable is loaded before the UI block so it is ready when the background is set; 0,
        // 0 is passed as the desired size.
        runSafeOffUi {
            // 背景图在非主线程加载
            bkDr = loadDrawable(param, 0, 0)
        }
        runSafeOnUi {
            // A loaded drawable takes precedence over bkColor; with neither, the current
            // background stays.
            bkDr?.let { dr -> view.setViewBackground(dr) } ?: run { bkColor?.let { view.setBackgroundColor(it) } }
            ValueParser.parseDimen(height)?.let { h ->
                view.layoutParams?.let {
                    it.height = h
                    // Reassigning layoutParams makes the view request a layout so the new height
                    // takes effect. A view without layoutParams keeps its height.
                    view.layoutParams = it
                }
            }
            applyPadding(view, param)
            applyMargins(view, param)
            if (view is TextView) { ValueParser.parseDimen(maxWidth)?.let { view.maxWidth = it} }
        }
        // Returns null in every case, because this node styles the view and adds no text.
        return null
    }

    @UiThread
    private fun applyPadding(view: View?, param: RichTextNodeParam) {
        if (view == null) { return }
        val left = ValueParser.parseDimen(leftPadding)
        val top = ValueParser.parseDimen(topPadding)
        val right = ValueParser.parseDimen(rightPadding)
        val bottom = ValueParser.parseDimen(bottomPadding)
        // If leftPadding parses to 12 and the rest to null, this becomes setPadding(12,
        // paddingTop, paddingRight, paddingBottom). With all four null, no call is made.
        if (left != null || top != null || right != null || bottom != null) {
            view.setPadding(
                left ?: view.paddingLeft,
                top ?: view.paddingTop,
                right ?: view.paddingRight,
                bottom ?: view.paddingBottom
            )
        }
    }

    /**
     * Tries imageLoader.loadImageUrl first and returns its result when non-null. Otherwise it
     * builds a request and waits on imageBuilder, choosing a nine-patch bitmap or a plain drawable
     * by the url.
     */
    fun loadDrawable(param: RichTextNodeParam, desirW: Int, desirH: Int):
            Drawable? {
        val url = bkUrl ?: ""
        val imageContext = param.imageLoader
        var imgDr = imageContext?.loadImageUrl(url, desirW, desirH, 10000)
        // 可能是同步调用
        if (imgDr != null) {
            return imgDr
        }
        val request = RichTextImageBuildParam(10000L, url,
            0, 0, false, desirW, desirH)
        // Treats the url as nine-patch when ".9." starts within its last ten characters. For
        // images/panel_bg.9.png, lastIndex is 20, the threshold is 11 and ".9." is found at 15, so
        // the bitmap path is taken.
        if (url.indexOf(".9.") >= url.lastIndex - 9) {
            param.imageBuilder?.getBitmapAwait(request)?.let { bmp ->
                bmp.density = DisplayMetrics.DENSITY_DEFAULT * 2
                imgDr = NinePatchChunk.create9PatchDrawable(RichTextConfig.applicationContext, bmp, "")
            }
        } else {
            // 直接绘制
            imgDr = param.imageBuilder?.getDrawableAwait(request)
        }
        return imgDr
    }

    @UiThread
    private fun applyMargins(view: View?, param: RichTextNodeParam) {
        if (view == null) { return }
        // Views whose layout params do not support margins get no margins at all.
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val left = ValueParser.parseDimen(leftMargin)
        val top = ValueParser.parseDimen(topMargin)
        val right = ValueParser.parseDimen(rightMargin)
        val bottom = ValueParser.parseDimen(bottomMargin)
        if (left != null || top != null || right != null || bottom != null) {
            left?.let { layoutParams.leftMargin = it }
            top?.let { layoutParams.topMargin = it }
            right?.let { layoutParams.rightMargin = it }
            bottom?.let { layoutParams.bottomMargin = it }
            // Written back so the view lays out again with the changed margins.
            view.layoutParams = layoutParams
        }
    }

    /**
     * One value per styled property. Defaults are WRAP_CONTENT height, Int.MAX_VALUE max width and
     * bkDrawableRes 0, with null for the color, paddings and margins.
     */
    data class ResetViewInfo(
        var bkColor: Int? = null, var bkDrawableRes: Int? = 0,
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        var maxWidth: Int = Int.MAX_VALUE,
        var leftpadding: Int? = null, var toppadding: Int? = null, var rightpadding: Int? = null, var bottompadding: Int? = null,
        var leftmargin: Int? = null, var topmargin: Int? = null, var rightmargin: Int? = null, var bottommargin: Int? = null,
    ) {

    }

}
