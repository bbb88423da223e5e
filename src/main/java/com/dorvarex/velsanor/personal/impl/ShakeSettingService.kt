/*
 * Manages a debug-only shake detector attached to activities and opens the shake settings dialog.
 * installShakeSetting creates one ShakeDetector lazily from the first eligible activity, and
 * starts listening only when the installed flag changes from false to true. unInstallShakeSetting
 * clears the flag and stops listening, so the next install starts again. showPmPkgUI combines the
 * debug flag with a stored preference.
 */
package com.dorvarex.velsanor.personal.impl

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.personal.settings.ShakeDetector
import com.dorvarex.velsanor.personal.settings.ShakeSettingFragment
import com.dorvarex.velsanor.setting.api.ISettingService
import java.util.concurrent.atomic.AtomicBoolean
import prefs.CommonPreferences
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContext

@ServiceRegister(serviceInterface = ISettingService::class)
class ShakeSettingService : ISettingService {

    /**
     * Created once from the first installing activity and reused for later activities.
     */
    private var shakeSetting: ShakeDetector? = null
    /**
     * Using getAndSet makes the check and the set one step, so repeated install calls start
     * listening only once until uninstall clears the flag.
     */
    private val installed: AtomicBoolean = AtomicBoolean()

    override fun installShakeSetting(activity: Activity?) {
        // Does nothing unless AppContext.isDebuggable is true. It also skips any activity whose class name
        // contains "SplashActivity".
        if (!AppContext.isDebuggable || activity?.localClassName?.contains("SplashActivity") == true) return
        activity?.let { act ->
            shakeSetting = shakeSetting ?: ShakeDetector(act)
            val have = installed.getAndSet(true)
            if (!have) {
                shakeSetting?.startListening(act)
            }
        }
    }

    override fun unInstallShakeSetting(activity: Activity?) {
        if (!AppContext.isDebuggable) return
        // Clears the flag whatever activity is passed, including null, which is handed on to
        // stopListening.
        installed.getAndSet(false)
        shakeSetting?.stopListening(activity)
    }

    override fun showShakeSettingPageDirectly(activity: FragmentActivity?) {
        // Falls back to the top FragmentActivity that is not destroyed when none is given.
        val act = activity ?: BasicConfig.getNotDestroyedTopFragmentActivity()
        val shakeSetting = ShakeSettingFragment.create()
        // Allowing state loss lets the dialog show even after the activity has saved its state.
        shakeSetting.showAllowingStateLoss(act, "ShakeSettingFragment")
    }

    override fun showPmPkgUI(): Boolean {
        val store = CommonPreferences.getOrCreate()
        val showPmPkgUi = store?.getBoolean("SHAKE_SETTING_SHOW_PM_PKG_UI", false) ?: false
        "isDebuggable = ${AppContext.isDebuggable}, showPmPkgUi = $showPmPkgUi"
        // Needs both the AppContext.isDebuggable flag and the preference. A missing store or key reads as false.
        return AppContext.isDebuggable && showPmPkgUi
    }

}
