/*
 * Starts flipping; the callback defaults to a no-op, so passing one is optional.
 */
package com.dorvarex.velsanor.home.api

interface IVideoFlipperView {
    fun startFlip(callback: () -> Unit = {})
}
