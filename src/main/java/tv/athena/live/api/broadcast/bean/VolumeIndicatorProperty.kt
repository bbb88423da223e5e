/*
 * Holds volume indicator settings and a callback; toString prints only enable and interval.
 */
package tv.athena.live.api.broadcast.bean

data class VolumeIndicatorProperty(val enable: Boolean, val interval: Int, val callback: (Long, Long) -> Unit) {
    override fun toString(): String {
        return "VolumeIndicatorProperty(enable=$enable, interval=$interval)"
    }
}
