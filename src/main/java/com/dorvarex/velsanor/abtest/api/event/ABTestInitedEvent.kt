package com.dorvarex.velsanor.abtest.api.event

import tv.athena.core.sly.SlyMessage

/** Posted through Sly once the A/B test service has started ([inited] tells whether it did). */
data class ABTestInitedEvent(val inited: Boolean) : SlyMessage
