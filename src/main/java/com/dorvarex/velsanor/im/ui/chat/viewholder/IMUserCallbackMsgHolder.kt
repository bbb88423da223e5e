/*
 * Binds a chat row for a user-callback message. It fills the title, content and icon from the
 * message's callback info, then sets the action button's label and background from the callback
 * state and from whether the logged-in user sent the message. itemType and getContentLayoutId tie
 * this holder to USER_CALLBACK and its layout. Each bind that finds callback info also sends a
 * tracking event with the viewer's gender code.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import app.auth.AccountManager
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideLoader
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator

class IMUserCallbackMsgHolder : AbsMsgHolder<MsgWithUser>() {

    override fun itemType() = MsgType.USER_CALLBACK.ordinal

    override fun getContentLayoutId() = R.layout.im_row_send_user_callback_msg

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindItem2(item, data, payloads)
        // Without callback info the row gets only the base binding from super, and none of the
        // callback views below are set.
        val imUserCallbackInfo = data.msg.imUserCallbackInfo ?: return
        item.setText(R.id.tv_user_callback_title, imUserCallbackInfo.userCallbackTitle)
        item.setText(R.id.tv_user_callback_content, imUserCallbackInfo.userCallbackContent)
        val userCallbackIcon = imUserCallbackInfo.userCallbackIcon
        // A null or empty icon URL falls back to the bundled drawable. Otherwise the URL is loaded
        // through Glide into the same ImageView.
        if (userCallbackIcon.isNullOrEmpty()) {
            item.setImageResource(R.id.iv_user_callback_icon, R.drawable.icon_send_user_callback) {}
        } else {
            item.setImage(R.id.iv_user_callback_icon) {
                glideLoader.loadImageSimple(it, imUserCallbackInfo.userCallbackIcon)
            }
        }
        setIMTextOrderUI(item, data.msg)
        // The row counts as received when the sender differs from the logged-in user. For example,
        // sender 42 with user 42 logged in gives the sender style.
        val isReceivedStyle = data.msg.senderUid != AccountManager.getLoggedInUserId()
        // Only states 1, 2 and 3 set the button. Any other value leaves its text and background as
        // this bind found them.
        when (imUserCallbackInfo.userCallbackState) {
            // State 1 is the only state that depends on direction. The receiver gets the
            // quick-reply label on its own background, and the sender gets the in-progress label
            // on the shared one.
            1 -> {
                when {
                    isReceivedStyle -> {
                        item.setText(
                            R.id.tv_user_callback_btn,
                            ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_item_user_callback_quickreply)
                        )
                        item.setBackgroundResource(
                            R.id.tv_user_callback_btn,
                            R.drawable.bg_item_user_callback_quick_reply_button
                        )
                    }
                    else -> {
                        item.setText(
                            R.id.tv_user_callback_btn,
                            ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_item_user_callback_ing)
                        )
                        item.setBackgroundResource(R.id.tv_user_callback_btn, R.drawable.bg_item_user_callback_button)
                    }
                }
            }

            // States 2 and 3 show the success or fail label on the shared button background,
            // whoever sent the message.
            2 -> {
                item.setText(
                    R.id.tv_user_callback_btn,
                    ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_item_user_callback_success)
                )
                item.setBackgroundResource(R.id.tv_user_callback_btn, R.drawable.bg_item_user_callback_button)
            }

            3 -> {
                item.setText(
                    R.id.tv_user_callback_btn,
                    ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_item_user_callback_fail)
                )
                item.setBackgroundResource(R.id.tv_user_callback_btn, R.drawable.bg_item_user_callback_button)
            }
        }
        // The click is only registered with ItemHelper, so it is handled outside this holder.
        item.addOnClickListener(R.id.tv_user_callback_btn)

        // Anything other than an explicit true from currentIsMale, including a missing user
        // service, yields "2". The event fires on every such bind, so rebinding a row sends it
        // again.
        val gender = if (ServiceLocator.AxisService.getService<IUserService>()?.currentIsMale() == true) {
            "1"
        } else {
            "2"
        }
        //0004字段 1-男性用户，2-女性用户
        ServiceLocator.AxisService.getService<IWellato>()?.sendEvent("517002", "0004", gender)
    }
}
