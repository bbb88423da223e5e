/*
 * Binds each UserInfo to a list row showing the avatar and first frame, nickname, gender and age,
 * VIP icon and medal icons, and forwards row taps to clickListener. Rows come from
 * BaseRecycleAdapter's items. The row for the logged-in user also gets an avatar check state, read
 * from IUserService through AxisService.
 */
package com.duowan.voice.room.roomuserinfo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.SexAgeView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.profile.api.IUserService
import auth.AccountUtil
import service.AxisService
import app.config4.FlagValues

/**
 * More user list adapter.
 *
 */
class MoreUserListAdapter(context: Context?) : BaseRecycleAdapter<VelsanorUser.UserInfo>(context) {

    /**
     * Read when a row is tapped, so a null value makes taps do nothing.
     */
    var clickListener: OnMoreUserClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_item_more_user, parent, false)
        return ViewHolder(view)
    }

    open inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {

        /**
         * Views are looked up once per holder and stay null if the layout lacks the id.
         */
        var avatarView: AvatarView? = itemView?.findViewById(R.id.avatarView)
        var nicknameView: TypeCompatTextView? = itemView?.findViewById(R.id.tv_nickname)
        var sexAgeView: SexAgeView? = itemView?.findViewById(R.id.sexAgeView)
        var vipIcon: ImageView? = itemView?.findViewById(R.id.iv_vip)
        var medalContainer: MedalContainerLayout? = itemView?.findViewById(R.id.medal_container)


        override fun bind(position: Int) {
            val userInfo = items[position]

            // The VIP icon is shown only when vipLevelInfo is set, and hidden otherwise.
            if (userInfo?.vipLevelInfo == null) {
                vipIcon?.visibility = View.GONE
            } else {
                vipIcon?.visibility = View.VISIBLE
                if (userInfo!=null && userInfo?.vipLevelInfo !=null){
                    vipIcon?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip)
                }
            }

            // Only the first avatar frame's URL is used, with an empty string when there are no
            // frames.
            avatarView?.updateAvatarAndFrameUrl(userInfo.avatarUrl, if (userInfo.avatarFrames.isNullOrEmpty()) "" else userInfo.avatarFrames?.get(0)?.frameUrl)
            // Only for the logged-in user's own row: avatarStatus falls back to
            // FlagValues.firstValue when the service or its user info is missing, and the check
            // state is true exactly when the status equals that value.
            if (AccountUtil.getLoggedInUserId() == userInfo.uid) {
                val avatarStatus = AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus ?: FlagValues.firstValue
                avatarView?.updateHeaderCheckState(avatarStatus == FlagValues.firstValue)
            }
            nicknameView?.text = userInfo.nickName
            // Age is the number of years since the birthday, passed as text.
            sexAgeView?.updateData(userInfo.gender, DateAndUrlUtils.yearsSince(userInfo.birthday).toString())
            // Set on every bind so a recycled row reports the user it currently shows.
            itemView.setOnClickListener { clickListener?.onClick(userInfo) }

            bindMedals(userInfo)
        }

        fun bindMedals(userInfo: VelsanorUser.UserInfo?) {
            // With no medals, the container gets an empty list and is hidden.
            if (userInfo?.medals.isNullOrEmpty()) {
                medalContainer?.addMedal(mutableListOf())
                medalContainer?.isVisible = false
            } else {
                val dataItems = mutableListOf<MedalContainerLayout.DataItem>()
                medalContainer?.isVisible=true
                // Medals with an empty iconUrl are skipped, e.g. three medals with one blank URL
                // give two items, and the container stays visible even if all are skipped.
                userInfo?.medals?.forEach { medal ->
                    if (medal.iconUrl.isNotEmpty()) {
                        dataItems.add(MedalContainerLayout.DataItem(url = medal.iconUrl))
                    }
                }
                medalContainer?.addMedal(dataItems)
            }
        }
    }

    /**
     * Implemented by MoreUserDialog to open a user card and close itself.
     */
    interface OnMoreUserClickListener {
        fun onClick(userInfo: VelsanorUser.UserInfo)
    }
}
