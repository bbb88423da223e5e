package com.dorvarex.velsanor.richtext.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.richtext.RichTextImageBuildParam
import app.richtext.RichTextNodeParam
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.ixnezo.richtextparser.richtext.RichTextConfig
import com.ixnezo.richtextparser.richtext.RichTextParser
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import richtext.util.AppLogger
import tv.athena.util.AppContext
import java.util.concurrent.TimeUnit

/**
 * Shows the server's rich-text XML (`<content><text .../><icon .../><action url=...>...`) in a
 * TextView through RichTextParser. Images of icon/button/background nodes load with Glide; a tap
 * on an action goes to the caller's callback with the action's url.
 */
class RichTextService : IRichTextService {

    override fun init() {
        AppContext.getContext()?.let { ensureInit(it) }
    }

    override fun showRichText(context: Context, textView: TextView, xmlStr: String, width: Int, callback: ((String) -> Unit)?) {
        ensureInit(context)
        RichTextParser.apply2TextView(textView, xmlStr, width, clickLink(callback), GlideImageBuilder(context))
    }

    /**
     * Parses off the main thread, then sets the spans (with [append] after them) on [textView]. Markup
     * that does not parse leaves the view as it is.
     */
    override suspend fun applyRichText(context: Context, textView: TextView, xmlStr: String, viewWidth: Int, append: Spannable?) {
        ensureInit(context)
        val node = withContext(Dispatchers.Default) { RichTextParser.parseOrNull(xmlStr) }
        if (node == null) {
            AppLogger.error(TAG, "applyRichText parse fail xmlStr=$xmlStr")
            return
        }
        val param = RichTextNodeParam(imageBuilder = GlideImageBuilder(context))
        node.apply2TextViewWithCallback(textView, viewWidth, param) { builder: SpannableStringBuilder ->
            if (append != null) builder.append(append)
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = builder
        }
    }

    private fun ensureInit(context: Context) {
        if (!isInit) {
            RichTextConfig.init(RichTextConfig.Config2(context.applicationContext ?: context))
            isInit = true
        }
    }

    private fun clickLink(callback: ((String) -> Unit)?): IRichTextCallBack.IClickLink? =
        callback?.let {
            object : IRichTextCallBack.IClickLink {
                override fun onClickLink(url: String) = it(url)
            }
        }

    /**
     * Loads an image of a rich-text node with Glide, blocking (the parser calls it off the main
     * thread) for at most the request's timeout; a failed load gives null.
     */
    private class GlideImageBuilder(context: Context) : IRichTextCallBack.IRichTextImageBuilder {
        private val appContext = context.applicationContext ?: context

        override fun getBitmapAwait(param: RichTextImageBuildParam): Bitmap? =
            load(Glide.with(appContext).asBitmap(), param)

        override fun getDrawableAwait(param: RichTextImageBuildParam): Drawable? =
            load(Glide.with(appContext).asDrawable(), param)

        private fun <T> load(builder: RequestBuilder<T>, param: RichTextImageBuildParam): T? {
            val model: Any = when {
                param.resId != 0 -> param.resId
                !param.url.isNullOrEmpty() -> param.url!!
                else -> return null
            }
            var request = builder.load(model)
            if (param.isCircle) {
                request = request.transform(CircleCrop())
            } else if (param.cornerPx > 0) {
                request = request.transform(RoundedCorners(param.cornerPx))
            }
            val target = if (param.desirWidth > 0 && param.desirHeight > 0) {
                request.submit(param.desirWidth, param.desirHeight)
            } else {
                request.submit()
            }
            return try {
                target.get(param.timeoutms, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                AppLogger.error(TAG, "load image fail model=$model $e")
                target.cancel(true)
                null
            }
        }
    }

    companion object {
        private const val TAG = "RichTextService"

        @Volatile
        private var isInit = false
    }
}
