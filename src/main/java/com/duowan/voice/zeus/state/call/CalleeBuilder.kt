package com.duowan.voice.zeus.state.call

import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IChatMedia
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.sm.call.callee.factory.NormalComingFactory
import com.duowan.voice.zeus.state.core.IStateMachine
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

class CalleeBuilder {
    var chatMedia: IChatMedia? = null
        private set
    var stateMachine: IStateMachine<LinkedState>? = null
        private set
    var inviteInfo: Lpfm2ClientInterconnect.InviteInfo? = null
        private set
    /**
     * Stamped when the builder is constructed, not when build() runs, so time spent configuring
     * counts toward it.
     */
    val createTimeMillis: Long = System.currentTimeMillis()
    /**
     * Defaults to NormalComingFactory, so calling withComingFactory is optional.
     */
    var comingFactory: Coming.ComingFactory = NormalComingFactory()
        private set

    fun withChatMedia(chatMedia: IChatMedia) = apply {
        this.chatMedia = chatMedia
    }

    fun withStateMachine(sm: IStateMachine<LinkedState>) = apply {
        stateMachine = sm
    }

    fun withInviteInfo(inviteInfo: Lpfm2ClientInterconnect.InviteInfo) = apply {
        this.inviteInfo = inviteInfo
    }

    fun withComingFactory(comingFactory: Coming.ComingFactory) = apply {
        this.comingFactory = comingFactory
    }

    /**
     * Hands over the builder itself, so any property left unset reaches Callee as null.
     */
    fun build(): ICallee = Callee(this)

    interface Coming {
        fun coming() : Result<Any>
        fun connected(chat: ChatParams) : Result<Any>
        fun terminate() : Result<Any>

        abstract class ComingFactory {
            abstract fun createComing(callee: Callee): Coming

            abstract fun createUiLauncher(callee: Callee, chat: ChatParams): UiLauncher

            // Returning null by default means a factory only has to implement createComing and
            // createUiLauncher.
            open fun createPreloader(callee: Callee): IPreloader? = null

            // Same null default as createPreloader.
            open fun createState(state: LinkedState, links: ILinkDS?): State? = null
        }
    }

    interface State {
        fun action(any: Lpfm2ClientInterconnect.InviteInfo?): Result<Any>
    }
}
