/*
 * Decodes rich-text XML into a RichContentNode tree through XmlObjectDecoder. A shared instance
 * has seven node classes registered: the root, text, icon, action, version, view and button nodes.
 * Before decoding, prepare passes the pull parser to skipUntilTag with "content". The two
 * apply2TextView helpers launch in the TextView's view scope on Main and parse the string. If
 * parsing gives null, they log and stop. Otherwise they run apply2TextViewWithParam on
 * Dispatchers.Default, passing the link listener and either an image loader or an image builder.
 */
package com.ixnezo.richtextparser.richtext

import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import com.ixnezo.richtextparser.framework.kt.skipUntilTag
import com.ixnezo.richtextparser.framework.kt.viewScope
import app.richtext.RichTextNodeParam
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack
import com.ixnezo.richtextparser.richtext.node.RichContentNode
import com.ixnezo.richtextparser.richtext.node.RichTextActionNode
import com.ixnezo.richtextparser.richtext.node.RichTextButtonNode
import com.ixnezo.richtextparser.richtext.node.RichTextIconNode
import com.ixnezo.richtextparser.richtext.node.RichTextViewNode
import com.ixnezo.richtextparser.richtext.node.VersionNode
import com.ixnezo.richtextparser.richtext.node.RichTextTextNode
import com.ixnezo.richtextparser.xml.xmlobjdecode.XmlObjectDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import richtext.util.AppLogger

/**
 * 富文本解析的载体，以定制 parser 为手段
 */
class RichTextParser : XmlObjectDecoder() {

    fun parseRichText(richtext: String): RichContentNode? {
        // A null result passes through the nullable cast. A non-null root of any other type throws
        // ClassCastException.
        return super.decode(richtext) as RichContentNode?
    }

    override fun prepare(parser: XmlPullParser) {
        parser.skipUntilTag("content")
    }

    /**
     * postValue may be called off the main thread. Observers receive the decoded root, or null.
     */
    private fun parse(liveData: MutableLiveData<RichContentNode>, richtext: String) {
        liveData.postValue(super.decode(richtext) as RichContentNode?)
    }

    companion object {

        /**
         * Built once, on first use of the companion, and shared by parseOrNull and both
         * apply2TextView overloads.
         */
        val instance = RichTextParser().apply {
            registerNodeCreator(RichContentNode::class.java)

            registerNodeCreator(RichTextTextNode::class.java)
            registerNodeCreator(RichTextIconNode::class.java)
            registerNodeCreator(RichTextActionNode::class.java)
            registerNodeCreator(VersionNode::class.java)

            //扩展 Node
            registerNodeCreator(RichTextViewNode::class.java)
            registerNodeCreator(RichTextButtonNode::class.java)
        }

        @WorkerThread
        fun parseOrNull(richtext: String?): RichContentNode? {
            // Null and "" return null without touching the parser. Any other string, even
            // whitespace, goes to the shared instance.
            return if (richtext.isNullOrEmpty()) null else RichTextParser.instance.parseRichText(
                richtext
            )
        }

        /**
         * Overload that supplies an image loader and no image builder. A null textView, or a null
         * viewScope, means nothing is launched. A null viewWidth becomes 0.
         */
        fun apply2TextView(
            textView: TextView?,
            xmlStr: String,
            viewWidth: Int?,
            onImageLoad: IRichTextCallBack.IRichTextImageLoader?,
            onClickLink: IRichTextCallBack.IClickLink?,
        ) {
            textView?.viewScope()?.launch(Dispatchers.Main) {
                val richTextNode: RichContentNode =
                    parseOrNull(xmlStr) ?: let {
                        AppLogger.error("RichTextParser", "parse fail xmlstr=$xmlStr")
                        return@launch
                    }
                richTextNode.also {
                    // The node is applied on Default, and the coroutine resumes on Main once it
                    // returns.
                    withContext(Dispatchers.Default) {
                        it.apply2TextViewWithParam(
                            textView, viewWidth ?: 0,
                            RichTextNodeParam(
                                imageLoader = onImageLoad,
                                onClickLink = onClickLink,
                            )
                        )
                    }
                }
            }

        }

        /**
         * Overload that supplies an image builder and no image loader. The link listener moves to
         * fourth place here, so positional callers must match the order.
         */
        fun apply2TextView(
            textView: TextView?,
            xmlStr: String,
            viewWidth: Int?,
            onClickLink: IRichTextCallBack.IClickLink?,
            onImageBuilder: IRichTextCallBack.IRichTextImageBuilder?,
        ) {
            textView?.viewScope()?.launch(Dispatchers.Main) {
                val richTextNode: RichContentNode =
                    parseOrNull(xmlStr) ?: let {
                        AppLogger.error("RichTextParser", "parse fail xmlstr=$xmlStr")
                        return@launch
                    }
                richTextNode.also {
                    withContext(Dispatchers.Default) {
                        it.apply2TextViewWithParam(
                            textView, viewWidth ?: 0,
                            RichTextNodeParam(
                                onClickLink = onClickLink,
                                imageBuilder = onImageBuilder
                            )
                        )
                    }
                }
            }
        }

    }

}
