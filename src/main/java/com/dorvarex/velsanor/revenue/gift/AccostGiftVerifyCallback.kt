/*
 * Continues an accost-gift send once identity verification reports its outcome. A false outcome
 * ends the send with only a log line. A true outcome builds a BillingResultFormatter request for
 * the recipient and submits it through Turnover.service.consumeAndUse. Its success and failure
 * listeners post the results back through the service to the same callback.
 */
package com.dorvarex.velsanor.revenue.gift

import android.content.Context
import app.auth.AccountManager
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.turnover.Turnover
import service.AxisService
import kotlin.jvm.internal.Ref
import billing.BillingResultFormatter
import billing.TopicNameManager

internal class AccostGiftVerifyCallback(
    private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
    private val giftId: Int,
    private val toUser: VelsanorUser.UserInfo?,
    private val sendCount: Int,
    private val service: GiftUIService,
    private val callback: IDataCallback<TopicNameManager>?,
    private val context: Context?
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        Log2.info("GiftUIService", "sendAccostGift verifyCompleteCallback")
        // Clears the shared reference to the verification object before checking the outcome, so
        // the reference is emptied on both paths.
        realIdentifySwitchVerify.element = null
        if (!it) {
            Log2.info("GiftUIService", "setVerifyCompleteCallback false")
            return
        }
        // The current user's info may be null, in which case the sender nickname becomes an empty
        // string.
        val userInfo = AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()
        val formatter = BillingResultFormatter().apply {
            this.giftId = this@AccostGiftVerifyCallback.giftId
            userId = AccountManager.getLoggedInUserId()
            nickName = userInfo?.nickName ?: ""
            // toUser must be non-null on this path. Its uid fills both toUid and targetUid, and
            // its nickname fills both toNickName and receiverNickName.
            toUid = toUser!!.uid
            targetUid = toUser!!.uid
            toNickName = toUser!!.nickName
            receiverNickName = toUser!!.nickName
            giftNum = sendCount
            // The extend JSON built by buildExtendJson carries fixed playType 1, target 0 and
            // roomType 1 values, passed as Long.
            extRequestJson = service.buildExtendJson(
                null,
                true,
                userInfo,
                hashMapOf<String, Any>(
                    "playType" to 1L,
                    "target" to 0L,
                    "roomType" to 1L
                )
            )
            // 1902 is the same channel value for which LoadAllGiftSuccessTask caches the gift list
            // and SendGiftCallback sends a local gift message.
            channelId = 1902
        }

        // Both listeners share the service, context and callback, so either outcome reaches the
        // same caller. The X-Sid and X-Ssid headers are sent as "0".
        Turnover.service.consumeAndUse(
            formatter,
            AccostGiftSuccessListener(service, callback, context),
            AccostGiftFailListener(service, context, callback),
            mapOf(
                "X-Sid" to "0",
                "X-Ssid" to "0"
            )
        )
    }
}
