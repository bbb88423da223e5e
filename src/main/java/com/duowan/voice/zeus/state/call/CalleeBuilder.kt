/*
 * Collects what an incoming call needs through chained setters that each return the same builder:
 * a media service, a state machine, the pushed invite and a factory for call-stage hooks. build
 * hands the builder itself to a new Callee, so the setters must run before build, or the nullable
 * values stay null. The creation time is fixed when the builder is constructed, not when build
 * runs. The nested interfaces describe what a factory produces.
 */
package com.duowan.voice.zeus.state.call

import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IChatMedia
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.sm.call.callee.factory.NormalComingFactory
import com.duowan.voice.zeus.state.core.IStateMachine
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

class CalleeBuilder {
    var stateMachine: IStateMachine<LinkedState>? = null
        private set
    private var chatMedia: IChatMedia? = null
    private var unicast: Lpfm2ClientInterconnect.InviteUnicast? = null
    /**
     * Captured once at construction, so building later does not change the reported creation time.
     */
    private val createTimeMillis: Long = System.currentTimeMillis()
    /**
     * Defaults to NormalComingFactory, so calling setFactory is optional.
     */
    private var comingFactory: Coming.ComingFactory = NormalComingFactory()

    fun setService(chatMedia: IChatMedia) = apply {
        this.chatMedia = chatMedia
    }

    fun setStateMachine(sm: IStateMachine<LinkedState>) = apply {
        stateMachine = sm
    }

    /** The pushed invite this call answers. */
    fun setCallInfo(unicast: Lpfm2ClientInterconnect.InviteUnicast) = apply {
        this.unicast = unicast
    }

    fun setFactory(comingFactory: Coming.ComingFactory) = apply {
        this.comingFactory = comingFactory
    }

    /**
     * Returns null until setService has been called, just as unicast() does until setCallInfo.
     */
    fun media(): IChatMedia? = chatMedia

    fun unicast(): Lpfm2ClientInterconnect.InviteUnicast? = unicast

    /** The invite as the callee keeps it (who calls, the timeout, the stream config). */
    fun info(): Lpfm2ClientInterconnect.InviteInfo? = unicast?.inviteUserInfo

    fun createTime(): Long = createTimeMillis

    fun comingFactory(): Coming.ComingFactory = comingFactory

    /**
     * Every call creates a fresh Callee from this builder, and nothing checks that the setters
     * have run.
     */
    fun build(): ICallee = Callee(this)

    interface Coming {
        fun coming() : Result<Any>
        fun connected(chat: ChatParams) : Result<Any>
        fun terminate() : Result<Any>

        abstract class ComingFactory {
            abstract fun createComing(callee: Callee): Coming

            abstract fun createLauncher(callee: Callee, chat: ChatParams): UiLauncher

            // Returning null by default means a factory only has to implement createComing and
            // createLauncher.
            open fun createPreloader(callee: Callee): IPreloader? = null

            // Like createPreloader, this defaults to null, so overriding it is optional. The links
            // argument may be null.
            open fun createState(state: LinkedState, links: ILinkDS?): State? = null
        }
    }

    interface State {
        /**
         * The invite passed in may be null, for example when info() is read before setCallInfo.
         */
        fun action(any: Lpfm2ClientInterconnect.InviteInfo?): Result<Any>
    }
}
