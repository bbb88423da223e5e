package com.lorranex.turnover.gift.bean

/** One tab of the gift panel: its [title], its index and the gifts listed under it. */
data class GiftTabData(val title: String, val index: Int, val list: List<GiftInfo>)
