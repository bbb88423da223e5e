/*
 * Holds a content element's attributes as raw strings and renders the element's children into a
 * TextView, or hands the rendered text to a callback. Each apply2TextView entry calls
 * toSpannableString, which styles the view on the UI thread and then defers to the container's
 * rendering. It then pushes text, gravity, height, padding, margin and max width onto the TextView
 * in one UI-thread block. The variants that take a loader or render parameter then load a
 * background off the UI thread, preferring the image at bgUrl and falling back to bgColor.
 */
package com.ixnezo.richtextparser.richtext.node

import app.richtext.RichTextImageBuildParam
import app.richtext.RichTextNodeParam
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.UiThread

import com.ixnezo.richtextparser.framework.kt.runSafeOffUi
import com.ixnezo.richtextparser.framework.kt.runSafeOnUi
import com.ixnezo.richtextparser.framework.ninepatch.NinePatchChunk
import com.ixnezo.richtextparser.richtext.RichTextConfig
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.ColorAttributeCoder
import com.ixnezo.richtextparser.richtext.annotation.coder.UrlAttributeCoder
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser

import kotlin.jvm.JvmField

/**
 * Registered under the element name content; each field below receives the attribute named in its
 * annotation, and null means the attribute was absent.
 */
@RichTextNodeName(name = "content")
class RichContentNode : RichTextNodeContainer() {

    /**
     * Dimension attributes stay strings until applied; any value for which ValueParser.parseDimen
     * yields null leaves that property of the view unchanged.
     */
    @JvmField
    @RichTextAttributeName(name = "height")
    var height: String? = null

    @JvmField
    @RichTextAttributeName(name = "margintop")
    var marginTop: String? = null

    @JvmField
    @RichTextAttributeName(name = "marginleft")
    var marginLeft: String? = null

    @JvmField
    @RichTextAttributeName(name = "bgurl", coder = UrlAttributeCoder::class)
    var bgUrl: String? = null//背景图的url

    @JvmField
    @RichTextAttributeName(name = "paddingright")
    var paddingRight: String? = null


    @JvmField
    @RichTextAttributeName(name = "bgcolor")
    var bgColor: String? = null//背景颜色字符串

    @JvmField
    @RichTextAttributeName(name = "paddingbottom")
    var paddingBottom: String? = null

    @JvmField
    @RichTextAttributeName(name = "marginbottom")
    var marginBottom: String? = null

    @JvmField
    @RichTextAttributeName(name = "marginright")
    var marginRight: String? = null

    @JvmField
    @RichTextAttributeName(name = "paddingtop")
    var paddingTop: String? = null

    @JvmField
    @RichTextAttributeName(name = "paddingleft")
    var paddingLeft: String? = null

    @JvmField
    @RichTextAttributeName(name = "maxwidth")
    var maxWidth: String? = null

    /**
     * Defaults to an empty string, which matches no case in applyStringBuilder and so keeps the
     * TextView's current gravity.
     */
    @JvmField
    @RichTextAttributeName(name = "gravity")
    var gravity : String = ""


    /**
     * 渲染入口。
     * 先在主线程调用 [applyRestInfo] 为 view 设置样式，
     * 然后 super.toSpannableString 走标准 Spannable 渲染
     */
    override suspend fun toSpannableString(view: View?, viewWidth: Int, param: RichTextNodeParam): SpannableStringBuilder? {
        // Runs before the container's rendering so the view is styled first; a null view skips
        // this step and only the text is built.
        runSafeOnUi { view?.applyRestInfo() }
        return super.toSpannableString(view, viewWidth, param)
    }


    /**
     * 将当前标签渲染到指定TextView之中
     */
    suspend fun apply2TextView(textview: TextView, viewWidth: Int) {
        // Uses a default parameter with no image loader; a null result is replaced by an empty
        // builder, so the TextView's old text is still cleared.
        val spannableString = toSpannableString(textview, viewWidth, RichTextNodeParam())
        applyStringBuilder(textview, spannableString ?: SpannableStringBuilder())
    }


