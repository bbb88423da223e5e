/*
 * Wraps a stream start and its teardown in a releasable job. configure stores the user, channel,
 * business type and stream config, getState runs the job to start the stream, isDone runs its
 * release step, and isReleased checks whether the job has reached the RELEASE state.
 */
package com.duowan.voice.videochat.link.flow.th

import app.auth.AccountManager
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.link.flow.State
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.manager.LiveSdkService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import job.ReleasableJob

class ThunderFlow {


    private var config: Lpfm2ClientStreammanageSimply.StreamConfig? = null
    private var businessType: BusinessType? = null
    private var channelId: Long = 0
    private var userId: Long = 0
    private val tag = "ThunderFlow"

    fun configure(userId: Long, channelId: Long, businessType: BusinessType, config: Lpfm2ClientStreammanageSimply.StreamConfig) {
        this.userId = userId
        this.channelId = channelId
        this.businessType = businessType
        this.config = config
    }

    fun isReleased() = stateMachine.getState() == State.RELEASE

    fun getState(): Int? = stateMachine.run()

    fun isDone() = stateMachine.release()


    /**
     * The run block returns the startStream result, or -1 when no business type has been set.
     * Because config is force-unwrapped, configure must be called before getState.
     */
    private val stateMachine = ReleasableJob<Int>(tag, {
        businessType?.let {
            return@ReleasableJob LiveSdkService.startStream(
                this.userId, it.value, AccountManager.getLoggedInUserId(),
                it.is1v1Video(), channelId, true, config!!
            )
        }
        -1

    }) {

        // Release stops publishing first, then closes the interconnect of the configured session, and reports true.
        ThunderManager.stopPublishStream()
        // A missing business type is passed as 0.
        LiveSdkService.closeInterconnect2(userId, AccountManager.getLoggedInUserId(), businessType?.value ?: 0)
        true
    }
}
