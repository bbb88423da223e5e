/*
 * Collects what a caller needs and turns it into a Caller through build(). Each setter stores one
 * value and returns the same builder, so calls can be chained in any order before build(). build()
 * hands the builder itself to Caller. callingFactory defaults to NormalCallingFactory, while
 * chatParams, stateMachine and chatMedia remain null until their setters run. The nested
 * CallingFactory then produces the optional preloader, the Calling and the UiLauncher for that
 * caller.
 */
package com.duowan.voice.zeus.state.call

import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IChatMedia
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.sm.call.caller.factory.NormalCallingFactory
import com.duowan.voice.zeus.state.core.IStateMachine
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState

class CallerBuilder {

    var chatParams: ChatParams? = null
        private set
    var callingFactory: Calling.CallingFactory = NormalCallingFactory()
        private set
    var stateMachine: IStateMachine<LinkDataSourceState>? = null
        private set
    var chatMedia: IChatMedia? = null
        private set
    /**
     * Taken once, when the builder is constructed, not when build() is called.
     */
    val createTime = System.currentTimeMillis()

    fun setChatMedia(chatMedia: IChatMedia): CallerBuilder {
        this.chatMedia = chatMedia
        return this
    }

    fun setChatParams(chatParams: ChatParams): CallerBuilder {
        this.chatParams = chatParams
        return this
    }

    fun setStateMachine(sm: IStateMachine<LinkDataSourceState>) : CallerBuilder {
        this.stateMachine = sm
        return this
    }

    fun build(): ICaller = Caller(this)

    fun setCallingFactory(callingFactory: Calling.CallingFactory): CallerBuilder {
        this.callingFactory = callingFactory
        return this
    }

    interface Calling {
        abstract class CallingFactory {
            /**
             * Returns null unless a factory overrides it, so a caller may have no preloader.
             */
            open fun createPreloader(caller: ICaller): IPreloader? = null
            abstract fun createCalling(caller: Caller): Calling
            abstract fun createLauncher(caller: ICaller): UiLauncher
        }

        fun calling(): Result<Any>
    }

    interface State {
        fun action(links: ILinkDS?): Result<Any>
    }
}
