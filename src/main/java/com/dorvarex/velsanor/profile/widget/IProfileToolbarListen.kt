/*
 * Callbacks for back, album-edit and avatar-edit actions on a profile toolbar.
 */
package com.dorvarex.velsanor.profile.widget

interface IProfileToolbarListen {
    fun onClickBack()

    fun onEditAlbum()

    fun onEditAvatar()
}
