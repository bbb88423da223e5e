/*
 * Keeps live data for a video chat activity banner: the page URL, the list of activity entries,
 * and a notice posted when that list's size changes. Construction registers with Sly and with a
 * request group chosen by environment, and clearData undoes both using the same group values.
 * queryIfActivityWindowPresent asks BannerRepository whether a window is present. It then appends
 * room and user query parameters to every returned URL before publishing them.
 */
package com.duowan.voice.videochat.banner

import android.text.TextUtils
import app.auth.AccountManager
import app.channel.AppChannel
import app.env.EnvSettings
import app.log2.Log2
import com.duowan.voice.videochat.VideoChatConfig
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.service.request.RequestHelper2
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityInfo
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityWindowListNotice
import tv.athena.core.sly.Sly

class AVBannerDataSource: AbsDataSource(), IAVBannerDs {

    val TAG = "BannerDataSource"
    val bannerUrl = SafeLiveData<String>()
    val windowListNotice = SafeLiveData<ActivityWindowListNotice>()
    val activityInfos = SafeLiveData<List<ActivityInfo>>()
    /**
     * Lazy, so the repository is created on first access and then reused for every later query.
     */
    val bannerRepository by lazy { BannerRepository() }

    init {
        Sly.register(this)

        // Production uses PRODUCT_GROUP_TYPE and every other environment uses TEST_GROUP_TYPE.
        // clearData computes the value the same way so that its unregister matches this
        // registration.
        val group = if (EnvSettings.getEnv() == Env.PRODUCT) {
            VideoChatConfig.PRODUCT_GROUP_TYPE
        } else {
            VideoChatConfig.TEST_GROUP_TYPE
        }
        RequestHelper2.registerGroup(group.toLong(), 8877L)
    }

    override fun clearData() {
        super.clearData()
        Sly.unregister(this)

        val group = if (EnvSettings.getEnv() == Env.PRODUCT) {
            VideoChatConfig.PRODUCT_GROUP_TYPE
        } else {
            VideoChatConfig.TEST_GROUP_TYPE
        }
        RequestHelper2.unregisterGroup(group.toLong(), 8877L)
    }

    /**
     * 查询当前场景下活动 banner 状态并更新列表。
     */

    fun queryIfActivityWindowPresent() {
        // sid and ownerId are captured before the request and used for every URL built from the
        // response, even if the room changes in the meantime.
        val anchorFlag = ZeusHelper.isUserOnMicOrHost()
        val sid = ZeusSid.sid
        val ownerId = ZeusRoom.roomInfo?.owner?.uid ?: 0L
        bannerRepository.fetchIfActivityWindowPresent(anchorFlag, sid) { success, response ->
            if (success && response != null) {
                // A nonzero code or a false ifPresent gives an empty URL. buildBannerUrl returns
                // an empty URL unchanged, so observers receive an empty string.
                val url = if (response.code == 0 && response.ifPresent) {
                    response.showUrl
                } else {
                    ""
                }
                Log2.info(TAG, "activity banner url $url")
                bannerUrl.setValue(buildBannerUrl(url, sid, ownerId))

                // Notify observers when the number of activities has changed
                if (activityInfos.getValue() != null) {
                    val isSame = activityInfos.getValue()?.size == (response.activityInfos?.size ?: 0)
                    if (isSame.not()) {
                        windowListNotice.setValue(ActivityWindowListNotice().apply {
                            updateType = 1
                        })
                    }
                }

                // Rewrites each entry's url in place on the response objects, before they are
                // copied into the published list.
                response.activityInfos?.forEach {
                    it.url = buildBannerUrl(it.url, sid, ownerId)
                }

                // A missing list publishes an empty one, which the next comparison counts as size
                // 0.
                activityInfos.setValue(response.activityInfos?.toList() ?: ArrayList())
            } else {
                // Failure clears only the URL; activityInfos keeps its previous list.
                bannerUrl.setValue("")
            }
        }
    }

    /**
     * An empty URL is returned as is. A base without '?' gets '?sid=...' and one that already has
     * a query gets '&sid=...'. anchorFlag is read again here, at build time, and targetUid falls
     * back to 0 when no link data source is found.
     */
    private fun buildBannerUrl(bannerUrl: String, sid: Long, ownerId: Long): String {
        if (TextUtils.isEmpty(bannerUrl)) return bannerUrl
        val businessType = getLinkDS()?.chatParams()?.businessType?.value
        val channel = AppChannel.afChannel
        val targetUid = getLinkDS()?.chatParams()?.targetUid ?: 0L

        return buildString {
            append(bannerUrl).append(if (bannerUrl.contains("?")) "&" else "?")
            append("sid=").append(sid)
            append("&ownerId=").append(ownerId)
            append("&otherUid=").append(targetUid)
            append("&channel=").append(channel)
            append("&roomType=").append(businessType)
            append("&anchorFlag=").append(if (ZeusHelper.isUserOnMicOrHost()) 1 else 0)
            append("&userId=").append(AccountManager.getLoggedInUserId())
        }
    }

}
