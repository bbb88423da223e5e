/*
 * On a player state update, re-derives the link state by calling refreshLinkState.
 */
package com.duowan.voice.videochat.link

internal suspend fun LinkDataSource.runPlayerStateUpdate(){
    this.refreshLinkState()
}
