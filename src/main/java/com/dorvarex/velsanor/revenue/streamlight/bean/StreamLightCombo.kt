/*
 * Mutable holder for a combo count together with its slot position, level, delay and effect URL.
 */
package com.dorvarex.velsanor.revenue.streamlight.bean

class StreamLightCombo(
    var pos: Int,
    var combo: Long,
    var level: Int,
    var delay: Long,
    var effectUrl: String
) {
        override fun toString(): String {
                return "StreamLightCombo(pos=$pos, combo=$combo, level=$level, delay=$delay, effectUrl='$effectUrl')"
        }
}