    /**
     * 将当前标签渲染到指定TextView之中，并设置背景
     * @param imageLoader 图片加载器
     */
    suspend fun apply2TextViewWithLoader(textview: TextView, viewWidth: Int, imageLoader: IRichTextCallBack.IRichTextImageLoader) {
        val renderParam = RichTextNodeParam(imageLoader)
        val spannableString = toSpannableString(textview, viewWidth, renderParam)
        applyStringBuilder(textview, spannableString ?: SpannableStringBuilder())
        // 设置背景：有背景图时用背景图，否则用背景色
        runSafeOffUi {
            // Zero width and height are passed as the desired size, so no target size is requested
            // from the loader or builder.
            loadBackgroundDrawable(renderParam, 0, 0)?.let {
                runSafeOnUi {
                    textview.background = it
                }
            } ?: runSafeOnUi {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException on an unknown color string.
                bgColor?.let { textview.setBackgroundColor(Color.parseColor(it)) }
            }
        }
    }

    /**
     * 将 padding 属性应用到 view 中，未设置的方向保持原值
     * @param view View
     */
    @UiThread
    internal fun applyPadding(view: View?) {
        if (view == null) {
            return
        }
        val openPaddingLeft = ValueParser.parseDimen(paddingLeft)
        val openPaddingTop = ValueParser.parseDimen(paddingTop)
        val openPaddingRight = ValueParser.parseDimen(paddingRight)
        val openPaddingBottom = ValueParser.parseDimen(paddingBottom)
        // setPadding is called only when at least one side is set; with only paddingLeft set, the
        // other three sides keep the view's current padding.
        if (openPaddingLeft != null || openPaddingTop != null || openPaddingRight != null || openPaddingBottom != null) {
            view.setPadding(openPaddingLeft?.toInt() ?: view.paddingLeft,
                    openPaddingTop?.toInt() ?: view.paddingTop, openPaddingRight?.toInt()
                    ?: view.paddingRight, openPaddingBottom?.toInt() ?: view.paddingBottom)
        }
    }

    @UiThread
    internal fun applyMargin(view: View?) {
        // Returns without change when the view is null or its layout params do not carry margins.
        val layoutParams = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val openMarginLeft = ValueParser.parseDimen(marginLeft)
        val openMarginTop = ValueParser.parseDimen(marginTop)
        val openMarginRight = ValueParser.parseDimen(marginRight)
        val openMarginBottom = ValueParser.parseDimen(marginBottom)
        if (openMarginLeft != null || openMarginTop != null || openMarginRight != null || openMarginBottom != null) {
            openMarginLeft?.let {
                layoutParams.leftMargin = it.toInt()
            }
            openMarginTop?.let {
                layoutParams.topMargin = it.toInt()
            }
            openMarginRight?.let {
                layoutParams.rightMargin = it.toInt()
            }
            openMarginBottom?.let {
                layoutParams.bottomMargin = it.toInt()
            }
            // Reassigning the params makes the view request a new layout so the margins take
            // effect.
            view?.layoutParams = layoutParams
        }
    }

    fun loadBackgroundDrawable(param: RichTextNodeParam, desirW : Int , desirH : Int) : Drawable? {
        // Null and empty URLs both mean no background image.
        val iurl = bgUrl ?: ""
        if(iurl.isEmpty()) {
            return null
        }
        // The caller's image loader is tried first; the image builder is used only when it returns
        // null.
        var drawable = param.imageLoader?.loadImageUrl(iurl, desirW, desirH, 10000)
        // loader 没有返回图片时，通过 imageBuilder 加载
        if(drawable == null){
            val ur = RichTextImageBuildParam(timeoutms = 10000L, url = iurl, desirWidth = desirW, desirHeight = desirH)
            // 链接末尾带 .9. 的按点九图处理
            if(iurl.indexOf(".9.") >= iurl.lastIndex -9){
                val a = param.imageBuilder?.getBitmapAwait(ur)
                if (a != null) {
                    // Sets the bitmap's density to 320 before the nine-patch drawable is created
                    // from it.
                    a.density = 320
                    drawable = NinePatchChunk.create9PatchDrawable(RichTextConfig.applicationContext, a,"")
                }
            }else {
                drawable = param.imageBuilder?.getDrawableAwait(ur)
            }
        }
        return drawable
    }

