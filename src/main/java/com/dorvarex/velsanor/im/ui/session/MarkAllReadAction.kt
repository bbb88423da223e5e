/*
 * Runs the optional callback given at construction; with no callback the call does nothing.
 */
package com.dorvarex.velsanor.im.ui.session

internal class MarkAllReadAction(
    private val callback: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        callback?.invoke()
    }
}
