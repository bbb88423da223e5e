/*
 * Runs the optional callback through launchInProcessScope rather than calling it directly.
 */
package com.dorvarex.velsanor.revenue.gift

internal fun GiftUIService.checkMainThread(callback: (() -> Unit)?) =
    launchInProcessScope {
        callback?.invoke()
    }
