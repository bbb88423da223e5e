/*
 * Declares the click callbacks that a profile bottom bar reports to its host.
 */
package com.dorvarex.velsanor.profile.widget.bottomview

interface IProfileBottomViewListen {
    fun onClickEdit()
    fun onClickHeartBeat()
    fun onClickVideoCall()
    fun onClickAudioCall()
    fun onClickCall()
    fun onClickIM()
}
