package com.dorvarex.velsanor.home.api

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope

/**
 * 告白礼物数据管理器持有者接口。
 */
interface ConfessionGiftMngrHolder {

    /**
     * 设置用于获取告白礼物数据的View。
     * @param view 用于获取告白礼物数据的View。
     */
    fun setConfessionGiftDataSource(view: View)

    /**
     * 观察告白礼物提示条是否显示。
     * @param owner 生命周期持有者。
     * @param showNoticeBar 提示条的显示标志。
     * @param observer 变化观察者。
     */
    fun addNoticeBarObserver(owner: LifecycleOwner, showNoticeBar: Boolean, observer: Observer<Boolean>)

    /**
     * 设置告白礼物消息流的数据过滤器。
     * @param filter 数据过滤器。
     */
    fun setConfessionDataFilter(filter: ConfessionGiftDataFilter)

    /**
     * 拉取告白礼物消息。
     *
     * @param scope 协程作用域，可为空。
     */
    fun queryConfessionGiftMessages(scope: CoroutineScope?)

    /**
     * 清除告白礼物数据。
     */
    fun clearConfessionData()
}
