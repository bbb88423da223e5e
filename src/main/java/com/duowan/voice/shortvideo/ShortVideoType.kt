/*
 * Entry sources for short videos. ShortVideoParam parcels them by ordinal, so their declaration
 * order matters.
 */
package com.duowan.voice.shortvideo

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class ShortVideoType( val value: Int) {
    TYPE_OTHERS(0),
    TYPE_HOME(1),
    TYPE_HOME_LIST(2),
    TYPE_MINE_VIDEO_PREVIEW(3),
    TYPE_HOME_POPULAR(4),
    TYPE_HOME_NEW(5),
    TYPE_PROFILE(6),
}
