package com.dorvarex.velsanor.caldetor.api

import tv.athena.core.sly.SlyMessage

/**
 * Posted when the user's verification status changed.
 */
class CaldeTorStatusChangedEvent : SlyMessage
