/*
 * Interface the KTV room offers to the KTV components. It is grouped into lifecycle and ViewModel
 * access, base room facts and actions, microphone-seat management and sound-console volumes. The
 * base part covers the room id, the anchor and minimize checks, and frame extra info. Several
 * queries return nullable Booleans, so callers must handle null as well as true and false.
 */
package com.dorvarex.velsanor.ktv

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import java.nio.ByteBuffer

/**
 * <p>
 * @描述: KTV服务代理
 */
interface IKtvRoomProxy {

    //****************** Lifecycle ******************//

    /**
     * <p> 附着的KTV视图生命周期归属对象
     */
    fun attachLifecycleOwner(): Lifecycle

    /**
     * Supplies a ViewModelProvider from which callers obtain ViewModels, alongside the Lifecycle
     * above.
     */
    fun attachViewModelProvider(): ViewModelProvider

    //****************** KTV服务Base ******************//

    // 最小化状态恢复标记
    val isMiniRestoreFlag: Boolean

    /**
     * The result may be null, so callers must check it before using the context.
     */
    fun getRoomProxyContext(): Context?

    /**
     * 是否显示音效台
     */
    val isShowSoundConsole: Boolean

    fun isAnchor(): Boolean?

    fun isRoomMinimize(): Boolean?

    fun curRoomSid(): Long

    /**
     * Takes the extra info as a ByteBuffer. The buffer's position and limit mark which bytes are
     * readable, so callers set them before passing it.
     */
    fun sendFrameExtraInfo(buf: ByteBuffer)

    //****************** 下麦的连麦管理 ******************//

    /**
     * 下麦处理，isBill：是否收费
     */
    fun downMicrophone(isBill: Boolean)

    /**
     * 关闭连麦，uid：被关闭用户的id
     */
    fun closeLink(uid: Long)

    /**
     * 连麦准备阶段的关闭
     */
    fun closeLinkSelf()

    /**
     * 反馈问题给客服
     */
    fun feedbackCustomerService()

    /**
     * 顺序上麦
     */
    fun orderMicrophone()

    /**
     * 直接连麦
     */
    fun directToLink(callback: (Boolean) -> Unit)

    /**
     * <p> 自己是否已经处始于占用麦位状态
     */
    fun isMicrophoneSeated(): Boolean?

    /**
     * <p> 是否存在空余麦位
     */
    fun existEmptyMicrophone(): Boolean?

    //****************** 音效台详情管理 ******************//

    /**
     * 设置音乐音量
     */
    fun setMusicVoice(voice: Int)

    /**
     * 设置人声
     */
    fun setMicVoice(voice: Int)

    /**
     * 当前音乐音量
     */
    fun getMusicVoiceProgress(): Int

    /**
     * 当前人声音量
     */
    fun getMicVoiceProgress(): Int

    /**
     * <p> 显示点歌次数用完弹框
     */
    fun showChargeDialog()

}
