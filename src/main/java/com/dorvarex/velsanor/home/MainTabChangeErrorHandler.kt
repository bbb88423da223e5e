/*
 * Failure callback that logs the throwable's string form at info level under the MainActivity tag.
 */
package com.dorvarex.velsanor.home

import log.Logger3

class MainTabChangeErrorHandler :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Logger3.info("MainActivity", "remove all fragment exception $it")
    }
}
