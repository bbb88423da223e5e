/*
 * Same forwarding as the other gender callback: the boolean reaches selectGender unchanged.
 */
package com.dorvarex.velsanor.login.activity

internal class ConfirmInfoApplyGenderFallbackCallback(private val activity: ConfirmInfoActivity) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        activity.selectGender(value)
    }
}
