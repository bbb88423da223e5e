/*
 * Shows, in a bottom sheet, the users barred from sending text in one channel, and hands unban and
 * profile clicks to a listener set by the host. The channel id comes from the arguments written by
 * newInstance, and the list is loaded once in onViewCreated. Each fetched user is tagged BANNED
 * before going to the adapter, and a successful unban removes that row. Dismissing the dialog
 * drops the listener, so later clicks reach nothing.
 */
package com.duowan.voice.room.more.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.room.roomlink.seat.apply.LinkUserListAdapter
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.utils.toUserInfoList
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlinx.android.synthetic.main.layout_dialog_bannedlist.*
import app.log2.Log2
import service.ServiceLocator
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * [BannedListDialog]
 * 禁言列表
 */
class BannedListDialog() : BaseBottomSheetDialog() {

    companion object {

        /**
         * The argument key for the channel id, written by newInstance and read in initView.
         */
        val sidKey = "KEY_SID"

        fun newInstance(sid: Long): BannedListDialog {
            return BannedListDialog().apply {
                val bundle = Bundle()
                bundle.putLong(sidKey, sid)
                arguments = bundle
            }
        }
    }

    override fun getDialogTag(): String = "BannedListDialog"

    private var adapter: LinkUserListAdapter? = null

    private var listener: BannedListOptionClickListener? = null

    fun setListener(listener: BannedListOptionClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log2.debug(getDialogTag(), "BannedListDialog onCreateView")
        return inflater.inflate(R.layout.layout_dialog_bannedlist, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After this, unban and profile clicks do nothing, and the host is no longer referenced by
        // the dialog.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        adapter = LinkUserListAdapter(context)
        rv_banned_list.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL, false
        )
        // also attaches the click listener and then hands this same adapter instance to the
        // RecyclerView.
        rv_banned_list.adapter = adapter?.also {
            it.clickListener = object : LinkUserListAdapter.OnLinkUserClickListner {
                override fun onOptionClick(userInfoWithLinkStatus: UserInfoWithLinkStatus, position: Int, isMic: Boolean) {
                    Log2.debug(getDialogTag(), "click remove")
                    //被屏蔽的禁言用户列表_用户/游客_取消屏蔽按钮
                    ServiceLocator.AxisService.getService(IWellato::class.java)
                        ?.sendEvent("20702", "0002")
                    // The row is removed only when the host's callback reports true; false, or a
                    // callback that is never invoked, leaves the list unchanged.
                    listener?.unBlockUserSpeaker(userInfoWithLinkStatus.userInfo.uid) { success ->
                        if (success) {
                            // launchWhenResumed holds the toast and row removal until the dialog
                            // is resumed, so a result that arrives while paused is applied later.
                            lifecycleScope.launchWhenResumed {
                                ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_unban_success))
                                it.removeItem(userInfoWithLinkStatus)
                            }
                        }
                    }
                }

                override fun onUserClick(userInfo: VelsanorUser.UserInfo) {
                    Log2.debug(getDialogTag(), "click item")
                    listener?.showUserCard(userInfo.uid, 17)
                }
            }
        }

        ecv_banned_list.bindViewGroup(rv_banned_list)

        arguments?.let {

            val sid = it.getLong(sidKey)
            Log2.info(getDialogTag(), "sid: $sid")
            // getLong returns 0 for a missing key, so an absent or zero id skips the request and
            // leaves the list empty.
            if (sid == 0L) {
                return
            }

            LiveSdk.sdkRepo.getTextDisabledUserInfoList(
                sid.toString(), object : ILiveCallback<Lpfm2ClientChannel.GetTextDisabledUserInfoListResp> {
                    override fun onDataLoaded(result: Lpfm2ClientChannel.GetTextDisabledUserInfoListResp) {
                        // The response can arrive after the fragment is detached; it is ignored in
                        // that case.
                        if(!isAdded){
                            return
                        }
                        // Only a zero code counts as success; any other code is dropped without
                        // logging.
                        if (0 == result.baseResp.code) {
                            val users = toUserInfoList(result.disabledUserInfo.toList())
                            Log2.info(getDialogTag(), "getDisableUsers success , users = $users")

                            // An empty result returns early, so the adapter keeps whatever it
                            // already shows.
                            if(users.isNullOrEmpty()){
                                return
                            }
                            context?.let {
                                val userInfoWithLinkStatusList = mutableListOf<UserInfoWithLinkStatus>()
                                users.forEach { userInfo ->
                                    userInfoWithLinkStatusList.add(UserInfoWithLinkStatus(LinkInviteStatus.BANNED, userInfo))
                                }
                                // The data reaches the adapter only while the dialog is resumed,
                                // the same as the unban path.
                                lifecycleScope.launchWhenResumed {
                                    adapter?.setData(userInfoWithLinkStatusList)
                                }
                            }
                        }
                    }

                    // A failure is only logged, and the list stays as it was.
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Log2.error(getDialogTag(), "getDisableUsers fail,errorCode = $errorCode,ex = $desc")
                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Same effect as setListener: either method replaces the current listener.
     */
    fun setOptionClickListener(listener: BannedListOptionClickListener?) {
        this.listener = listener
    }

    interface BannedListOptionClickListener     {

        fun showUserCard(uid: Long, origin: Int)

        /**
         * The dialog always passes a non-null callback here and removes the row only when it
         * receives true.
         */
        fun unBlockUserSpeaker(uid: Long, callback: ((Boolean) -> Unit)?)
    }
}
