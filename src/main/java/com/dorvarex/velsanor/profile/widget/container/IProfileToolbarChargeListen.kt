package com.dorvarex.velsanor.profile.widget.container

/**
 * @des  Listener registered through [IProfileContainerView.setProfileToolbarChargeListen]
 */
interface IProfileToolbarChargeListen {

    /**
     * In ProfileContainerViewNew1, true while the app bar is collapsed by under 700 pixels.
     */
    fun toolbarCharge(isScroll: Boolean)

}
