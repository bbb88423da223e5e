/*
 * When a locally known user's info changes, fetches that user from the remote source and saves the
 * remote copy.
 */
package com.dorvarex.velsanor.im.data

import app.message2.UidMessage

private suspend fun onUserInfoUpdateEvent(it: UidMessage) {
    val user = IMDataRepository.getUser(it.uid)
    if (user != null) {
        val remotelDataSource = IMDataRepository.remotelDataSouce
        if (remotelDataSource != null) {
            val remoteUser = remotelDataSource.getUser(user.uid)
            if (remoteUser != null) {
                // The local avatarFrame and chatBubble replace the remote values before the save.
                remoteUser?.avatarFrame = user.avatarFrame
                remoteUser?.chatBubble = user.chatBubble
                IMDataRepository.insertUser(arrayOf(remoteUser))
            }
        }
    }
}
