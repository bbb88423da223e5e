/*
 * Carries a PCM byte buffer with its size; equals and hashCode use the array contents, so distinct
 * arrays with equal bytes match.
 */
package tv.athena.live.api.broadcast.bean

data class AthAudioPcmData(val data: ByteArray, val size: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AthAudioPcmData) return false

        if (!data.contentEquals(other.data)) return false
        return size == other.size
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + size
        return result
    }
}
