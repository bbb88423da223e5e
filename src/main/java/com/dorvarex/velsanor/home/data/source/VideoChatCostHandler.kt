/*
 * Chains a video chat cost lookup into a balance lookup. As a function object that takes the
 * CostStandard, it asks IVideoChatService for the one-to-one account balance and hands both
 * results to the callback.
 */
package com.dorvarex.velsanor.home.data.source

import app.log2.Log2
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorLiveplay

private const val TAG = "HomeRepository"

/**
 * 类名:获取视频聊天费用后查询用户余额的回调
 */
private class VideoChatCostHandler(
        private val callback: ((VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp?, VelsanorLiveplay.CostStandard?) -> Unit)?,
        private val service: IVideoChatService) : (VelsanorLiveplay.CostStandard?) -> Unit {

    override fun invoke(costStandard: VelsanorLiveplay.CostStandard?) {
        costStandard?.let {
            service.getOne2oneUserAccountBalance { resp -> callback?.invoke(resp, costStandard) }
        } ?: run {
            Log2.info(TAG, "video chat cost is null, ignored.")
            // A null cost skips the balance query, so the callback gets (null, null).
            callback?.invoke(null, costStandard)
        }
    }
}
