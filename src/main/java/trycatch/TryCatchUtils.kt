/*
 * Gives a static entry point that runs a block through the crash service found by the service
 * locator.
 */
package trycatch

import com.dorvarex.velsanor.framework.crash.ITryCatchCreashService
import service.ServiceLocator

object TryCatchUtils {
    fun tryCatch(catchMetchod: () -> Unit, function: ((Throwable) -> Unit)? = null) {
        // If no service is found, the block never runs and no callback fires.
        ServiceLocator.getMyService(ITryCatchCreashService::class.java)?.tryCatchMethod(catchMetchod = catchMetchod, isDebugErrorInvoke = function)
    }
}
