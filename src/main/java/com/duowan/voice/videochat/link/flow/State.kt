/*
 * Enumerates four flow states whose declaration order fixes their ordinal values.
 */
package com.duowan.voice.videochat.link.flow

enum class State {
    IDLE, START, END, RELEASE
}
