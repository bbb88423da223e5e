/*
 * Feeds the revenue source's live start time to a chat view, observed for the owner's lifecycle,
 * together with an expiry taken once from the cost type and optionally rounded down to whole
 * ten-thousands.
 */
package com.duowan.voice.videochat.link

import androidx.lifecycle.LifecycleOwner
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.view.AbstractChatView
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import kotlin.jvm.internal.Ref
import kotlin.math.floor

class LiveChatTime(
    val owner: LifecycleOwner,
    val chatView: AbstractChatView?
) : Action<IRevenueDS, String> {
    override fun actionResult(param: IRevenueDS?): Result<String> {
        // Shared by every observer call; 0 means no expiry stored yet, and once one is stored
        // later cost-type changes are ignored.
        val expireTime = Ref.IntRef()
        param?.startLiveTimeData?.observe(owner) { time ->
            updateLiveTime(param, expireTime, this, time)
        }
        return Result.success("")
    }

    private companion object {
        fun updateLiveTime(param: IRevenueDS, expireTime: Ref.IntRef, owner: LiveChatTime, it: Long) {
            val costType = param.costType.value
            if ((costType?.expireTime ?: 0) > 0 && expireTime.element == 0) {
                expireTime.element = costType?.expireTime ?: 0
                if (owner.useCorrectness) {
                    // Rounds down to a multiple of 10000 only when the value is at least 10000:
                    // 25000 becomes 20000, while 9999 stays 9999.
                    if (expireTime.element / 10000 > 0) {
                        expireTime.element =
                            floor((expireTime.element / 10000.0)).toInt() * 10000
                    }
                }
            }
            owner.chatView?.updateStartLiveTime(it, expireTime.element)
        }
    }

    val tag = "LiveChatTime"

    /**
     * Defaults to true when the config, the object or the key is missing, or reading it throws.
     */
    val useCorrectness by lazy {
        runCatching {
            AppConfigV2.getJsonObject(AppConfigKey.COMMON_CONFIG)?.optBoolean("liveFreeTimeCorrectness") ?: true
        }.getOrNull() ?: true
    }
}
