/*
 * Encodes the builder's content node into the given writer when invoked.
 */
package com.ixnezo.richtextparser.richtext.encode

import app.xml.XmlWriter

internal class BuildRichTextXmlStringNodeLambda(
    private val builder:RichTextEncodeBuilder

):(XmlWriter)->Unit {
    override fun invoke(newNode: XmlWriter) {
        builder.contentNode.encode(newNode)
    }
}
