/*
 * Stores intimacy in intimacyValue, but writes 0 when it is -1.
 */
package com.duowan.voice.videochat.link

fun CommonLds.publishIntimacy(intimacy: Long) {
    intimacyValue.setValue(if (intimacy != -1L) intimacy else 0L)
}
