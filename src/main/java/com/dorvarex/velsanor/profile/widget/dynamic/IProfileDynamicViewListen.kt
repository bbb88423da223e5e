/*
 * Callback that a preview view invokes when the user taps it.
 */
package com.dorvarex.velsanor.profile.widget.dynamic

interface IProfileDynamicViewListen {
    fun clickDynamic()
}
