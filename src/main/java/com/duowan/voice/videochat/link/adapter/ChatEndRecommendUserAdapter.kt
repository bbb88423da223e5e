/*
 * Binds each recommended-user row shown at chat end. The avatar is loaded through Glide at 70 dp,
 * the nickname is set directly, and a relationship tag is derived from the intimacy value.
 */
package com.duowan.voice.videochat.link.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.dpToPx

class ChatEndRecommendUserAdapter : BaseQuickAdapter<VelsanorLiveplay.OneToOneUserInfo, BaseViewHolder>(R.layout.item_chat_end_recommend_user) {

    public override fun convert(helper: BaseViewHolder, item: VelsanorLiveplay.OneToOneUserInfo?) {
        item?.apply {
            helper.getView<ImageView>(R.id.iv_item_avatar)?.let {
                GlideUtilsKt.loadImageSimple(it, avatarUrl, dpToPx(70))
            }
            helper.getView<TextView>(R.id.tv_nickname)?.text = nickName
            helper.getView<TextView>(R.id.tv_tag)?.apply {
                // Both branches set visibility because rows are recycled, so a tag hidden for one
                // user must be made visible again for the next.
                if (intimacy <= 0) {
                    this.visibility = View.GONE
                } else {
                    this.visibility = View.VISIBLE
                    this.text = AppContextHolder.getString(
                            if (intimacy > 15) {
                                com.dorvarex.velsanor.framework.R.string.video_chat_friend
                            } else {
                                com.dorvarex.velsanor.framework.R.string.video_chat_talked
                            }
                    )
                }
            }
        }

    }
}
