/*
 * Renders a list of room users with their link-invite status, one row per UserInfoWithLinkStatus.
 * Each row shows the avatar and frame, nickname, sex and age, VIP badge, first medal and an
 * optional online dot, plus an action button. The button's text and style come from the row's
 * LinkInviteStatus and the adapter flags chargeForMale and micSeatEnabled. The flags are read
 * during bind, so set them before rows are bound. Button and row taps go to clickListener, and
 * removeItem drops a row by equality.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.auth.AccountManager
import app.config4.FlagValues
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.SexAgeView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class LinkUserListAdapter(context: Context?) : BaseRecycleAdapter<UserInfoWithLinkStatus>(context) {

    /**
     * Callbacks for row taps. onOptionClick receives isFree, which is false only for the charged
     * case worked out in bind.
     */
    interface OnLinkUserClickListner {
        fun onUserClick(info: VelsanorUser.UserInfo)
        fun onOptionClick(status: UserInfoWithLinkStatus, position: Int, isFree: Boolean)
    }

    /**
     * Looks up every child view once per inflated row. All fields are nullable, so a layout
     * missing an id just skips that part.
     */
    open inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {
        var avatarView = itemView?.findViewById<AvatarView>(R.id.avatarView)
        var nicknameView = itemView?.findViewById<TypeCompatTextView>(R.id.tv_nickname)
        var optionView = itemView?.findViewById<TypeCompatTextView>(R.id.tv_option)
        var inviteFreeView = itemView?.findViewById<TypeCompatTextView>(R.id.tv_invite_free)
        var sexAgeView = itemView?.findViewById<SexAgeView>(R.id.sexAgeView)
        var vipView = itemView?.findViewById<ImageView>(R.id.iv_vip)
        var onlineView = itemView?.findViewById<View>(R.id.view_online)
        var medalContainer = itemView?.findViewById<MedalContainerLayout>(
            R.id.medal_container
        )

        /**
         * Only the first medal's icon is passed on, even when the user has several. The empty
         * branch clears the container before hiding it, so a recycled row does not keep another
         * user's medals.
         */
        fun bindMedals(info: VelsanorUser.UserInfo?) {
            if (info?.medals?.isNotEmpty() == true) {
                val dataList = mutableListOf<MedalContainerLayout.DataItem>()
                medalContainer?.visibility = View.VISIBLE
                info?.medals?.let {
                    it.getOrNull(0)?.let {
                        dataList.add(MedalContainerLayout.DataItem(url = it.iconUrl))
                    }
                }
                medalContainer?.addMedal(dataList)
            } else {
                medalContainer?.addMedal(mutableListOf())
                medalContainer?.visibility = View.GONE
            }
        }

        /**
         * Rewrites every view on each call, because holders are reused across positions and styles
         * set for one status must not leak into another.
         */
        override fun bind(position: Int) {
            val userInfoWithLinkStatus = items[position]
            val avatarUrl = userInfoWithLinkStatus?.userInfo?.avatarUrl
            // With no frames the frame URL is an empty string; otherwise the first frame's
            // frameUrl is used.
            val frameUrl =
                if (userInfoWithLinkStatus?.userInfo?.avatarFrames.isNullOrEmpty()) "" else userInfoWithLinkStatus?.userInfo?.avatarFrames?.get(
                    0
                )?.frameUrl
            avatarView?.updateAvatarAndFrameUrl(avatarUrl, frameUrl)

            // Only the logged-in user's own row gets a header check state. If the service or
            // current user info is missing, avatarStatus falls back to FlagValues.firstValue,
            // which then counts as a match.
            if (AccountManager.getLoggedInUserId() == userInfoWithLinkStatus?.userInfo?.uid) {
                val serviceLookup = AxisService.serviceLookup
                val avatarStatus = serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                    ?: FlagValues.firstValue
                avatarView?.updateHeaderCheckState(avatarStatus == FlagValues.firstValue)
            }

            if (userInfoWithLinkStatus?.userInfo?.vipLevelInfo == null) {
                vipView?.visibility = View.GONE
            } else {
                vipView?.visibility = View.VISIBLE
                userInfoWithLinkStatus?.userInfo?.vipLevelInfo?.let {
                    vipView?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip)
                }
            }

            nicknameView?.text = userInfoWithLinkStatus?.userInfo?.nickName

            // A missing birthday is passed as 0 to yearsSince, and the result is shown as text
            // beside the gender.
            val yearsSince =
                DateAndUrlUtils.yearsSince(userInfoWithLinkStatus?.userInfo?.birthday ?: 0)
            sexAgeView?.updateData(userInfoWithLinkStatus?.userInfo?.gender ?: 0, "${yearsSince}")
            // The network is checked again inside the handler before calling back. isFree is false
            // only when chargeForMale is on and gender is 1. For example, chargeForMale=true with
            // gender 1 gives false, while gender 2 or chargeForMale=false gives true.
            optionView?.setOnClickWithNetworkCheck {
                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                } else {
                    clickListener?.onOptionClick(
                        userInfoWithLinkStatus,
                        position,
                        !chargeForMale || userInfoWithLinkStatus.userInfo.gender != 1
                    )
                }
            }
            // A tap anywhere on the row goes through onContentClick to onUserClick with the row's
            // userInfo.
            itemView.setOnClickListener {
                onContentClick(
                    this@LinkUserListAdapter,
                    userInfoWithLinkStatus,
                    it
                )
            }

            // The free-invite button always reports isFree=true, whatever the gender or charge
            // flag.
            inviteFreeView?.setOnClickWithNetworkCheck {
                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                } else {
                    clickListener?.onOptionClick(userInfoWithLinkStatus, position, true)
                }
            }

            // Resets the button to visible, orange and white text. The INVITED, ACCEPTED and EMPTY
            // branches below override these, and a reused holder must start from this default.
            optionView?.visibility = View.VISIBLE
            optionView?.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.shape_orange_rad_half)
            optionView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.dorvarex.velsanor.commonresource.R.color.text_8_ffffff
                )
            )
            // Visible only when all four hold: micSeatEnabled, chargeForMale, gender 1 and status
            // INVITE. Any one failing hides it.
            inviteFreeView?.visibility =
                if (!micSeatEnabled || !chargeForMale || userInfoWithLinkStatus.userInfo.gender != 1 || userInfoWithLinkStatus.status != LinkInviteStatus.INVITE)
                    View.GONE
                else
                    View.VISIBLE

            // Picks the label by status, and some branches also restyle the button. For INVITE
            // with micSeatEnabled, the label is the charge text for a gender-1 user when
            // chargeForMale is on, otherwise the free text. With micSeatEnabled off it is the
            // plain invite-to-mic text.
            optionView?.text = when (userInfoWithLinkStatus.status) {
                LinkInviteStatus.INVITE -> context.getString(
                    if (micSeatEnabled) {
                        if (chargeForMale && userInfoWithLinkStatus.userInfo.gender == 1) com.dorvarex.velsanor.framework.R.string.room_setting_up_charge else com.dorvarex.velsanor.framework.R.string.room_setting_up_free
                    } else {
                        com.dorvarex.velsanor.framework.R.string.room_supmic
                    }
                )
                // An already-invited row is greyed to show the action is done.
                LinkInviteStatus.INVITED -> {
                    optionView?.setBackgroundResource(com.dorvarex.velsanor.framework.R.drawable.shape_grey_rad_half)
                    optionView?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.dorvarex.velsanor.commonresource.R.color.text_3_999999
                        )
                    )
                    context.getString(com.dorvarex.velsanor.framework.R.string.live_invited)
                }
                // ACCEPT keeps the default orange style. ACCEPTED uses the same label but greyed.
                LinkInviteStatus.ACCEPT -> context.getString(com.dorvarex.velsanor.framework.R.string.room_apply_accept)
                LinkInviteStatus.ACCEPTED -> {
                    optionView?.setBackgroundResource(com.dorvarex.velsanor.framework.R.drawable.shape_grey_rad_half)
                    optionView?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.dorvarex.velsanor.commonresource.R.color.text_3_999999
                        )
                    )
                    context.getString(com.dorvarex.velsanor.framework.R.string.room_apply_accept)
                }
                LinkInviteStatus.LINKING -> context.getString(com.dorvarex.velsanor.framework.R.string.live_invite_remove)
                LinkInviteStatus.BANNED -> context.getString(com.dorvarex.velsanor.framework.R.string.delete)
                // No action applies, so the button is hidden and gets an empty label.
                LinkInviteStatus.EMPTY -> {
                    optionView?.visibility = View.GONE
                    ""
                }
            }

            // With the flag off, the dot's visibility is left as the layout or a prior bind set
            // it. userStatus 1 or 3 draws a grey dot, and any other value draws green.
            if (showOnlineStatus) {
                onlineView?.visibility = View.VISIBLE
                onlineView?.setBackgroundResource(
                    if (userInfoWithLinkStatus.userInfo.userStatus != 1 && userInfoWithLinkStatus.userInfo.userStatus != 3) {
                        com.dorvarex.velsanor.commonresource.R.drawable.shape_online_green_point
                    } else {
                        R.drawable.shape_grey_point
                    }
                )
            }

            bindMedals(userInfoWithLinkStatus?.userInfo)
        }

        /**
         * The !! throws if the row item or its userInfo is null.
         */
        fun onContentClick(adapter: LinkUserListAdapter, status: UserInfoWithLinkStatus?, view: View?) {
            adapter.clickListener?.onUserClick(status?.userInfo!!)
        }
    }

    /**
     * Inflates without attaching to parent, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_link_user_list, parent, false))
    }

    /**
     * Display flags shared by every row and read in bind. Changing one affects only rows bound
     * afterwards unless the caller refreshes the list.
     */
    private var showOnlineStatus: Boolean = false
    private var chargeForMale = false
    private var micSeatEnabled = false
    private var freeSeatEnabled = false

    fun setMicSeatEnabled(enable: Boolean) {
        micSeatEnabled = enable
    }

    fun getChargeForMale() = chargeForMale

    fun setFreeSeatEnabled(enable: Boolean) {
        freeSeatEnabled = enable
    }

    fun getMicSeatEnabled() = micSeatEnabled

    fun getShowOnlineStatus() = showOnlineStatus

    fun setChargeForMale(enable: Boolean) {
        chargeForMale = enable
    }

    var clickListener: OnLinkUserClickListner? = null

    fun setShowOnlineStatus(showOnlineStatus: Boolean) {
        this.showOnlineStatus = showOnlineStatus
    }

    /**
     * indexOf uses equals, so the first equal item is removed. An item not in the list is ignored.
     * notifyItemRemoved updates only that row rather than rebinding the whole list.
     */
    fun removeItem(item: UserInfoWithLinkStatus) {
        val position = dataList.indexOf(item)
        if (position >= 0) {
            dataList.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
