/*
 * Registered through ServiceRegister as the implementation of IUpdateService. init returns true,
 * getAppIcon returns null, and the two version getters return fixed values. The update-check,
 * config, foreground and install-dialog methods return without acting, so calls in any order leave
 * no state behind.
 */
package app.update

import android.content.Context
import app.update.config.UpdateConfig
import com.dorvarex.velsanor.update.api.IUpdateService
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IUpdateService::class)
class UpdateServiceImpl() : IUpdateService {
    companion object {
    }

    override fun init(): Boolean {
        return true
    }

    override fun checkForUpdate(context: Context, type: Int) {
    }

    override fun checkForUpdateAuto(context: Context) {
    }

    override fun checkForUpdateManaul(context: Context) {
    }

    override fun updateOnLoginPage(context: Context) {
    }

    override fun setUpdateConfig(config: UpdateConfig) {
    }

    override fun onForeground(foreground: Boolean) {
    }

   override fun getNewVersion(): String? = ""

    override fun getAppUpdateHintVersion(): String? {
        return ""
    }

    override fun getAppIcon(): Int? {
        return null
    }

    override fun showInstallDialogNeed() {
        
    }


}