    /**
     * Same flow as apply2TextViewWithLoader but uses the caller's full parameter, so its image
     * builder and loader also serve the background.
     */
    suspend fun apply2TextViewWithParam(textview: TextView, viewWidth: Int, param: RichTextNodeParam) {
        val spannableString = toSpannableString(textview, viewWidth, param)
        applyStringBuilder(textview, spannableString ?: SpannableStringBuilder())
        // 设置背景：有背景图时用背景图，否则用背景色
        runSafeOffUi {
            loadBackgroundDrawable(param, 0, 0)?.let {
                runSafeOnUi {
                    textview.background = it
                }
            } ?: runSafeOnUi {
                bgColor?.let { textview.setBackgroundColor(Color.parseColor(it)) }
            }
        }
    }


    /**
     * 将当前标签渲染到指定view之中
     * @param param 渲染参数
     * @param onApply 完成回调，携带渲染好的 SpannableStringBuilder，由调用者决定如何使用
     */
    suspend fun apply2TextViewWithCallback(view: View, viewWidth: Int, param: RichTextNodeParam, onApply: (SpannableStringBuilder) -> Unit) {
        val spannableString = toSpannableString(view, viewWidth, param)
        // Leaves the view untouched; the callback receives the text on the UI thread, an empty
        // builder if rendering returned null.
        runSafeOnUi { onApply(spannableString ?: SpannableStringBuilder()) }
    }


    /**
     * 通用的设置布局的代码
     * @param textView TextView
     * @param strBuilder Spanned
     */
    private suspend fun applyStringBuilder(textView: TextView, strBuilder: SpannableStringBuilder) {
        runSafeOnUi {
            // LinkMovementMethod lets clickable spans in the text respond to taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = strBuilder
            gravity?.let {
                // Only the listed strings are recognised; the combined center forms center along
                // the other axis, e.g. center|bottom becomes CENTER_HORIZONTAL or BOTTOM.
                textView.gravity = when (it) {
                    "left" -> { Gravity.LEFT }
                    "right" -> { Gravity.RIGHT }
                    "center" -> { Gravity.CENTER }
                    "bottom" -> { Gravity.BOTTOM }
                    "top" -> { Gravity.TOP }
                    "center|bottom" -> { Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM }
                    "center|top" -> { Gravity.CENTER_HORIZONTAL or Gravity.TOP }
                    "center|left" -> { Gravity.CENTER_VERTICAL or Gravity.LEFT }
                    "center|right" -> { Gravity.CENTER_VERTICAL or Gravity.RIGHT }
                    else -> { textView.gravity }
                }
            }
            // 设置内容高度
            val openHeight = ValueParser.parseDimen(height)
            openHeight?.let {
                val hg = it.toInt()
                // Height is applied only when the view already has layout params, and reassigning
                // them triggers a new layout.
                textView.layoutParams?.let { para ->
                    para.height = hg
                    textView.layoutParams = para
                }
            }
            // Padding and margin each change only the sides whose attributes parsed to a value.
            applyPadding(textView)
            applyMargin(textView)
            // 最大宽度
            val openMaxWidth = ValueParser.parseDimen(maxWidth)
            openMaxWidth?.let {
                // Applied last; TextView.setMaxWidth takes pixels and caps the view's width.
                textView.maxWidth =  it.toInt()
            }
        }
    }
}
