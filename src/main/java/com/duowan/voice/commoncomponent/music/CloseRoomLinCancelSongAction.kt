/*
 * Runs against the KTV song-choosing component and takes the user off the microphone manually
 * whenever isShowCloseRoomCancelSongDialog is false.
 */
package com.duowan.voice.commoncomponent.music

import com.dorvarex.velsanor.ktv.IKtvChoseSongComponent

class CloseRoomLinCancelSongAction(private val owner: MusicComponent) : (IKtvChoseSongComponent) -> Unit {
    override fun invoke(component: IKtvChoseSongComponent) {
        if (!component.isShowCloseRoomCancelSongDialog) {
            owner.downMicrophone(true)
        }
    }
}
