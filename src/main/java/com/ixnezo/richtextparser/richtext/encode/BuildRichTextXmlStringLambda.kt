/*
 * Writes a richtext element whose body is the builder's content node, encoded by
 * BuildRichTextXmlStringNodeLambda.
 */
package com.ixnezo.richtextparser.richtext.encode

import app.xml.XmlWriter

internal class BuildRichTextXmlStringLambda(
    private val builder: RichTextEncodeBuilder
):(XmlWriter)->Unit {
    override fun invoke(newString: XmlWriter){
        newString.writeElement("richtext", BuildRichTextXmlStringNodeLambda(builder));
    }
}
