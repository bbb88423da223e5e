package com.ixnezo.richtextparser.richtext.node

import android.text.SpannableStringBuilder
import android.view.View
import app.richtext.RichTextNodeParam
import app.xml.XmlWriter
import com.ixnezo.richtextparser.richtext.api.IRichTextNode
import com.ixnezo.richtextparser.xml.xmlobjdecode.node.XmlObjectNode

/**
 * A node that holds child nodes ("content", "action"): it renders to the children's spans one
 * after another, in document order, and writes the children inside its own element.
 */
abstract class RichTextNodeContainer : RichTextNode() {

    val children = mutableListOf<IRichTextNode>()

    /** Children that are not rich-text nodes are dropped. */
    override fun addNode(obj: XmlObjectNode) {
        if (obj is IRichTextNode) {
            children.add(obj)
        }
    }

    /** Null when no child renders anything. */
    override suspend fun toSpannableString(
        view: View?,
        viewWidth: Int,
        param: RichTextNodeParam
    ): SpannableStringBuilder? {
        var builder: SpannableStringBuilder? = null
        for (child in children) {
            val childText = child.toSpannableString(view, viewWidth, param) ?: continue
            builder = (builder ?: SpannableStringBuilder()).append(childText)
        }
        return builder
    }

    override fun writeContent(write: XmlWriter) {
        children.forEach { it.encode(write) }
    }
}
