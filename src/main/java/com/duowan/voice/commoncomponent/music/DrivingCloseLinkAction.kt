/*
 * Runs against the KTV song-choosing component and asks it to close the link for the given uid in
 * the owner's current room sid.
 */
package com.duowan.voice.commoncomponent.music

import com.dorvarex.velsanor.ktv.IKtvChoseSongComponent

class DrivingCloseLinkAction(private val uid: Long, private val owner: MusicComponent) : (IKtvChoseSongComponent) -> Unit {
    override fun invoke(component: IKtvChoseSongComponent) {
        component.drivingCloseLink(uid, owner.curRoomSid())
    }
}
