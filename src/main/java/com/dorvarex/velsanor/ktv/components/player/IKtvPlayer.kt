/*
 * Declares player operations: play by URL, switch original mode, set stream and cache data, stop,
 * release.
 */
package com.dorvarex.velsanor.ktv.components.player

import ktv.music.MusicStreamData

interface IKtvPlayer {
    fun playMusic(musicUrl: String)

    fun switchOriginal(isOriginal: Boolean)

    fun setMusicStreamData(streamData: MusicStreamData, cacheData: MusicStreamData)

    fun stopMusic()

    fun destroy()
}
