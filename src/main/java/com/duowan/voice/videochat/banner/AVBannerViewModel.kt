/*
 * Gives the UI access to the banner data source's live data. init looks up the banner and link
 * data sources, and each getter returns null until init has found an AVBannerDataSource.
 */
package com.duowan.voice.videochat.banner

import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

class AVBannerViewModel: AVChatBaseViewModel() {

    var linkDataSource: LinkDataSource? = null
        private set
    var bannerDataSource: AVBannerDataSource? = null
        private set

    override fun init() {
        // A source of another type leaves bannerDataSource null instead of throwing.
        bannerDataSource = getDataSource(IAVBannerDs::class.java) as? AVBannerDataSource
        linkDataSource = getDataSource(ILinkDS::class.java) as LinkDataSource?
    }

    fun getBannerUrl(): SafeLiveData<String>? = bannerDataSource?.bannerUrl
    fun getWindowListNotice() = bannerDataSource?.windowListNotice
    fun getActivityInfos() = bannerDataSource?.activityInfos

}
