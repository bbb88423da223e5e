/*
 * Adapts a plain function to the image-loader callback, so a lambda can supply drawables for
 * rich-text image nodes.
 */
package com.ixnezo.richtextparser.richtext.node

import android.graphics.drawable.Drawable
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack

/**
 * 基于函数的简单图片加载器适配器
 */
class RichTextImageLoaderAdapter : IRichTextCallBack.IRichTextImageLoader {
    /**
     * 图片加载回调函数
     * 参数为url，希望宽度，希望高度
     */
    @JvmField
    var loadFunction: ((String, Int, Int) -> Drawable?)? = null

    override fun loadImageUrl(
        url: String,
        desirW: Int,
        desirH: Int,
        timeoutMs: Int
    ): Drawable? {
        // The timeout is not passed on, and with no function set the result is null.
        return loadFunction?.invoke(url, desirW, desirH)
    }
}
