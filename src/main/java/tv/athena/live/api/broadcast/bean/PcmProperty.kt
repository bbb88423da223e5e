/*
 * Holds PCM audio settings and a playback callback; toString prints only sample rate and channels.
 */
package tv.athena.live.api.broadcast.bean

data class PcmProperty(val sampleRate: Int, val channels: Int, val playCallback: (Int) -> () -> AthAudioPcmData?) {
    override fun toString(): String {
        return "PcmProperty(sampleRate=$sampleRate, channels=$channels)"
    }
}
