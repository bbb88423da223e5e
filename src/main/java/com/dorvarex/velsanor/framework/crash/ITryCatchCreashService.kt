package com.dorvarex.velsanor.framework.crash

/**
 * 捕获 block 执行异常的服务
 */
interface ITryCatchCreashService {
    /**
     * p receives what block throws; null means no handler.
     */
    fun tryCatchMethod(block: () -> Unit, p: ((Throwable) -> Unit)?)
}
