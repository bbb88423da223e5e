/*
 * Shows the room's link applicants in a list and lets the host accept each one onto a seat. Each
 * emission of ZeusRoom.roomDataLiveData rebuilds the list, wrapping every applicant with ACCEPT
 * status and the current applyPosition. Tapping an entry's option marks it ACCEPTED locally, sends
 * a tracking event and calls OpInviteToLink.inviteToLink. Tapping the user opens a user dialog
 * through the activity-scoped ZeusViewModel.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.room.operate.OpInviteToLink
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.room.roomrevenue.RoomRevenueDataSource
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusViewModel
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.EmptyContainerView
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.wellato.api.IWellato
import service.Axis

class LinkApplyListFragment : BaseFragment() {

    /**
     * Only setApplyPosition can change this. It is read again on every room-data emission, so a
     * new value reaches only the lists built after it.
     */
    var applyPosition = 0
        private set
    private val zeusViewModel by activityViewModels<ZeusViewModel>()
    private val revenueDataSource by activityViewModels<RoomRevenueDataSource>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_link_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_link_user).setNestedScrollingEnabled(true)
        view.findViewById<RecyclerView>(R.id.rv_link_user).layoutManager =
            LinearLayoutManager(context)

        val adapter = LinkUserListAdapter(context)

        view.findViewById<RecyclerView>(R.id.rv_link_user).adapter = adapter

        adapter.setShowOnlineStatus(true)

        adapter.clickListener = object : LinkUserListAdapter.OnLinkUserClickListner {
            override fun onOptionClick(
                userInfoWithLinkStatus: UserInfoWithLinkStatus,
                position: Int,
                checked: Boolean
            ) {
                // 埋点 点击允许上麦
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "20701",
                    "0030",
                    userInfoWithLinkStatus.userInfo.uid.toString()
                )
                // The status changes before the invite call, so the row redraws at once without
                // waiting for new room data.
                userInfoWithLinkStatus.status = LinkInviteStatus.ACCEPTED
                adapter.notifyDataSetChanged()

                // isFree is true when applyNeedPayData is false or gender is 0. With a null pay
                // flag and gender 1 it is false, because null == false is false. A null
                // applyPosition is sent as 0.
                OpInviteToLink.inviteToLink(
                    userInfoWithLinkStatus.userInfo.uid,
                    2,
                    userInfoWithLinkStatus.applyPosition ?: 0,
                    isFree = revenueDataSource.applyNeedPayData.value == false || userInfoWithLinkStatus.userInfo.gender == 0
                )
            }

            override fun onUserClick(userInfo: VelsanorUser.UserInfo) {
                zeusViewModel.showUserDialog(userInfo.uid, 7)
            }

        }
        // Binding to viewLifecycleOwner ends this observer with the view, so a recreated view
        // pairs a fresh adapter with a fresh observer.
        ZeusRoom.roomDataLiveData.observe(viewLifecycleOwner) { updateApplyList(adapter, this, it) }

        // The empty view is bound to the RecyclerView and shows the empty-apply text and icon.
        view.findViewById<EmptyContainerView>(R.id.emptyContainerView).apply {
            updateEmptyRes(getString(com.dorvarex.velsanor.framework.R.string.room_apply_empty), R.drawable.ico_apply_empty)
            bindViewGroup(view.findViewById<RecyclerView>(R.id.rv_link_user))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this so it can be chained after construction, as in
     * LinkApplyListFragment().setApplyPosition(3).
     */
    fun setApplyPosition(number: Int): LinkApplyListFragment {
        this.applyPosition = number
        return this
    }

    private fun updateApplyList(adapter: LinkUserListAdapter, fragment: LinkApplyListFragment, roomData: VelsanorLiveplay.RoomData?) {
        // Null room data keeps the list that was last shown rather than clearing it.
        if (roomData != null) {
            adapter.setData(roomData.applyUserInfoList.map { userInfo -> UserInfoWithLinkStatus(
                    LinkInviteStatus.ACCEPT,
                    userInfo,
                    fragment.applyPosition
            ) })
        }
    }

}
