/*
 * Builds a JSON object describing the current user's display assets for a room entrance message.
 * buildHeaderJson fetches the user service twice: once for the old avatar URL, and once for VIP
 * medal, avatar frame, pay-growth and medal data. It fills a string map keyed by ChatExtendKeys
 * entries, then serializes the map with Gson and logs it. With no user service or user info, the
 * result is "{}".
 */
package app.room.util

import android.text.TextUtils
import com.duowan.voice.room.chat.view.viewholder.ChatExtendKeys
import com.dorvarex.velsanor.profile.api.IUserService
import com.google.gson.Gson
import java.util.HashMap
import app.config4.UrlConfig
import log.Logger
import service.ServiceLocator

class EntranceExtendUtil {
    private val tag: String = "EntranceExtendUtil"
    fun buildHeaderJson(): String {
        val headerUrl: String? =
            ServiceLocator.AxisService.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.oldAvatarUrl
        val maps = HashMap<String, String>()
        // The avatar key is written only for a non-empty URL, so the !! that follows cannot throw.
        if (!TextUtils.isEmpty(headerUrl)) {
            maps.put(ChatExtendKeys.liveUserHeaderUrl, headerUrl!!)
        }
        ServiceLocator.AxisService.getService(IUserService::class.java)
            ?.getCurrentUserInfo()?.let { userInfo ->
                val medalUrl = userInfo.vipLevelInfo?.let {
                    UrlConfig.getVipIconUrl(it) ?: ""
                }
                // medalUrl is null only when vipLevelInfo is null, and then the key is omitted; a
                // missing icon URL still writes "".
                if (medalUrl != null) {
                    maps.put(ChatExtendKeys.liveVipMedalUrl, medalUrl)
                }
                val vipFrameUrl = userInfo.avatarFrames.let {
                    if(it.isNullOrEmpty()){
                        ""
                    }else{
                        it[0]?.frameUrl ?: ""
                    }
                }
                maps.put(ChatExtendKeys.liveVipFrameUrl, vipFrameUrl)
                maps.put(
                    ChatExtendKeys.payGrowthLevel, (userInfo.payGrowth?.payLevel?:0).toString()
                )
                (userInfo.payGrowth?.payGrowthLogos).let {
                    if(!it.isNullOrEmpty()){
                        val logoUrl=it[0]?.logoUrl ?: ""
                        if(!TextUtils.isEmpty(logoUrl)){
                            maps.put(ChatExtendKeys.payGrowthLogoUrl,  logoUrl)
                        }
                    }
                }
                maps.put(ChatExtendKeys.medalContainerUrl,
                    userInfo.medals.let {
                        if(it.isNullOrEmpty()){
                            ""
                        }else{
                            it[0]?.iconUrl ?: ""
                        }
                    })
            }
        var result=Gson().toJson(maps)
        Logger.info(tag,"header Url = $result")
        return result
    }
}
