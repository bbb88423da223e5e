package com.duowan.voice.videochat

/**
 * Server-side ids the call and room code subscribes with, per server environment: the broadcast
 * group type (the same pair the gift service registers its room broadcasts under) and the app-wide
 * broadcast channel (group id 8877, which the banner and the live SDK register as well).
 */
object VideoChatConfig {

    const val broadcastGroupTypeProduct = 2147483819L
    const val broadcastGroupTypeTest = 2147483818L

    /** Broadcast group types of the 1v1 banners. */
    const val PRODUCT_GROUP_TYPE = broadcastGroupTypeProduct
    const val TEST_GROUP_TYPE = broadcastGroupTypeTest

    /** The broadcast channel the KTV service listens on. */
    const val productBroadcastChannel = 8877L
    const val testBroadcastChannel = 8877L
}
