/*
 * Runs against the KTV song-choosing component and passes the negation of
 * isShowDownMicrophoneCancelSongDialog to an optional callback, skipped when null.
 */
package com.duowan.voice.commoncomponent.music

import com.dorvarex.velsanor.ktv.IKtvChoseSongComponent

class DownMicrophoneCancelSongAction(private val callback: ((Boolean) -> Unit)?) : (IKtvChoseSongComponent) -> Unit {
    override fun invoke(component: IKtvChoseSongComponent) {
        callback?.invoke(!component.isShowDownMicrophoneCancelSongDialog)
    }
}
