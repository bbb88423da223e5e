/*
 * Enumerates three link states, each carrying a lowercase string tag.
 */
package com.duowan.voice.videochat.api

enum class LinkStatus(val tag: String) {
    PRE("pre"),

    LIVING("living"),

    END("end");
}
