package com.dorvarex.velsanor.ktv

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * <p>
 * @描述: 基础KTV服务接口
 */
interface IKtvService  {

    /**
     * Takes the global KTV config. Per-room settings arrive separately through roomConfig.
     */
    fun onRoomInit(context: Context, ktvConfig: KtvGlobalConfig)

    /**
     * 房间被最小化
     */
    fun onRoomMinimize()

    /**
     * KTV房间销毁
     */
    fun onRoomDestroy()

    /**
     * KTV房间退出
     */
    fun onRoomExit()

    /**
     * KTV绑定容器视图
     */
    fun attachView(container: ViewGroup, width: Int, height: Int)

    /**
     * 展示音效台窗口弹框
     */
    fun showSoundConsolePopupWindow(dropView: View, width: Int, height: Int)

    /**
     * 恢复音乐播放
     */
    fun recoverSong()

    /**
     * 清除内部所有资源
     */
    fun cleanComponent()

    /**
     * 当前歌曲是否播放中
     */
    val isMusicPlaying: Boolean

    /**
     * Suspending, so it must be called from a coroutine. login tells whether the account is logged
     * in.
     */
    suspend fun accountState(login: Boolean)

    fun roomConfig(ktvRoomConfig: KtvRoomConfig)

    /**
     * The component arrives through the callback, not the return value; a component not loaded
     * yet arrives once it loads.
     */
    fun <T> getComponent(clazz: Class<T>, callback: (T) -> Unit)

}
