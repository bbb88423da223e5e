/*
 * Zero-argument action that removes the float window through FloatWindowManager's shared instance.
 */
package com.dorvarex.velsanor.home

import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager

class KickOutRemoveWindowAction : () -> Unit {
    override fun invoke() {
        FloatWindowManager.getInstance().removeFloatWindow()
    }
}
