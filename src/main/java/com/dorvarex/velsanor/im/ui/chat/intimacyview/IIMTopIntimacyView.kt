/*
 * Contract for a chat-header intimacy widget: implementers must supply setIntimacyValue, and every
 * other call defaults to doing nothing.
 */
package com.dorvarex.velsanor.im.ui.chat.intimacyview

interface IIMTopIntimacyView {
    fun setIntimacyValue(value: String)

    fun loadTargetAvatar(avatarUrl: String) {}
    fun loadSelfAvatar(avatarUrl: String) {}

    fun setUsrHideOnlineStatus(show: Boolean) {}
    fun setLevel(level: Int) {}
}
