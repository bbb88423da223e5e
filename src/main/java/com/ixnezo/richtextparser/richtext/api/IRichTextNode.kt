package com.ixnezo.richtextparser.richtext.api

import app.xml.XmlWriter
import com.ixnezo.richtextparser.xml.xmlobjdecode.node.XmlObjectNode

/**
 * A rich-text node: decoded from XML, rendered to spans, and written back to XML by [encode].
 */
interface IRichTextNode : XmlObjectNode, IRichTextNodeSpannableString {
    fun encode(write: XmlWriter)
}
