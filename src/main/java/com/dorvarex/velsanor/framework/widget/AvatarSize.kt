package com.dorvarex.velsanor.framework.widget

/** The size class of an avatar, from list rows (SMALL) to profile headers (LARGE). */
enum class AvatarSize {
    SMALL,
    MEDIUM,
    LARGE
}
