package com.duowan.voice.room.exitminimize

import android.content.Context

import com.duowan.voice.videochat.base.IDataSource

/**
 * 退出还是最小化的方法
 */
interface IExitMinimizeDS : IDataSource {
    /**
     * 是否处于最小化状态
     */
    fun isMinimize(): Boolean

    /**
     * 最小化
     */
    fun minimize(context: Context, exitOnNoPermission: Boolean?)

    /**
     * 从最小化状态恢复
     */
    fun restore()

    /**
     * 外部显式退出页面，需要关掉连麦
     */
    fun closeLinkWhenInMinimizeByOuter()
}
