/*
 * Renders each online notice as a timestamp and a row of nickname chips in a FlexboxLayout.
 * Tapping a chip marks that uid as clicked in every loaded notice and saves the changed notices
 * through IMDataRepository. It then redraws the list so clicked chips appear dimmed, opens a chat
 * with that user and reports an event.
 */
package com.dorvarex.velsanor.im.ui.onlinenotice

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.OnlineNoticeUser
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.google.android.flexbox.FlexboxLayout
import service.ServiceLocator

class OnlineNoticeAdapter(context: Context?) : BaseRecycleAdapter<OnlineNotice>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_notice, parent, false))
    }
    /**
     * Item Flow tv , show all online nickname
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val flexboxLayout: FlexboxLayout = itemView.findViewById(R.id.flb_online_notice)
        private val timeView: TypeCompatTextView = itemView.findViewById(R.id.tv_time)

        override fun bind(position: Int) {
            data[position]?.let { bean ->
                flexboxLayout.removeAllViews()
                bean.noticeUserList?.forEach { user ->
                    val view = TextView(context).apply {
                        text = user.nickname
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                        setPadding(
                            ScreenUtils.dipToPx(15f), ScreenUtils.dipToPx(9f),
                            ScreenUtils.dipToPx(15f), ScreenUtils.dipToPx(9f)
                        )
                        setBackgroundResource(com.dorvarex.velsanor.framework.R.drawable.shape_grey_stoke_rad_7)
                        // Half opacity marks users already tapped; the flag is set in
                        // onNoticeUserClick.
                        alpha = if (user.hasClicked) 0.5f else 1f
                    }
                    flexboxLayout.addView(view)
                    RecyclerUtils.setItemSpacing(view, ScreenUtils.dipToPx(5f))
                    view.setOnClickListener { view ->
                        onNoticeUserClick(user, view)
                    }
                }
                timeView.text = TimeUtils.formatRelativeTime(bean.insertTime)
            }
        }

        /**
         * Scans all loaded notices rather than just the tapped row, since the same uid can appear
         * in several. For example, if uid 7 is in three notices and one is already clicked, the
         * other two are marked and saved.
         */
        fun onNoticeUserClick(
            onlineNoticeUser: OnlineNoticeUser, view1: View
        ) {
            val list = mutableListOf<OnlineNotice>()
            data?.forEach { bean ->
                bean.noticeUserList?.forEach { user ->
                    if (user.uid == onlineNoticeUser.uid && !user.hasClicked) {
                        user.hasClicked = true
                        list.add(bean)
                    }
                }
            }
            // Only notices that changed are written. If the user was already clicked everywhere,
            // an empty list is passed.
            IMDataRepository.updateOnlineNotice(list)
            // The whole list is redrawn because chips in rows other than the tapped one may have
            // changed.
            notifyDataSetChanged()
            ChatActivity.launch(context, onlineNoticeUser.uid, ChatFrom.ONLINE_NOTICE)
            ServiceLocator.INSTANCE.getService(IWellato::class.java)?.sendEvent("30201", "0009", onlineNoticeUser.uid.toString())
        }
    }
}
