/*
 * Mutable holder for a log tag; reading it before assignment throws.
 */
package com.duowan.voice.videochat.link.sm.call.callee.factory

internal class TagHolder {
   lateinit var tag: String
}
