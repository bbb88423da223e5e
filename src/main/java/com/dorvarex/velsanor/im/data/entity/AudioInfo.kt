/*
 * Holds an audio message's URL, duration and played flag under Room column names, and copies URL
 * and duration to and from SpfImcustom.AudioInfoMsg.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class AudioInfo (
    @ColumnInfo(name = "audioUrl") var url: String,
    @ColumnInfo(name = "audioDuration") var duration: Int,
    @ColumnInfo(name = "audioHasPlay") var hasPlay: Boolean) : Serializable{
    /**
     * Overwrites url and duration in place and returns this same instance; hasPlay keeps whatever
     * value it already had.
     */
    fun convertFromPb(input: SpfImcustom.AudioInfoMsg): AudioInfo {
        this.url = input.url
        this.duration = input.duration
        return this
    }

    /**
     * Builds a new message on each call, and hasPlay is never written to it.
     */
    fun convertToAudioInfoMsg(): SpfImcustom.AudioInfoMsg {
        val audioInfoMsg = SpfImcustom.AudioInfoMsg()
        audioInfoMsg.url = this.url
        audioInfoMsg.duration = this.duration
        return audioInfoMsg
    }

    override fun toString(): String {
        return "AudioInfo(url='$url', duration=$duration, hasPlay=$hasPlay)"
    }
}
