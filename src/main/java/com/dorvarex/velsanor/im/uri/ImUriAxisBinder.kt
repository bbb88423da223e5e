/*
 * Builds a new ImUriImpl each time the axis provider is asked for ImUri.
 */
package com.dorvarex.velsanor.im.uri

import app.im.service.ImUriImpl
import tv.athena.core.axis.AxisProvider

class `ImUri$$AxisBinder`: AxisProvider<ImUri> {
    override fun buildAxisPoint(c: Class<ImUri>): ImUri {
        return ImUriImpl()
    }

}
