package com.ixnezo.richtextparser.xml.xmlobjdecode.node

/**
 * A node that XmlObjectDecoder builds from one XML element: it takes the element's attributes and
 * text, may create its own children by tag, and receives each child it gets.
 */
interface XmlObjectNode {
    /** A child for the tag [name], or null to let the decoder's registered creators make it. */
    fun createChildNode(name: String): XmlObjectNode?

    fun setAttribute(name: String, value: String)

    fun setText(text: String)

    fun addNode(obj: XmlObjectNode)
}
