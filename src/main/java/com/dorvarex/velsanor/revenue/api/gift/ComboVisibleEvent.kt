package com.dorvarex.velsanor.revenue.api.gift

import tv.athena.core.sly.SlyMessage

/** Posted when the combo (send again) button shows or hides, so other views can make room. */
data class ComboVisibleEvent(val visible: Boolean) : SlyMessage
