/*
 * Shows a shared dynamic post as a card in a chat row, with title, content, a 40dp thumbnail and a
 * relative time. When the card is tapped, it opens the post detail if the dynamic id is non-zero
 * and otherwise opens the sender's profile. The self and other variants only swap backgrounds and
 * the title color. They also set the card's gravity so it sits on the right for own messages and
 * on the left for others.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator
import tv.athena.util.infix.setOnClick

class DynamicHolder : AbsMsgHolder<MsgWithUser>() {

    override fun itemType() = MsgType.DYNAMIC_MSG.ordinal

    override fun getContentLayoutId() = R.layout.im_row_send_dynamic

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, extras: List<Any>?) {
        super.bindItem2(item, data, extras)
        // The title is capped at the screen width minus 54dp on each side. For example, on a
        // 1080px screen where 54dp is 162px, maxWidth is 1080 - 324 = 756px.
        item.getView<TextView>(R.id.tv_dynamic_title).maxWidth =
                ScreenUtils.widthPixels - 2 * ScreenUtils.dpToPx(54)
        item.setText(R.id.tv_dynamic_title, data.msg.dynamicInfo?.title)
        // Null and empty content both fall back to the default string.
        val dynamicContent = data.msg.dynamicInfo?.content.takeIf {
            !it.isNullOrEmpty()
        } ?: ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_dynamic_holder_default_content)
        item.setText(R.id.tv_dynamic_content, dynamicContent)
        item.getView<ImageView>(R.id.iv_dynamic_image).loadImageSimple(
                data.msg.dynamicInfo?.imageUrl, dpToPx(40), dpToPx(40)
        )
        item.getView<View>(R.id.cl_dynamic_back).setOnClick {
            // A missing dynamicInfo or dynamicId counts as 0, so those messages open the profile
            // instead.
            if (data.msg.dynamicInfo?.dynamicId ?: 0L != 0L) {
                // When the row's context is not an Activity, the safe cast passes null.
                ServiceLocator.getService(IDynamicService::class.java)?.toDynamicDetailActivity(item.context as? Activity,
                        data.msg.dynamicInfo?.dynamicId ?: 0L, source = DynamicDetailSource.IM_HOLDER)
            } else {
                // When there is no user, the tap does nothing.
                val uid = data.user?.uid ?: return@setOnClick
                ServiceLocator.getService(IUserService::class.java)?.toProfile(uid = uid, from = "3")
            }
        }
        // A missing time is formatted as 0L.
        item.setText(R.id.tv_dynamic_time, TimeUtils.formatRelativeTime(data.msg.dynamicInfo?.time ?: 0L))
        setIMTextOrderUI(item, data.msg)
    }

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        with(item) {
            setBackgroundResource(R.id.tv_dynamic_title, R.drawable.im_row_bg_send)
            setBackgroundResource(R.id.cl_dynamic_back, R.drawable.im_row_bg_dynamic_send)
            // The cast requires the card's parent to be a LinearLayout. Any other parent throws
            // ClassCastException.
            val layoutParam = getView<ConstraintLayout>(R.id.cl_dynamic_back).layoutParams
                    as LinearLayout.LayoutParams
            layoutParam.gravity = Gravity.RIGHT
            setTextColorRes(R.id.tv_dynamic_title, R.color.im_bg_row_send_text)
        }
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        with(item) {
            setBackgroundResource(R.id.tv_dynamic_title, R.drawable.im_row_bg_received)
            setBackgroundResource(R.id.cl_dynamic_back, R.drawable.im_row_bg_dynamic_receiver)
            val layoutParam = getView<ConstraintLayout>(R.id.cl_dynamic_back).layoutParams
                    as LinearLayout.LayoutParams
            // Received cards align left, mirroring the Gravity.RIGHT of own cards.
            layoutParam.gravity = Gravity.LEFT
            setTextColorRes(R.id.tv_dynamic_title, com.dorvarex.velsanor.commonresource.R.color.text_21_ff1d1d1d)
        }
    }
}
