/*
 * Base for rich-text nodes that map XML elements to public fields through reflection. Encoding
 * writes an element named by the class's RichTextNodeName annotation, turns each annotated public
 * field into an attribute through its coder, then lets subclasses add content. Decoding matches
 * each incoming attribute to annotated fields and stores the decoded value. Failures are logged,
 * not thrown.
 */
package com.ixnezo.richtextparser.richtext.node

import androidx.annotation.CallSuper
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.api.IRichTextNode
import com.ixnezo.richtextparser.xml.xmlobjdecode.node.XmlObjectNode
import richtext.util.AppLogger
import reflection.toKType
import app.xml.XmlWriter
import java.lang.reflect.Field

/**
 * RichText节点的基类
 */
abstract class RichTextNode : IRichTextNode {

    // Hook for subclasses to write the element's content after its attributes
    open fun writeContent(write: XmlWriter) {}

    @CallSuper
    override fun encode(write: XmlWriter) {
        val elementName = getNodeName()
        // getNodeName returns an empty string when the class lacks RichTextNodeName, and then
        // nothing is written, not even content.
        if (elementName != null && elementName.isNotEmpty()) {
            write.writeElement(elementName) {
                try {
                    // Failures on one field are caught inside parseAndGetField, so the remaining
                    // fields still get written.
                    this@RichTextNode.javaClass.fields.forEach {
                        parseAndGetField(this, it)
                    }
                } catch (e: Exception) {
                    AppLogger.error("RichTextNode", "[encode]:$e")
                }
                // Runs after all attributes, so subclass content is nested inside the element.
                writeContent(this)
            }
        }
    }

    override fun addNode(obj: XmlObjectNode) {}

    override fun setText(text: String) {}

    @CallSuper
    override fun setAttribute(name: String, value: String) {
        try {
            val fields = javaClass.fields
            fields.forEach {
                parseAndSetField(it, name, value)
            }
        } catch (e: Exception) {
            AppLogger.error("RichTextNode", "[setAttribute]:$e")
        }
    }

    private fun parseAndSetField(field: Field, name: String, value: String) {
        try {
            val annt = field.getAnnotation(RichTextAttributeName::class.java) ?: return
            // Case-insensitive, so "Color" matches an annotation named "color". Every matching
            // field receives the value.
            if (annt.name.equals(name, true)) {
                // Builds a fresh coder through its no-arg constructor. Without one, the exception
                // is logged and this field is skipped.
                val coder = annt.coder.java.newInstance()
                val decode = coder.attributeDecode(field.type.toKType(), value)
                // A null decode leaves the field's current value unchanged.
                decode?.let { field[this] = it }
            }
        } catch (e: Exception) {
            AppLogger.error("RichTextNode", "[parseAndSetField]:$e")
        }
    }

    private fun parseAndGetField(write: XmlWriter, field: Field) {
        try {
            val annt = field.getAnnotation(RichTextAttributeName::class.java) ?: return
            // Null field values and null encodings produce no attribute.
            val get = field[this] ?: return
            val coder = annt.coder.java.newInstance()
            val newValue = coder.attributeEncode(get) ?: return
            write.writeAttribute(annt.name, newValue)
        } catch (e: Exception) {
            AppLogger.error("RichTextNode", "[parseAndGetField]:$e")
        }
    }

    override fun createChildNode(name: String): XmlObjectNode? {
        return null
    }

    fun getNodeName(): String {
        val annotation = javaClass.getAnnotation(RichTextNodeName::class.java)
        return annotation?.name ?: ""
    }
}
