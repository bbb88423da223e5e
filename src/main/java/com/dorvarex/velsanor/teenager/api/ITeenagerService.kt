/*
 * Declares the teenager-mode service contract: observing mode changes per lifecycle owner,
 * querying whether the mode is active, showing its entry dialog, opening its control page, and
 * restoring state from VelsanorUser.YouthMode.
 */
package com.dorvarex.velsanor.teenager.api

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import app.teenagermode.TeenagerModeInfo

interface ITeenagerService {
    fun observerTeenagerMode(lifecycleOwner: LifecycleOwner, observer: Observer<TeenagerModeInfo>)

    fun removeTeenagerModeObserver(lifecycleOwner: LifecycleOwner)

    suspend fun showTeenagerModeEntryDialog()

    fun isTeenagerMode(): Boolean

    fun isShowSettingTeenagerModeEntry(): Boolean

    fun toControlTeenagerModePage(activity: Activity)

    fun restoreTeenagerModeInfo(youthMode: VelsanorUser.YouthMode)
}
