package com.dorvarex.velsanor.framework.crash

/**
 * 捕获 block 执行异常的服务
 */
interface ITryCatchCreashService {
    /**
     * isDebugErrorInvoke receives what catchMetchod throws; null means no handler.
     */
    fun tryCatchMethod(catchMetchod: () -> Unit, isDebugErrorInvoke: ((Throwable) -> Unit)?)
}
