package com.dorvarex.velsanor.dynamic.const_

/**
 * What a "publish a moment" guide offers to post: a new video, the photos just added to the photo
 * wall, the profile details, or the about-me text. NONE shows no guide.
 */
enum class GuideType {
    NONE,
    VIDEO,
    PHOTO,
    PROFILE,
    EMOTION
}
