/*
 * Represents a version element that holds min and max values and renders nothing. setAttribute
 * captures min and max and hands every other attribute to the base node. writeContent writes each
 * of them back only when it differs from its default, then writes the base content.
 */
package com.ixnezo.richtextparser.richtext.node

import app.richtext.RichTextNodeParam
import app.xml.XmlWriter
import android.text.SpannableStringBuilder
import android.view.View
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName

@RichTextNodeName(name = "version")
class VersionNode : RichTextNode() {
    var minValue: String = ""
    /**
     * Defaults to the text of Int.MAX_VALUE, which writeContent treats as unset.
     */
    var maxValue: String = Int.MAX_VALUE.toString()

    override fun setAttribute(name: String, value: String) {
        if (name == "min") {
            minValue = value
        } else if (name == "max") {
            maxValue = value
        }  else {
            super.setAttribute(name, value)
        }
    }

    override fun writeContent(attrWriter: XmlWriter) {
        // An empty min equals the default, so it is left out of the output.
        if (minValue.isNotEmpty()) {
            attrWriter.writeAttribute("min", minValue)
        }
        if (maxValue != Int.MAX_VALUE.toString()) {
            attrWriter.writeAttribute("max", maxValue)
        }
        super.writeContent(attrWriter)
    }

    override suspend fun toSpannableString(
        view: View?, viewWidth: Int, param: RichTextNodeParam
    ): SpannableStringBuilder? {
        // 虚无节点, 支持版本控制
        return null
    }
}
