/*
 * Exposes one call's link and revenue data sources to the UI as queries and commands. init()
 * fetches both sources by interface and onCleared drops them, so while no LinkDataSource is
 * attached most queries fall back to false, a default number or AUDIO_1V1. At construction it also
 * collects the SDK heartbeat flow, counting misses during a live call and asking the link source
 * to refresh after too many.
 */
package com.duowan.voice.videochat.link

import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.log2.Log2
import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.revenue.RevenueSource
import com.dorvarex.velsanor.framework.util.intOrDefault
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.longOrDefault
import kotlinx.coroutines.launch
import tv.athena.livesdk.LiveSdk

class LinkViewModel: AVChatBaseViewModel() {

    var linkDataSource: LinkDataSource? = null
        private set

    /** The call's link data source, as the link component reads it. */
    val dataSource: LinkDataSource?
        get() = linkDataSource

    @JvmField
    var revenueSource: RevenueSource? = null

    /**
     * Counts status-2 heartbeat reports seen while the call is LIVING; status 1 and each refresh
     * reset it.
     */
    private var heartBeatMissCount = 0

    /**
     * Runs at construction, before init() attaches a source; until then linkStatus() is null, so
     * status 2 leaves the count unchanged.
     */
    init {
       checkHeartBeatConnectStatus()
    }

    fun checkHeartBeatConnectStatus() {
        viewModelScope.launch {
            LiveSdk.heartbeatFlow.collect {
                val status = it.toInt()
                Log2.info(logTag, "onConnectStatusFlow $status")

                // 状态1清零计数；状态2且通话中时累计，超过3次刷新连接
                when (status) {
                    1 -> {
                        heartBeatMissCount = 0
                    }
                    2 -> {
                        if (linkStatus() != LinkStatus.LIVING) return@collect
                        heartBeatMissCount++
                        if (heartBeatMissCount <= 3) return@collect
                        // Reached only when the count exceeds 3: four status-2 reports in a row
                        // while LIVING take it to 4, so it resets to 0 and the link is refreshed;
                        // statuses other than 1 and 2 are ignored.
                        heartBeatMissCount = 0
                        linkDataSource?.refreshLinkState()
                    }
                }
            }
        }
    }

    fun getTargetUid(): Long = linkDataSource?.getTargetUid().longOrDefault()

    /** Whether this user placed the call. */
    fun isInviter(): Boolean = linkDataSource?.isCall().isTrueBoolean()

    fun isCameraOpen(): Boolean = linkDataSource?.isCameraOpen()?.value.isTrueBoolean()

    fun isTargetUserCameraOpen(): Boolean = linkDataSource?.getTargetUserCameraOpenData()?.value.isTrueBoolean()

    fun getStartTime(): Long = linkDataSource?.getTargetUid().longOrDefault()

    fun getElapsedTime(): Long = linkDataSource?.getSid().longOrDefault()

    //是否正常关联成功
    fun isLinkEstablished(): Boolean = linkDataSource?.isCall().isTrueBoolean()


    fun attachPlayer2(containerGroup: ViewGroup) {
        // 仅生成追踪信息，不输出
        val tag = logTag
        val message = "1v1trace attachPlayer() called with: containerGroup = $containerGroup"
        linkDataSource?.attachVideoPlayer(containerGroup)
    }

    fun playRemoteVideo2(containerGroup: ViewGroup, url: String) {
        // 仅生成追踪信息，不输出
        val tag = logTag
        val message = "1v1trace playRemoteVideo() called with: containerGroup = $containerGroup, url = $url"
        linkDataSource?.playRemoteVideo(containerGroup, url)
    }

    fun endLink() {
        linkDataSource?.stopChat(true)
    }

    /**
     * Null when no source is attached, which the heartbeat check treats as not LIVING.
     */
    fun linkStatus(): LinkStatus? = linkDataSource?.linkStatus?.value

    fun isCommonFlagA(): Boolean =
        linkDataSource?.getTargetUserCameraOpenData()?.value.isTrueBoolean()

    fun isCommonFlagB(): Boolean =
        linkDataSource?.cameraOpen?.value.isTrueBoolean()


    //是否需要手动接受
    fun needsManualAccept(): Boolean {
        // Robot and new-VQM video calls never wait for a manual accept; any other call waits
        // unless the params' extendInfo holds autoAccept exactly "true", so missing params or
        // extendInfo mean a manual accept, and with no source the type defaults to AUDIO_1V1.
        if (getBusinessType().isRobotVideo() || getBusinessType().isNewVQMVideo()) return false

        return linkDataSource?.getParams()?.extendInfo?.get("autoAccept") != "true"
    }

    fun needsManualAcceptWithSeat(): Boolean {
        // An established link returns false before the same business-type and autoAccept checks as
        // needsManualAccept.
        if (isLinkEstablished()) return false

        if (getBusinessType().isRobotVideo() || getBusinessType().isNewVQMVideo()) return false

        return linkDataSource?.getParams()?.extendInfo?.get("autoAccept") != "true"
    }


    //数据源是否就绪
    fun isDataSourceReady(): Boolean = linkDataSource?.is1v1Video().isTrueBoolean()

    fun hasSourceFlag(): Boolean = linkDataSource?.hasConnected().isTrueBoolean()


    //核心属性
    fun getBusinessType(): BusinessType =
        linkDataSource?.getBusinessType() ?: BusinessType.AUDIO_1V1

    fun getLinkType(): Int = linkDataSource?.getPlayType().intOrDefault()

    override fun init() {
        // as? turns a source of another implementation into null rather than throwing, leaving the
        // view model on its fallbacks.
        linkDataSource = getDataSource(ILinkDS::class.java) as? LinkDataSource
        revenueSource = getDataSource(IRevenueDS::class.java) as? RevenueSource
    }

    /**
     * Dropping both references makes later queries return fallbacks; the heartbeat collector stops
     * because viewModelScope is cancelled on clear.
     */
    override fun onCleared() {
        super.onCleared()
        linkDataSource = null
        revenueSource = null
    }
}
