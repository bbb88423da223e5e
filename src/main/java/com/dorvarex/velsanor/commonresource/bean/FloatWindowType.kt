package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/** What an in-app float window shows. */
@DontProguardClass
enum class FloatWindowType {
    /** A new chat message. */
    IM,

    /** An incoming video call. */
    VIDEO,

    /** An incoming voice call. */
    AUDIO,

    /** A quick video match that found someone. */
    QUICK_MATCH
}
