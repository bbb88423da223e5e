/*
 * Runs against the KTV song-choosing component and asks it to kick the given uid a second time in
 * the current room sid, passing the result callback through.
 */
package com.duowan.voice.commoncomponent.music

import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.ktv.IKtvChoseSongComponent

class TwiceKickUserAction(private val uid: Long, private val ktvTwiceKickUserCallback: (Boolean) -> Unit) : (IKtvChoseSongComponent) -> Unit {
    override fun invoke(component: IKtvChoseSongComponent) {
        component.twiceKickUser(uid, ZeusSid.sid, ktvTwiceKickUserCallback)
    }
}
