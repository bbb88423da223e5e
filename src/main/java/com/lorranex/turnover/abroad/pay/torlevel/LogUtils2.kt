package com.lorranex.turnover.abroad.pay.torlevel

import logger.DbLogger

/** The billing code's log, through the turnover module's logger. */
internal object LogUtils2 {
    fun log(tag: String, msg: String) = DbLogger.i(tag, msg)

    fun info(tag: String, msg: String) = DbLogger.i(tag, msg)

    fun error(tag: String, msg: String) = DbLogger.e(tag, msg)
}
