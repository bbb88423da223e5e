/*
 * XmlWriter wraps Android's XmlSerializer. writeElement opens a tag, runs the optional block with
 * this writer as receiver for nested writes, then closes the same tag. The caller sets the output
 * through serializer first.
 */
package app.xml

import android.util.Xml

class XmlWriter {

    companion object WriterCompanion

    val serializer = Xml.newSerializer()

    fun writeElement(name: String, function: (XmlWriter.() -> Unit)?) {
        serializer.startTag(null, name)
        function?.invoke(this)
        serializer.endTag(null, name)
    }

    fun writeText(text: String) {
        serializer.text(text)
    }

    /**
     * XmlSerializer only accepts attributes right after a start tag, so in a block call this
     * before any text or child elements.
     */
    fun writeAttribute(attriName: String, attriValue: String) {
        serializer.attribute(null, attriName, attriValue)
    }

}
