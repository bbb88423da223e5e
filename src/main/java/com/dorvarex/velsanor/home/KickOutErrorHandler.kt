/*
 * Error callback that logs the throwable's message at error level under the MainActivity tag.
 */
package com.dorvarex.velsanor.home

import log.Logger3

class KickOutErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger3.error("MainActivity", "onUserLogout removeFloatWindow:${throwable.message}")
    }
}
