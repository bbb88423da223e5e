/*
 * Keeps one Thunder PCM player per string tag and drives it. play creates the player through the
 * engine on first use, opens it with the sample rate and channel count, sets up a callback that
 * pulls audio data from the supplied property, and starts playback. setPlayVolume, pause and stop
 * act only on a player already in the map and return false for an unknown tag. close is the only
 * method that destroys a player and removes it from the map, so a later play with that tag creates
 * a new one.
 */
package com.duowan.voice.zeus.manager

import com.thunder.livesdk.IThunderAudioPcmPlayerEventCallback
import com.thunder.livesdk.ThunderAudioPcmPlayer
import com.thunder.livesdk.ThunderEngine
import java.nio.ByteBuffer
import log.DebugLogger
import tv.athena.live.api.broadcast.bean.PcmProperty
import tv.athena.live.api.broadcast.bean.VolumeIndicatorProperty

/**
 * Manages the audio PCM players, keyed by player tag.
 */
internal class PcmPlayerManager(private val engine: ThunderEngine) {
    /**
     * Log tag for DebugLogger only; it has nothing to do with the player tags used as map keys.
     */
    private val tag = "AudioPcmPlayerImpl"
    /**
     * Entries are added only by play and removed only by close.
     */
    private val players = hashMapOf<String, ThunderAudioPcmPlayer>()

    /**
     * Returns true once the volume is passed to the player; the success line is logged before that
     * call.
     */
    fun setPlayVolume(playerTag: String, volume: Int): Boolean {
        return players[playerTag]?.let {
            DebugLogger.info(tag, "setPlayVolume success,($playerTag)")
            it.setPlayVolume(volume)
            true
        } ?: false.also {
            DebugLogger.info(tag, "setPlayVolume failed,($playerTag)")
        }
    }

    /**
     * A repeat call for an existing tag reuses the player but opens it again and replaces its
     * event callback, so the newest pcmProperty and property take effect.
     */
    fun play(playerTag: String, publish: Boolean, pcmProperty: PcmProperty, property: VolumeIndicatorProperty?) {
        DebugLogger.info(tag, "[play] $playerTag, $pcmProperty, $property")
        val player = if (players[playerTag] != null) {
            players[playerTag]
        } else {
            engine.createAudioPcmPlayer().also {
                players[playerTag] = it
            }
        }
        player?.let {
            it.open(pcmProperty.sampleRate, pcmProperty.channels)
            it.setPlayerEventCallback(object : IThunderAudioPcmPlayerEventCallback() {
                override fun onAudioPcmVolumeInfo(volume: Long, currentMs: Long) {
                    super.onAudioPcmVolumeInfo(volume, currentMs)
                    // Volume reports are forwarded only when a VolumeIndicatorProperty with a
                    // callback was given.
                    property?.callback?.invoke(volume, currentMs)
                    DebugLogger.info(tag, "[play] volume:$volume,currentMs:$currentMs")
                }

                override fun onPullAudioPcmData(pcmBuffer: ByteBuffer?): Int {
                    // Asks the supplier for up to the buffer's capacity, or 0 with no buffer, then
                    // calls the returned function. The supplier must not exceed the buffer's
                    // remaining space, or put throws. No data (null) puts nothing and gives 0.
                    val data = pcmProperty.playCallback.invoke(pcmBuffer?.capacity() ?: 0).invoke()
                    data?.let { pcmBuffer?.put(it.data) }
                    DebugLogger.info(tag, "[play] onPullAudioPcmData:${pcmBuffer?.capacity()}")
                    // Returns the size reported by the data object, not a count of what the buffer
                    // took.
                    return data?.size ?: 0
                }
            })
            // Volume indication is set only when property is non-null; otherwise this call leaves
            // it as it is.
            property?.let { property ->
                it.enableVolumeIndication(property.enable, property.interval)
            }
            it.play()
            // Publishing follows the publish flag of this call and is switched after play starts.
            it.enablePublish(publish)
        }
    }

    fun pause(playerTag: String): Boolean {
        return players[playerTag]?.let {
            it.pause()
            DebugLogger.info(tag, "pause success,($playerTag)")
            true
        } ?: false.also {
            DebugLogger.info(tag, "pause failed players,($playerTag)")
        }
    }

    /**
     * Closes the player, destroys it through the engine, then removes it from the map; a second
     * close for the same tag returns false.
     */
    fun close(playerTag: String): Boolean {
        return players[playerTag]?.let {
            it.close()
            engine.destroyAudioPcmPlayer(it)
            players.remove(playerTag)
            DebugLogger.info(tag, "close success,($playerTag)")
            true
        } ?: false.also {
            DebugLogger.info(tag, "close failed players,($playerTag)")
        }
    }

    /**
     * Unlike close, stop keeps the player in the map, so a later play with the same tag reuses it.
     */
    fun stop(playerTag: String): Boolean {
        return players[playerTag]?.let {
            it.stop()
            DebugLogger.info(tag, "stop success,($playerTag)")
            true
        } ?: false.also {
            DebugLogger.info(tag, "stop failed players,($playerTag)")
        }
    }
}
