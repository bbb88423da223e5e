package com.dorvarex.velsanor.ktv

/**
 * <p>
 * @描述: 代理播放器的接口定义
 */
interface IMediaPlayerProxy {

    /**
     * 开始
     * @param pcmDataSource pcm的数据来源
     * @param onRead 按位置读取pcm数据
     * @param onDone 播放结束回调
     */
    fun play(pcmDataSource: PcmData, onRead: (position: Int) -> ByteArray, onDone: (endOffset: Long) -> Unit)

    /**
     * 停止播放
     */
    fun stop()

    /**
     * There is no resume method here. Playing again takes a new play call with its source and
     * callbacks.
     */
    fun pause()
}
