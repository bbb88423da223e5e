/*
 * Declares a settings service contract: one boolean query, plus calls that open the shake setting
 * page or install and uninstall shake setting on an activity.
 */
package com.dorvarex.velsanor.setting.api

import android.app.Activity
import androidx.fragment.app.FragmentActivity

interface ISettingService {
    fun showPmPkgUI(): Boolean

    fun showShakeSettingPageDirectly(activity: FragmentActivity?)

    fun installShakeSetting(activity: Activity?)

    fun unInstallShakeSetting(activity: Activity?)
}
