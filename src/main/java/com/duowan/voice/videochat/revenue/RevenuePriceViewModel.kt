/*
 * Holds the revenue and link data sources for RevenuePriceComponent. init looks both sources up by
 * interface and casts them to concrete types. onCleared clears only revenueSource.
 */
package com.duowan.voice.videochat.revenue

import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource

class RevenuePriceViewModel : AVChatBaseViewModel() {

    var revenueSource: RevenueSource? = null
    var linkDataSource: LinkDataSource? = null

    override fun onCleared() {
        super.onCleared()
        revenueSource = null
    }

    override fun init() {
        // The as? cast gives null if the registered source is not a RevenueSource, and callers
        // handle that with safe calls.
        revenueSource = getDataSource (IRevenueDS::class.java) as? RevenueSource
        linkDataSource = getDataSource(ILinkDS::class.java) as? LinkDataSource
    }

}
