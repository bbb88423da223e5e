package com.dorvarex.velsanor.personal.api

import androidx.annotation.IntDef

/**
 * Where the profile editor scrolls to when it opens ("scroll_type" extra, deep-link parameter
 * scrollType): 0 stays at the top; 7 opens the avatar picker instead of scrolling.
 */
@IntDef(
    ProfileEditScrollType.NONE,
    ProfileEditScrollType.PERSONAL_INFO,
    ProfileEditScrollType.PHOTO_WALL,
    ProfileEditScrollType.PERSONALITY,
    ProfileEditScrollType.AUDIO_SIGNATURE,
    ProfileEditScrollType.AVATAR,
    ProfileEditScrollType.AI_PHOTO_WALL
)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class ProfileEditScrollType {
    companion object {
        const val NONE = 0
        const val PERSONAL_INFO = 1
        const val PHOTO_WALL = 4
        const val PERSONALITY = 5
        const val AUDIO_SIGNATURE = 6
        const val AVATAR = 7
        const val AI_PHOTO_WALL = 8
    }
}
