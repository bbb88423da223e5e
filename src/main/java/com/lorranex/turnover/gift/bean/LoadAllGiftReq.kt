package com.lorranex.turnover.gift.bean

/**
 * Request for a channel's gift list. [recvUid] is the user the gifts would go to (prices and tabs
 * may depend on them); [useCache] false asks for a fresh list from the server. [visible] and
 * [usable] keep only gifts with that flag; [exclude] leaves out gifts whose desc has one of the
 * excluded keys.
 */
data class LoadAllGiftReq(
    val recvUid: Long = 0L,
    val usedChannel: Int = 0,
    val useCache: Boolean = true,
    val visible: Boolean = true,
    val usable: Boolean = false,
    val exclude: Boolean = false,
    val header: Map<String, String>? = null,
)
