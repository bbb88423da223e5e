/*
 * Shows a bottom dialog that lists the users who have applied in the current room, fed by ZeusRoom
 * live data. When the view is created, it sets up a RecyclerView with a LinkUserListAdapter. Each
 * room-data update then rebuilds the rows and the title count, and the mic-enabled state shows or
 * hides the cancel button. Tapping cancel asks RoomConsole for the link list, reports stats and
 * dismisses the dialog.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusViewModel
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.EmptyContainerView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog

class LinkApplyListDialog : BaseDialog() {
    private val viewModel: ZeusViewModel by activityViewModels()

    /**
     * Returned by getDialogTag as the tag for this dialog.
     */
    private var logTag = "LinkApplyListDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, so the dialog is built with
        // no title and the bottom-dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.UserCardBottomDialog)
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is started, so here it is stretched to full
        // width, sized to its content and pinned to the bottom edge.
        dialog?.apply {
            window?.apply {
                setCanceledOnTouchOutside(true)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, so the dialog's final size comes from the
        // window layout set in onStart.
        return LayoutInflater.from(context).inflate(R.layout.dialog_room_link_apply_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.rv_apply_list).layoutManager =
            LinearLayoutManager(context)
        val linkUserListAdapter = LinkUserListAdapter(context)
        view.findViewById<RecyclerView>(R.id.rv_apply_list).adapter = linkUserListAdapter
        linkUserListAdapter.clickListener = object :
            LinkUserListAdapter.OnLinkUserClickListner {
            override fun onUserClick(uinfo: VelsanorUser.UserInfo) {
            }

            override fun onOptionClick(
                userInfoWithLinkStatus: UserInfoWithLinkStatus,
                option: Int,
                isEnable: Boolean
            ) {
            }

        }
        // Observing with the view lifecycle stops updates once the view is destroyed, which keeps
        // the requireView call in updateApplyList backed by a live view.
        ZeusRoom.roomDataLiveData.observe(viewLifecycleOwner) {
            updateApplyList(linkUserListAdapter, it)
        }
        // The cancel button is visible only while the mic-enabled value is true.
        ZeusRoom.micEnabledLiveData.observe(this) { enable ->
            updateCancelVisibility(enable)
        }
        view.findViewById<TypeCompatTextView>(R.id.tv_apply_cancel).setOnClickListener {
            onCancelApplyClick()
        }
        view.findViewById<EmptyContainerView>(R.id.emptyContainerView).apply {
            updateEmptyRes(
                getString(com.dorvarex.velsanor.framework.R.string.room_apply_empty),
                R.drawable.ico_apply_empty
            )
            bindViewGroup(view.findViewById<RecyclerView>(R.id.rv_apply_list))
        }
    }

    private fun updateCancelVisibility(enable: Boolean) {
        requireView().findViewById<TypeCompatTextView>(R.id.tv_apply_cancel).visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * A null roomData leaves the title and rows unchanged. The title shows allApplyCount rather
     * than the row count: for example, a count of 12 with 5 entries in applyUserInfoList shows 12
     * in the title and 5 rows. Every row starts as LinkInviteStatus.EMPTY.
     */
    private fun updateApplyList(linkUserListAdapter: LinkUserListAdapter, roomData: VelsanorLiveplay.RoomData?) {
        roomData?.let {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_title).text =
                getString(com.dorvarex.velsanor.framework.R.string.live_apply_list_num, it.allApplyCount)
            val list = mutableListOf<UserInfoWithLinkStatus>()
            for (userInfo in it.applyUserInfoList) {
                list.add(UserInfoWithLinkStatus(LinkInviteStatus.EMPTY, userInfo))
            }
            linkUserListAdapter.setData(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCancelApplyClick() {
        RoomConsole.requestLinkList()
        // report the cancel action and the current apply count
        RoomStatReporter.reportResultCode("3", 0)
        // The count is read at click time and falls back to 0 if no room data has arrived yet.
        RoomStatReporter.reportCount(ZeusRoom.roomDataLiveData.value?.allApplyCount ?: 0)
        dismiss()
    }

    override fun getDialogTag(): String {
        return logTag
    }
}
