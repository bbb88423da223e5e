package com.duowan.voice.shortvideo

/**
 * One video of a swipe list as the preloader takes it: only its address.
 */
data class ShortVideoItem(val videoUrl: String?)
