/*
 * Registered through the ServiceRegister annotation as the ITeenagerService implementation. No
 * member does any work: the observer, dialog, restore and navigation calls return Unit at once,
 * and both mode queries answer false.
 */
package app.teenager

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.teenagermode.TeenagerModeInfo
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = ITeenagerService::class)
class TeenagerServiceImpl : ITeenagerService {
    companion object {}

    override fun observerTeenagerMode(owner: LifecycleOwner, observer: Observer<TeenagerModeInfo>) = Unit

    override fun removeTeenagerModeObserver(owner: LifecycleOwner) = Unit

    /**
     * Callers therefore always see teenager mode as off.
     */
    override fun isTeenagerMode() = false

    override fun isShowSettingTeenagerModeEntry() = false

    override suspend fun showTeenagerModeEntryDialog() = Unit

    override fun restoreTeenagerModeInfo(mode: VelsanorUser.YouthMode) = Unit

    override fun toControlTeenagerModePage(act: Activity) = Unit

}
