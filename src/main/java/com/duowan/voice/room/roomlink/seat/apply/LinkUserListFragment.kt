/*
 * Shows the list of link users in a RecyclerView and lets the viewer act on each entry. The
 * adapter's controls are switched on by the flags that setParams stores before the view is
 * created. A tap on a user opens the shared view model's user dialog. A tap on an option first
 * checks the network, then reports an event and invites, accepts or closes the link, depending on
 * the entry's status. The list contents come from observing ZeusRoom.userLinkListLiveData, and an
 * empty-state view is bound to the RecyclerView.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.duowan.voice.room.operate.OpInviteToLink
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusViewModel
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.fragment_link_user.*
import service.ServiceLocator

class LinkUserListFragment : BaseFragment() {

    private var isAdmin = false
    private var isRoomOwner = false
    private var needPay = false
    private var applyPosition: Int = 0

    /**
     * Scoped to the activity, so the dialog shown by showUserDialog belongs to the same view model
     * that other screens in this activity share.
     */
    private val viewModel: ZeusViewModel by activityViewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_link_user.isNestedScrollingEnabled = true
        rv_link_user.layoutManager = LinearLayoutManager(context)
        val linkUserListAdapter = LinkUserListAdapter(context)
        // isAdmin turns on the free-seat option and isRoomOwner turns on the mic-seat option. Both
        // must be set through setParams before this runs.
        linkUserListAdapter.setFreeSeatEnabled(isAdmin)//管理员权限
        linkUserListAdapter.setMicSeatEnabled(isRoomOwner)//房主权限
        rv_link_user.adapter = linkUserListAdapter
        linkUserListAdapter.setShowOnlineStatus(true)
        linkUserListAdapter.setChargeForMale(needPay)
        linkUserListAdapter.clickListener = (object :LinkUserListAdapter.OnLinkUserClickListner{
            override fun onUserClick(userInfo: VelsanorUser.UserInfo) {
                viewModel.showUserDialog(
                    userInfo.uid,
                    7
                )
            }

            override fun onOptionClick(
                userInfoWithLinkStatus: UserInfoWithLinkStatus,
                position: Int,
                enabled:Boolean
            ) {
                // With no connection, the method returns before any event is sent or any link call
                // is made.
                if (isNetworkConnected().not()) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                    return
                }
                // Statuses other than these three are ignored by the empty else branch.
                when(userInfoWithLinkStatus.status){
                    LinkInviteStatus.INVITE->{
                        //邀请连麦
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701","0031","1",userInfoWithLinkStatus.userInfo.uid.toString())
                        // Only the invite path passes the option's enabled flag as isFree. A
                        // missing applyPosition falls back to 0 here and in the accept path.
                        OpInviteToLink.inviteToLink(
                            userInfoWithLinkStatus.userInfo.uid,
                            1,
                            userInfoWithLinkStatus.applyPosition?:0,
                            isFree = enabled
                        )
                    }
                    // The accept path passes 2 where the invite path passes 1, and it leaves
                    // isFree at the default of inviteToLink.
                    LinkInviteStatus.ACCEPT->{
                        //同意连麦
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701","0031","1",userInfoWithLinkStatus.userInfo.uid.toString())
                        OpInviteToLink.inviteToLink(
                            userInfoWithLinkStatus.userInfo.uid,
                            2,
                            userInfoWithLinkStatus.applyPosition?:0
                        )
                    }
                    // An entry that is already linking gets its link closed by uid. Only this path
                    // reports "2" as the third event field.
                    LinkInviteStatus.LINKING->{
                        //下麦
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701","0031","2",userInfoWithLinkStatus.userInfo.uid.toString())
                        RoomConsole.closeLink(
                            userInfoWithLinkStatus.userInfo.uid
                        )
                    }
                    else -> {}
                }
            }
        })

        // If userLinkListLiveData is null, no observer is registered and the list stays empty.
        // Tying observation to viewLifecycleOwner stops updates once the view is destroyed.
        ZeusRoom.userLinkListLiveData?.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped, so the adapter keeps the last non-null list.
            it?.apply {
                linkUserListAdapter.setData(it)
            }
        })

        emptyContainerView.updateEmptyRes(getString(com.dorvarex.velsanor.framework.R.string.room_room_user_empty), R.drawable.ico_room_user_empty)
        // Binds the empty-state view to the RecyclerView so the placeholder text and icon can be
        // shown when the list has no items.
        emptyContainerView.bindViewGroup(rv_link_user)
    }

    /**
     * Values are kept only in fields. They must be set on this instance before onViewCreated,
     * because that is where they are copied into the adapter.
     */
    fun setParams(applyPosition:Int,needPay:Boolean,isAdmin:Boolean,isRoomOwner:Boolean): LinkUserListFragment {
        this.applyPosition = applyPosition
        this.needPay = needPay
        this.isAdmin = isAdmin
        this.isRoomOwner = isRoomOwner
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_link_user, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
