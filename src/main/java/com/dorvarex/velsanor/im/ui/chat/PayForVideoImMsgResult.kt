/*
 * Handles the server reply to paying for a video message in chat. It is an extension on the view
 * model so it can use the model's coroutine scope. A null reply shows a generic failure toast.
 * Codes 0 and 30015 log a tracking event, clear the message's paid flag column and return the
 * message through the callback. Code 30003 logs the event with result "2" and opens the charge
 * dialog. Any other code shows the server message, or the generic toast when that message is
 * empty.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.yy.spf.proto.nano.SpfImdock
import kotlinx.coroutines.launch
import service.ServiceLocator

fun ChatBusinessViewModel.payForVideoImMsgResult(resp: SpfImdock.DeduceVideoImIncomeResp?, msg: Msg, callback: (msg: Msg) -> Unit) {
    if (resp == null) {
        ToastUtil.showToastRes(R.string.operate_failed)
        return
    }
    when (resp.code) {
        0, 30015 -> {
            // Gender stays "2" unless the user service and current user info both exist and gender
            // is 1, so a missing service also yields "2".
            var gender = "2"
            val isMale = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
            if (isMale) {
                gender = "1"
            }
            // Code 0 sends "1" and 30015 sends "3", so the two codes share a path but stay
            // distinct in the event.
            val code = if (resp.code == 0) "1" else "3"
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "54001", "0005", gender, msg.senderUid.toString(), code)
            IMDataRepository.updateMsgColumn(msg, "needShowVideoPaidFlag", false)
            // viewModelScope runs on the main thread, so the callback does not run on a background
            // caller's thread.
            viewModelScope.launch {
                callback(msg)
            }

        }
        30003 -> {
            var tempGender = "2"
            val isMale = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
            if (isMale) {
                tempGender = "1"
            }

            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "54001", "0005", tempGender, msg.senderUid.toString(), "2"
            )
            // Only the pay source is set here, and every other argument is null.
            ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(BasicConfig.getNotDestroyedTopActivity(),
                    null, null, null, null, null, null, IPaySource.IMPLAYVIDEO, null, null, null
            )
        }
        else -> if (resp.message.isNullOrEmpty()) {
            ToastUtil.showToastRes(R.string.operate_failed)
        } else {
            ToastUtil.showShortToast(resp.message)
        }
    }
}
