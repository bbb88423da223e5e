/*
 * Contract through which an activity hands its creation and each new intent to an implementer.
 */
package com.dorvarex.velsanor.login.wechat

import android.app.Activity
import android.content.Intent

interface IWxEntry {
    fun onWxEntryActivityCreate(activity: Activity)

    fun onWxEntryActivityNewIntent(activity: Activity, data: Intent?)
}
