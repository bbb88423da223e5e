/*
 * Renders mixed search results, user rows and room rows, in one list using a multi-type quick
 * adapter. Each item's type picks both the layout registered in init and the bind path in convert,
 * which casts the item to the matching wrapper. User rows fill avatar, identity flag, age with a
 * gender style, bio, status view, follow button and VIP icon. Room rows fill title, ID, lock
 * cover, live status and cover image. Taps are forwarded, with the adapter position at tap time,
 * to one optional listener set through setOnViewClickListener.
 */
package com.dorvarex.velsanor.home.page.search

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.auth.AccountManager
import app.config4.FlagValues
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorSearch
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator

class SearchAdapter(data: List<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        private const val TYPE_USER = 0
        private const val TYPE_ROOM = 1
    }

    /**
     * Stays null until setOnViewClickListener is called. Taps before then do nothing, because
     * every callback is invoked through ?.
     */
    private var listener: OnViewClickListener? = null

    /**
     * Registers the two layouts against the same constants that convert uses to choose a bind
     * path.
     */
    init {
        addItemType(TYPE_USER, R.layout.home_item_search_user)
        addItemType(TYPE_ROOM, R.layout.home_item_search_room)
    }

    /**
     * A null item binds nothing. The cast follows the view type, so a UserSearchItem must report
     * TYPE_USER and a RoomSearchItem must report TYPE_ROOM, or the cast throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item?.let {
            when (helper.itemViewType) {
                TYPE_USER -> bindUser(helper, (item as UserSearchItem).userInfo)
                TYPE_ROOM -> bindRoom(helper, (item as RoomSearchItem).roomInfo)
            }
        }
    }

    /**
     * Skips the row entirely when either the search entry or its nested user is null.
     */
    private fun bindUser(helper: BaseViewHolder, userInfo: VelsanorSearch.SearchUserInfo?) {
        userInfo?.let { info ->
            info.userInfo?.let { user ->
                helper.setText(R.id.tv_name, user.nickName)
                // identificationStatus 1 sets both flags of the identify view, and any other value
                // clears both.
                helper.getView<IdentifyFlagView>(R.id.iv_identify_flag).updateData(user.identificationStatus == 1, user.identificationStatus == 1)
                // Uses the first avatar frame URL, and passes an empty string when the frame list
                // is null or empty.
                helper.getView<AvatarView>(R.id.av_avartar).updateAvatarAndFrameUrl(user.avatarUrl, if (user.avatarFrames.isNullOrEmpty()) {
                    ""
                } else {
                    user.avatarFrames?.get(0)?.frameUrl
                })
                val uid = AccountManager.getLoggedInUserId()
                // The header check state is only updated on the logged-in user's own row. It reads
                // IUserService's current user, not the search result. A missing service or user
                // falls back to FlagValues.firstValue, which makes the check true.
                if (info.userInfo?.uid == uid) {
                    val avatarStatus = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                            ?: FlagValues.firstValue
                    helper.getView<AvatarView>(R.id.av_avartar)?.updateHeaderCheckState(avatarStatus == FlagValues.firstValue)
                }
                // The age label shows the result of yearsSince for the birthday. Gender 0 gives
                // the female background and icon, 1 gives the male ones, and any other value
                // leaves whatever the view last had.
                val age = helper.getView<TextView>(R.id.tv_age)
                age.text = DateAndUrlUtils.yearsSince(user.birthday).toString()
                when (user.gender) {
                    0 -> {
                        age.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.home_bg_gender_age_info_w)
                        age.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_female, 0, 0, 0)
                    }
                    1 -> {
                        age.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.home_bg_gender_age_info_m)
                        age.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_male, 0, 0, 0)
                    }
                }
                helper.setText(R.id.tv_desc, user.aboutMe)
                // The flag passed for the status view is true for userStatus 0 or 2 and false
                // otherwise.
                if (user.userStatus == 0 || user.userStatus == 2) {
                    helper.setGone(R.id.view_user_status, true)
                } else {
                    helper.setGone(R.id.view_user_status, false)
                }
                // isFollow is true for relationship status 0 or 2. The follow flag below is true
                // only when isFollow holds and the row is not the logged-in user. For example,
                // status 2 for another user gives true, status 1 gives false, and the user's own
                // row gives false whatever its status.
                val isFollow = info.followRelationshipStatus == 0 || info.followRelationshipStatus == 2
                helper.setGone(R.id.tv_follow, !(!isFollow || user.uid == AccountManager.getLoggedInUserId()))
                // Positions are read at tap time through adapterPosition, so they reflect any row
                // shifts after binding.
                helper.getView<View>(R.id.tv_follow).setOnClickListener {
                    listener?.onFollowClick(helper.adapterPosition, user.uid)
                }
                helper.itemView.setOnClickListener {
                    listener?.onUserClick(helper.adapterPosition, user.uid)
                }

                // Only the presence of vipLevelInfo matters. When it is present, the same VIP icon
                // is shown whatever its content.
                if (user.vipLevelInfo == null) {
                    helper.getView<View>(R.id.user_vip).visibility = View.GONE
                } else {
                    helper.getView<View>(R.id.user_vip).visibility = View.VISIBLE
                    user.vipLevelInfo?.let {
                        helper.getView<ImageView>(R.id.user_vip)?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip)
                    }
                }
            }
        }
    }

    private fun bindRoom(helper: BaseViewHolder, roomInfo: VelsanorSearch.SearchRoomInfo?) {
        roomInfo?.let { info ->
            helper.itemView.setOnClickListener {
                listener?.onRoomClick(helper.adapterPosition, info.sid)
            }
            helper.setText(R.id.search_room_name, info.title)
            // Falls back to the full sid when shortSid is 0. For example, shortSid 0 and sid 12345
            // formats 12345 into the room-ID string.
            val shortSid = if (info.shortSid != 0) {
                info.shortSid
            } else {
                info.sid
            }
            helper.setText(R.id.search_room_id, String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_id_str), shortSid))
            if (info.isLock) {
                helper.setVisible(R.id.search_room_lock_cover, true)
            } else {
                helper.setVisible(R.id.search_room_lock_cover, false)
            }
            // Only 0 and 1 are bound. Other values leave the status icon and text as last set on
            // this holder.
            when (info.liveStatus) {
                0 -> {
                    bindClosedStatus(helper, info)
                }
                1 -> {
                    bindLivingStatus(helper, info)
                }
            }
            // The cover is loaded after all text and status views are set, with Glide handling the
            // request.
            GlideUtilsKt.loadImage(helper.getView<ImageView>(R.id.search_room_cover), info.coverUrl)
        }
    }

    /**
     * Sets the living icon and label with a fixed #FF6959 text color, parsed on each bind.
     */
    private fun bindLivingStatus(helper: BaseViewHolder, roomInfo: VelsanorSearch.SearchRoomInfo?) {
        helper.setImageResource(R.id.search_room_living_iv, R.drawable.search_list_living_room)
        val textView = helper.getView<TextView>(R.id.search_room_living_tv)
        textView.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.search_list_room_living_tv)
        textView.setTextColor(Color.parseColor("#FF6959"))
    }

    /**
     * Sets the closed-room icon and label with a fixed grey #999999 text color.
     */
    private fun bindClosedStatus(helper: BaseViewHolder, roomInfo: VelsanorSearch.SearchRoomInfo?) {
        helper.setImageResource(R.id.search_room_living_iv, R.drawable.search_list_close_live_room)
        val textView = helper.getView<TextView>(R.id.search_room_living_tv)
        textView.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.search_list_room_close_live_tv)
        textView.setTextColor(Color.parseColor("#999999"))
    }

    /**
     * Replaces any previous listener, and passing null stops forwarding taps.
     */
    fun setOnViewClickListener(listener: OnViewClickListener?) {
        this.listener = listener
    }

    /**
     * Each callback gets the adapter position at tap time plus the uid or room sid of the tapped
     * row.
     */
    interface OnViewClickListener {
        fun onUserClick(position: Int, uid: Long)
        fun onRoomClick(position: Int, sid: Long)
        fun onFollowClick(position: Int, uid: Long)
    }
}
