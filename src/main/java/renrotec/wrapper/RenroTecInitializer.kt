/*
 * Passes the given Application to LifecycleUtils to register lifecycle callbacks.
 */
package renrotec.wrapper

import android.app.Application
import com.renrotec.utils.LifecycleUtils

object RenroTecInitializer {
    fun init(context: Application) {
        LifecycleUtils.setLifecycleCallbacks(context)
    }
}
