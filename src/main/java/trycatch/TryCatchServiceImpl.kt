/*
 * Runs a block and catches any Exception it throws, so it does not propagate, then logs it and
 * passes it to the optional callback. It is registered under the crash service interface.
 */
package trycatch

import app.log2.Log2
import com.dorvarex.velsanor.framework.crash.ITryCatchCreashService
import com.yy.sdk.crashreport.ReportUtils
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContext

@ServiceRegister(serviceInterface = ITryCatchCreashService::class)
class TryCatchServiceImpl : ITryCatchCreashService {
    /**
     * Only Exception subclasses are caught; an Error thrown by the block still propagates.
     */
    override fun tryCatchMethod(catchMetchod: () -> Unit, isDebugErrorInvoke: ((Throwable) -> Unit)?) {
        try {
            catchMetchod.invoke()
        } catch (e: Exception) {
            logException(e)
            if (isDebugErrorInvoke != null) {
                isDebugErrorInvoke.invoke(e)
            }
        }
    }

    fun logException(e: Throwable) {
        // Debuggable builds log the full stack trace; other builds log only the message, which may
        // be null.
        val error = if (AppContext.debuggable) ReportUtils.getStackTrace(e) else e.message
        Log2.info("TryCatchUtils", "此为tryCatch后的崩溃，请务必处理:$error")
    }
}
