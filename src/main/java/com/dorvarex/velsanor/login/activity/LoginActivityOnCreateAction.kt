/*
 * Create-time action that first posts a OneKeyLoginMessage on Sly, then starts observing the
 * activity's view model.
 */
package com.dorvarex.velsanor.login.activity

import tv.athena.core.sly.Sly

class LoginActivityOnCreateAction(private val activity: LoginActivity): ()->Unit {
    override fun invoke() {
        Sly.post(OneKeyLoginMessage())
        activity.observeViewModel()
    }

}
