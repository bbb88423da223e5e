/*
 * Encodes the wrapped content node into whatever writer it is invoked with.
 */
package com.ixnezo.richtextparser.richtext.encode

import app.xml.XmlWriter
import com.ixnezo.richtextparser.richtext.node.RichContentNode

internal class ToRichTextNodeLambda(
    private val node: RichContentNode
):(XmlWriter)->Unit {
    override fun invoke(xmlNode: XmlWriter){
        node.encode(xmlNode)
    }
}
