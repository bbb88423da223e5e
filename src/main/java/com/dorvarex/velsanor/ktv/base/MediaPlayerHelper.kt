/*
 * Holds the media player proxy for the KTV module, taking it lazily from KtvModule.roomConfig on
 * first use and keeping it until clearPlayer() drops it.
 */
package com.dorvarex.velsanor.ktv.base

import com.dorvarex.velsanor.ktv.IMediaPlayerProxy
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.PcmData

object MediaPlayerHelper {
    private var playerProxy: IMediaPlayerProxy? = null

    internal fun stop() {
        ensurePlayer(false)
        playerProxy?.stop()
    }

    internal fun play(pcmData: PcmData, pcmStreamOffer: (Int) -> ByteArray, playProcess: (Long) -> Unit) {
        ensurePlayer(true)
        playerProxy?.play(pcmData, pcmStreamOffer, playProcess)
    }

    /**
     * play passes true and throws NullPointerException when no player is configured; stop passes
     * false, so without a player it does nothing.
     */
    private fun ensurePlayer(require: Boolean = true) {
        if (playerProxy == null && KtvModule.roomConfig?.mediaPlayerProxy != null) {
            playerProxy = KtvModule.roomConfig?.mediaPlayerProxy
        }

        if (playerProxy == null && require) {
            throw NullPointerException("ktv module need to config media player implementation.")
        }
    }

    internal fun clearPlayer() {
        playerProxy = null
    }

}
