/*
 * Wraps one tip string, which toString prints under the label BlackedMsg.
 */
package com.dorvarex.velsanor.im.data.entity

data class BlackedInfo (
    val beBlackedTips : String
) {
    override fun toString(): String {
        return "BlackedMsg(beBlackedTips='$beBlackedTips')"
    }
}
