/*
 * Finishes a gift send. On code 0 it posts an IM message carrying the gift info to the chat
 * target. For every code it then logs an analytics event with the code, the logged-in user id and
 * the gift's props id, and re-enables the send button. The gift info comes from a shared Ref
 * filled by the caller, not from the giftInfo parameter.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.ui.chat.keyboard.SendGiftTaskView
import com.lorranex.turnover.gift.bean.GiftInfo
import auth.AccountUtil
import service.ServiceLocator2
import kotlin.jvm.internal.Ref

internal class GiftSentCallback(
    private val fragment: ChatFragment,
    private val giftInfo: Ref.ObjectRef<IMGiftInfo>
) : (@ParameterName(name = "giver") VelsanorUser.UserInfo?, @ParameterName(name = "giftInfo") GiftInfo?, @ParameterName(name = "giftNum") Int, @ParameterName(name = "bHit") Boolean, @ParameterName(name = "code") Int) -> Unit {
    override fun invoke(
        giver: VelsanorUser.UserInfo?,
        giftInfo: GiftInfo?,
        giftNum: Int,
        bHit: Boolean,
        code: Int
    ) {
        if (code == 0) {
            // viewModel!! throws if the view model is null, even when the fragment is detached.
            val msg = Msg(fragment.viewModel!!.targetUid)
            msg.giftInfo = this.giftInfo.element
            IMDataRepository.sendMsg(msg, false)
        }
        // Giver, giftNum and bHit are not used.
        ServiceLocator2.getService(IWellato::class.java)?.sendEvent(
            "518002",
            "3012",
            "1",
            code.toString(),
            AccountUtil.getLoggedInUserId().toString(),
            this.giftInfo.element.propsId.toString()
        )
        if (fragment.isAdded) {
            // Safe calls here mean a missing view or button is simply skipped.
            fragment.view?.findViewById<SendGiftTaskView>(R.id.sendGiftTaskView)
                ?.findViewById<TypeCompatTextView>(R.id.tv_send_gift_send)?.isEnabled =
                true
        }
    }
}
