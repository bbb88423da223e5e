/*
 * Writes a richtext element around a given content node, whose body ToRichTextNodeLambda fills by
 * encoding that node.
 */
package com.ixnezo.richtextparser.richtext.encode

import app.xml.XmlWriter
import com.ixnezo.richtextparser.richtext.node.RichContentNode

internal class ToRichTextLambda(
 private val node: RichContentNode
):(XmlWriter)->Unit {
    override fun invoke(xmlNode: XmlWriter){
        xmlNode.writeElement("richtext", ToRichTextNodeLambda(node))
    }
}
