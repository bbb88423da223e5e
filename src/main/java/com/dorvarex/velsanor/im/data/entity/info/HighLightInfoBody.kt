package com.dorvarex.velsanor.im.data.entity.info

import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * One highlighted piece of a HighLightInfo and the link a tap on it opens.
 */
data class HighLightInfoBody(
    var highlightText: String? = null,
    var skipLink: String? = null
) : Serializable {
    companion object {
        fun covertFromPb(input: SpfImcustom.HighlightMsgBody): HighLightInfoBody =
            HighLightInfoBody(input.highlightText, input.skipLink)
    }
}
