/*
 * Reports a failed message revoke by logging it and showing a short toast. The toast joins the
 * localized failure text, the error code and its description.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

internal object RevokeFailureCallback : Function2<Error, Msg?, Unit> {

    override operator fun invoke(error: Error, msg: Msg?) {
        Log2.info(IMDataRepository.TAG, "revoke failed")
        ToastUtil.showShortToast(getStringById(com.dorvarex.velsanor.framework.R.string.im_msg_withdraw_failed) + ":" + error.code + " " + error.desc)
    }
}
