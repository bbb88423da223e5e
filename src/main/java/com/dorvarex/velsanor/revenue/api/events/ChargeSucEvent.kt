package com.dorvarex.velsanor.revenue.api.events

import tv.athena.core.sly.SlyMessage

/**
 * Posted after a recharge succeeded.
 */
class ChargeSucEvent : SlyMessage
