/*
 * Helpers that take a LinkComponent: they fetch a free video voucher, hide the make-money text
 * after five seconds, and toast a match-success tip naming the target.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.chat.base.viewModel
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun fetchChatEndVoucher(component: LinkComponent) {
    component.chatEndViewModel?.fetchFreeVideoVoucher()
}

suspend fun dismissMakeMoneyTextAfterDelay(component: LinkComponent) {
    delay(5_000L)
    // Switches to Dispatchers.Main so the view call runs on the main thread whatever dispatcher
    // the caller uses.
    withContext(Dispatchers.Main){
        component.chatView?.dismissMakeMoneyText()
    }
}

fun showMatchSucTips(component: LinkComponent) {
    val userInfoDs = component.viewModel.getDataSource(IUserInfoDS::class.java)
    // A missing data source, user info or nickname falls back to an empty name.
    val targetName = (userInfoDs?.getTargetUserInfo()?.value?.nickName).orElse("")
    ToastUtil.showShortToast(
        component.context?.getString(R.string.home_video_quick_match_suc_tip, targetName)
    )
}
