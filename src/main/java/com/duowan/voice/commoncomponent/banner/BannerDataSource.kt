/*
 * Holds the banner state for a room screen: start sends one server query through BannerRepository,
 * and its callback publishes a banner URL and a list of activity entries into two SafeLiveData
 * fields. Every URL published is first extended by buildBannerUrl with the channel, the anchor
 * flag, the room type and, for audio or 1v1 video rooms, the other user's uid.
 */
package com.duowan.voice.commoncomponent.banner

import androidx.lifecycle.ViewModel
import app.log2.Log2
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity
import service.AxisService

class BannerDataSource : ViewModel() {
    private val tag = "BannerDataSource"
    var bannerUrlData = SafeLiveData<String>()
    var activityInfosData = SafeLiveData<List<VelsanorLpfActivity.ActivityInfo>>()
    private val bannerRepository by lazy { BannerRepository() }

    /**
     * Uses '&' when the URL already has a query, else '?'. Example: "page?x=1" with anchorFlag
     * true in an audio room becomes "page?x=1&channel=C&anchorFlag=1&roomType=T&otherUid=U".
     */
    fun buildBannerUrl(url: String, anchorFlag: Boolean): String {
        val curZeusRoom = ZeusRoom
        val curRoomType = curZeusRoom.businessType.value
        val isAudio = curZeusRoom.businessType.isAudio() || curZeusRoom.businessType.is1v1Video()
        val otherUidStr = if (isAudio) "&otherUid=${curZeusRoom.targetUid}" else ""
        // With no IWellato service or no channel, channel is appended empty.
        val wellato = AxisService.getService(IWellato::class.java)?.getChannel()
            ?: ""
        val sb = StringBuilder(url)
        sb.append(if (url.contains("?")) "&" else "?")
        sb.append("channel=$wellato&anchorFlag=${if (anchorFlag) "1" else "0"}&roomType=$curRoomType$otherUidStr")
        return sb.toString()
    }

    fun queryIfActivityWindowPresent() {
        val curZeusRoom = ZeusRoom
        // Audio and 1v1 video rooms always count as anchor, so these rooms send and append
        // anchorFlag=1 whatever the mic state.
        val curIsAnchor = ZeusHelper.isUserOnMicOrHost() || curZeusRoom.businessType.is1v1Video() || curZeusRoom.businessType.isAudio()
        val curSid = ZeusSid.sid
        bannerRepository.requestIfActivityWindowPresent(curIsAnchor, curSid) { success, response ->
            if (success && response != null) {
                // The banner shows only when code is 0, ifPresent is true and showUrl is set;
                // otherwise an empty string is published.
                val bannerShow = if (response.code == 0 && response.ifPresent && response.showUrl != null) 1 else 0
                bannerUrlData.value = when (bannerShow) {
                    1 -> {
                        buildBannerUrl(response.showUrl, curIsAnchor)
                    }
                    else -> ""
                }
                // Rewrites each entry's URL in place before the list is copied and published.
                response.activityInfos?.forEach {
                    it.url = buildBannerUrl(it.url, curIsAnchor)
                }
                activityInfosData.value = response.activityInfos?.toList() ?: ArrayList()
            } else {
                // On failure only the banner URL is cleared, and activityInfosData keeps its last
                // value.
                bannerUrlData.value = ""
            }
        }
    }

    fun start() {
        Log2.info(tag, "start queryActivityBannerStatus")
        queryIfActivityWindowPresent()
    }


    override fun onCleared() {
        super.onCleared()
    }
}
