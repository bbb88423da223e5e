package com.lorranex.turnover.abroad.pay.torlevel

import logger.DbLogger

/**
 * Logs this text at info level under [tag] through the turnover module's logger.
 */
internal fun String.info(tag: String) {
    DbLogger.i(tag, this)
}
