/*
 * Reports video chat analytics and parses invite extend payloads. Report methods gather the
 * target's or current user's gender plus the link data source's chat type and link status. They
 * pass these as string arguments to sendEvent with fixed event and sub-event codes. Parse methods
 * decode the extend JSON into VCInviteExtendData, then read a nested JSON string from its client
 * or server extend. On any exception they return an empty default.
 */
package com.duowan.voice.videochat.utils

import com.duowan.voice.videochat.link.currentChatType
import com.duowan.voice.videochat.link.linkStatusLiveData
import log.Logger3
import app.vip2.isMale
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.event.BizExtend
import com.duowan.voice.videochat.event.PayPhoneExtend
import com.duowan.voice.videochat.event.VCInviteExtendData
import com.duowan.voice.videochat.link.ILinkDS
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import org.json.JSONObject
import service.ServiceLocator

/**
 * Builds and sends analytics events through IWellato. Each send is silently skipped when that
 * service is not found.
 */
object VideoChatReport {


    fun reportUserInfoWithContent(targetInfo: VelsanorUser.UserInfo?, content: String) {
        // With a null target, sex and uid render as the text "null", while vipInfo falls back to
        // 0.
        val sex = targetInfo?.isMale()
        val vipInfo = targetInfo?.userType ?: 0
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("10004", "0006", "$sex", "$vipInfo", "${targetInfo?.uid}", content)
    }


    fun reportUserInfo(targetInfo: VelsanorUser.UserInfo?) {
        val sex = targetInfo?.isMale()
        val vipInfo = targetInfo?.userType ?: 0
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("10004", "0005", "$sex", "$vipInfo", "${targetInfo?.uid}")
    }

    fun parseVideoUrl(extend: String) : String {
        return try {
            // The !! turns a null parse into an exception. That takes the same fallback path as
            // malformed JSON or a missing videoUrl key, returning an empty string.
            val vcInviteV2 = JsonUtil2.fromJson(extend, VCInviteExtendData::class.java)!!
            val serverExtend = JSONObject(vcInviteV2.bzClientExtend)
            serverExtend.getString("videoUrl")
        } catch (e: Exception) {
            Logger3.error("VideoChatUtil", "parsePayPhoneExtend() error: ${e.message}")
            ""
        }
    }



    // 当前连线状态 1：取消，2：接通
    fun reportLinkStatus(useDuration: Int) {
        val myGender = ServiceLocator.AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
        // Status is 2 only when the link data source reports LIVING; a missing data source or any
        // other status gives 1.
        val connectedStatus = if (LinkStatus.LIVING == DataSourceManager.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value) 2 else 1
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("30601", "0005", myGender.toString(), useDuration.toString(), connectedStatus.toString())
    }


    fun parseBizExtend2(extend: String) : BizExtend {
        return try {
            val vcInviteV2 = JsonUtil2.fromJson(extend, VCInviteExtendData::class.java)!!
            val serverExtend = JSONObject(vcInviteV2.bzServerExtend)
            // A missing bizExtend key is read as an empty string rather than throwing. A null
            // result from JsonUtil2.fromJson falls back to BizExtend("").
            JsonUtil2.fromJson(serverExtend.optString("bizExtend",""), BizExtend::class.java) ?: BizExtend("")
        } catch (e: Exception) {
            Logger3.error("VideoChatUtil", "parseBizExtend() error: ${e.message}")
            BizExtend("")
        }
    }

    // 当前连线状态 1：取消，2：接通
    fun reportChatType(useDuration: Int) {
        val myGender = ServiceLocator.AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
        // Chat type is 1 for AUDIO_1V1; anything else, including a missing data source, reports 2.
        val chatType = if (DataSourceManager.getDataSource(ILinkDS::class.java)?.currentChatType == BusinessType.AUDIO_1V1) 1 else 2
        val connectedStatus = if (LinkStatus.LIVING == DataSourceManager.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value) 2 else 1
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("30601", "0003", myGender.toString(), chatType.toString(), useDuration.toString(), connectedStatus.toString())
    }

    fun parsePayPhoneExtend2(extend: String) : PayPhoneExtend {
        return try {
            val vcInviteV2 = JsonUtil2.fromJson(extend, VCInviteExtendData::class.java)!!
            val serverExtend = JSONObject(vcInviteV2.bzServerExtend)
            // Unlike parseBizExtend2, getString throws when payPhoneExtend is missing, which lands
            // in the catch and yields PayPhoneExtend(null).
            JsonUtil2.fromJson(serverExtend.getString("payPhoneExtend"), PayPhoneExtend::class.java) ?: PayPhoneExtend(null)
        } catch (e: Exception) {
            Logger3.error("VideoChatUtil", "parsePayPhoneExtend() error: ${e.message}")
            PayPhoneExtend(null)
        }
    }

    fun reportChatTypeInfo() {
        val myGender = ServiceLocator.AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
        val chatType = if (DataSourceManager.getDataSource(ILinkDS::class.java)?.currentChatType == BusinessType.AUDIO_1V1) 1 else 2
        // Unlike reportChatType, this sends no duration or link status.
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("30601", "0002", myGender.toString(), chatType.toString())
    }

}
