/*
 * Logs a throwable from a failed fragment removal under FragmentsUtil's tag.
 */
package com.dorvarex.velsanor.framework.util

import richtext.util.AppLogger

private object FragmentRemoveErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.error(FragmentsUtil.TAG, " fragment remove crashed. e = $throwable")
    }
}
