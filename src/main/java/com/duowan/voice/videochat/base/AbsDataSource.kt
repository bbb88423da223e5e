/*
 * Base class for the video-chat data sources. Each instance registers itself with Sly while it is
 * being constructed. It reads its chat parameters from setParams or, until setParams is called,
 * from DataSourceManager.chatParams. It lazily creates three coroutine scopes, each with a
 * SupervisorJob so that one failed child does not cancel the others. clearData marks the instance
 * cleared, unregisters it from Sly and cancels the life scope.
 */
package com.duowan.voice.videochat.base

import androidx.annotation.CallSuper
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.minimize.IMinimizeDS
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import tv.athena.core.sly.Sly

/**
 * 数据源抽象类
 */
abstract class AbsDataSource : IDataSource, IBaseParams {

    private val scope = lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    private val lifeScope = lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    private val mainScope = lazy {
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    }

    /**
     * 创建时确定的来源
     */
    protected val videoChatFrom: VideoChatFrom = getChatFrom()

    /**
     * Registration runs during construction, before any subclass initializer; clearData performs
     * the matching unregister.
     */
    init {
        Sly.register(this)
    }

    /**
     * Set only by clearData and never reset.
     */
    protected var cleared = false

    override fun loadData() {
    }

    @CallSuper
    override fun clearData() {
        cleared = true
        Sly.unregister(this)
        // Only the life scope is cancelled here; jobs launched through getScope or getMainScope
        // are left running.
        getLifeScope().cancel()
    }

    override fun setParams(chatParams: ChatParams) {
        this.chatParams = chatParams
    }

    protected var chatParams: ChatParams? = null
        get() {
            // Falls back to the manager's shared params until setParams stores a value. After
            // DataSourceManager.destroy nulls the shared params, a source that received setParams
            // still returns its own copy.
            return field ?: DataSourceManager.chatParams
        }

    fun getScope(): CoroutineScope {
        return scope.value
    }

    protected fun isAutoAccept(): Boolean {
        return chatParams?.isAutoAccept ?: false
    }

    /**
     * Also called during construction, before setParams, so at that point the value comes from
     * DataSourceManager.chatParams.
     */
    fun getChatFrom(): VideoChatFrom {
        return chatParams?.from ?: VideoChatFrom.INVITE_FROM_IM
    }

    fun getPlayType(): Int {
        return chatParams?.playType ?: 0
    }

    protected fun <T : IDataSource> getDataSource(dataSourceClass: Class<T>): T? {
        return DataSourceManager.getDataSource(dataSourceClass)
    }

    fun getMinimizeDS(): IMinimizeDS? {
        return DataSourceManager.getDataSource(IMinimizeDS::class.java)
    }

    fun getParams(): ChatParams? {
        return chatParams
    }

    fun getTargetUid(): Long {
        return chatParams?.targetUid ?: 0L
    }

    protected fun getMainScope(): CoroutineScope {
        return mainScope.value
    }

    fun getBusinessType(): BusinessType {
        return chatParams?.businessType ?: BusinessType.AUDIO_1V1
    }

    protected fun getLinkDS(): ILinkDS? {
        return DataSourceManager.getDataSource(ILinkDS::class.java)
    }

    fun isCall(): Boolean {
        return chatParams?.isCall ?: false
    }

    fun getSid(): Long {
        // Unlike the other getters, this reads the manager's shared params directly, so it returns
        // 0 after DataSourceManager.destroy even when setParams was called.
        return DataSourceManager.chatParams?.sid ?: 0L
    }

    fun is1v1Video(): Boolean {
        return getBusinessType().is1v1Video()
    }

    protected fun getLifeScope(): CoroutineScope {
        return lifeScope.value
    }

    /**
     * 通过DS拿到主播信息
     * 尽量找对方DS中取
     */
    fun getTargetUserInfo2(): VelsanorUser.UserInfo? {
        // Returns null if no IUserInfoDS is registered or its target user info holds no value yet.
        val userInfoDs = DataSourceManager.getDataSource(IUserInfoDS::class.java)
        return userInfoDs?.getTargetUserInfo()?.value
    }
}
