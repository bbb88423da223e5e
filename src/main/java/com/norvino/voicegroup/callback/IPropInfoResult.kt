package com.norvino.voicegroup.callback

import family.PropInfo

/** Answer of a prop lookup; null when the prop is unknown. */
interface IPropInfoResult {
    fun onPropInfo(propInfo: PropInfo?)
}
