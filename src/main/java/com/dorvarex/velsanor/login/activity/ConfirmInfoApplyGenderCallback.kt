/*
 * Passes each boolean it receives, unchanged, to the activity's selectGender.
 */
package com.dorvarex.velsanor.login.activity

internal class ConfirmInfoApplyGenderCallback(private val activity: ConfirmInfoActivity) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        activity.selectGender(value)
    }
}
