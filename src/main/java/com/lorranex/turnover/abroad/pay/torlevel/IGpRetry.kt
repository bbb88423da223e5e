/*
 * Action that RetryController holds by weak reference and runs on each attempt.
 */
package com.lorranex.turnover.abroad.pay.torlevel

interface IGpRetry {
    fun run()
}
