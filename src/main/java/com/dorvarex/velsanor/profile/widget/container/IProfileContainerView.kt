/*
 * Contract for profile containers that can scroll back to top and report toolbar changes.
 */
package com.dorvarex.velsanor.profile.widget.container

interface IProfileContainerView {

    fun scrollToTop()

    fun setProfileToolbarChargeListen(listen: IProfileToolbarChargeListen)

}
