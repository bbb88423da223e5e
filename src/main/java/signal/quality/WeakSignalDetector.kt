/*
 * Tracks a stream of link quality readings and flags a weak state; TrackerPair keeps one detector
 * each for rx and tx.
 */
package signal.quality

import java.util.LinkedList

class WeakSignalDetector(private val tag: String) {
    var weak = false
        private set
    private var weakCount = 0
    private val recentQualities = LinkedList<Int>()

    //返回当前是否进入弱网
    fun recordQuality(quality: Int): Boolean {
        recentQualities.add(quality)
        if (recentQualities.size > 5) {
            recentQualities.removeFirst()
        }
        //质量值 >= 3 时累计，计数超过 1 判定为弱网
        if (quality >= 3) {
            if (++weakCount > 1) {
                weakCount = 2
                weak = true
            }
        } else {
            if (--weakCount < 0){
                weakCount = 0
            }
            weak = false
        }
        return weak
    }

    override fun toString(): String {
        return "$tag(isWeak=$weak, weakCount=$weakCount list:$recentQualities)"
    }

    class TrackerPair {
        val rx = WeakSignalDetector("rx")
        val tx = WeakSignalDetector("tx")
        override fun toString(): String {
            return "Pair(rx=$rx, tx=$tx)"
        }
    }
}
