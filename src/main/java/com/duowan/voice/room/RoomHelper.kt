package com.duowan.voice.room

import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

/**
 * The room's link (mic) button as the statistics see it.
 */
object RoomHelper {
    /** 下麦: a user on a mic seat taps the link button to leave the seat. */
    fun reportDownMic() {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701", "0036")
    }
}
