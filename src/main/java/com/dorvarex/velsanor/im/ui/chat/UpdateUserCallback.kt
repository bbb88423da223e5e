/*
 * Applies each updated User to the chat view model: copies the model's price onto the user, sets
 * keyword and userLive, refreshes the latest message, and then calls the wrapped callback last.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.viewModelScope
import app.log2.Log2
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateUserCallback(
    private val model: ChatBusinessViewModel,
    private val callback: ((user: User) -> Unit)?,
) :
    (User) -> Unit {
    override fun invoke(user: User) {
        Log2.info("ChatBusinessViewModel", "updateUser user${user.uid}")
        // All model writes happen inside a Main coroutine, so invoke returns before they run, and
        // the wrapped callback is deferred as well.
        model.viewModelScope.launch(Dispatchers.Main) {
            user.price = model.price
            model.apply {
                keyword = user.transLang
                userLive.value = user
            }

            // 用户类型为 2 时不更新最新消息
            if (user.userType != 2) {
                model.latestMsg.value?.let {
                    it.user = model.userLive.value
                    val session =
                        model.sessionLive.value?.session ?: IMDataRepository.getSessionByUid(
                            model.targetUid,
                        )
                    session?.apply {
                        // Free reply is turned on when isSpecialFate is 1 or 2, or when
                        // isSpecialFateLast is still later than the current time in millis. This
                        // code never turns it off.
                        if (isSpecialFate == 2 || isSpecialFate == 1 || isSpecialFateLast > System.currentTimeMillis()) {
                            Log2.info("ChatBusinessViewModel", "updateUser isSpecialFateFromHighPotential")
                            model.isFreeReplyEnabled = true
                        }
                    }
                    it.msg.isSpecialFateSend = model.isFreeReplyEnabled || model.privilegeActive
                    model.latestMsg.value = it
                }
            }
            callback?.invoke(user)
        }
    }
}
