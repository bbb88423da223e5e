/*
 * Shows a bottom sheet, half the screen tall, that lists the room's managers and channel users,
 * and lets the adapter add or remove managers through LiveSdk. A change to the view model's
 * channel list or to ZeusRoom.managersLiveData triggers a rebuild. The rebuild reads the current
 * managersLiveData value, fetches the first page of channel users, and merges the two in
 * updateManagerList. The merged list goes into managerFlow, whose collector shows a one-time toast
 * when no entry has role 150 or 200 and diffs the list into the adapter.
 */
package com.duowan.voice.room.more.settings

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.AccountManager
import app.log2.Log2
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusViewModel
import com.duowan.voice.zeus.repo.ZeusEventHandler
import com.duowan.voice.zeus.repo.ZeusUsersRepository
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlin.coroutines.resume
import kotlinx.android.synthetic.main.dialog_managers_setting.*
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class RoomManagersDialog: BaseDialog() {
    /**
     * Passed as the first argument to both editChannelManager and getChannelUsers, and it stays 0
     * unless the caller sets it before those requests run.
     */
    var currentUid = 0L
    private val viewModel by activityViewModels<ZeusViewModel>()
    private val logTag = "RoomManagersDialog"
    internal val adapter = RoomManagersAdapter()
    /**
     * Set when the collector handles its first list, so the no-managers toast appears at most once
     * per dialog instance.
     */
    var managersLoaded = false
    /**
     * Starts with an empty list, which the collector drops. Because this is a StateFlow, emitting
     * a list equal to the current value never reaches the collector.
     */
    val managerFlow = MutableStateFlow<List<ManagersItem>>(mutableListOf<ManagersItem>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //点击外部可销毁
        isCancelable = true
        //设置弹窗背景样式
        setStyle(STYLE_NO_TITLE, R.style.UserCardBottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val dlg = dialog!!
        //设置成空的  白边去掉
        dlg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dlg.setCanceledOnTouchOutside(true)
        if (dlg.window != null) {
            dlg.window!!.attributes.windowAnimations = com.dorvarex.velsanor.commonresource.R.style.DialogAnimation
        }
        // The layout is inflated with no parent, so its root layout params are ignored; onStart
        // sizes the window instead.
        return inflater.inflate(com.duowan.voice.videochat.R.layout.dialog_managers_setting, null)
    }

    override fun onStart() {
        super.onStart()

        //设置对话框大小
        val window = dialog?.window
        if (window != null) {
            // The height comes from the system display, so on a 2000-pixel-tall screen the window
            // is 1000 pixels tall, full width, and pinned to the bottom.
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight / 2
            )
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        room_rv_managers.layoutManager = LinearLayoutManager(requireContext())
        room_rv_managers.adapter = adapter

        room_tv_explains.setOnClick {
            val fragTag = "ManagerTipsFragment"
            // Any existing fragment under this tag is removed synchronously first, so repeated
            // taps leave only one; the new one is also added to the back stack.
            var managerTipsFragment = childFragmentManager.findFragmentByTag(fragTag)
            managerTipsFragment?.let {
                childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }

            childFragmentManager.beginTransaction()
                .add(com.duowan.voice.videochat.R.id.room_manager_dialog, RoomManagerExplainFragment(), fragTag)
                .addToBackStack(fragTag)
                .commit()
        }

        // Resumes with true when the SDK returns data and false on its error callback. On data it
        // also requests an admin-list reload and toasts the response's error, so a response
        // carrying an error code still resumes true.
        adapter.removeMgr = {
            suspendCancellableCoroutine { cont ->
                LiveSdk.sdkRepo.editChannelManager(currentUid, it,false, object : ILiveCallback<Lpfm2ClientChannel.EditChannelManagerResp> {
                    override fun onDataLoaded(data: Lpfm2ClientChannel.EditChannelManagerResp) {
                        ZeusEventHandler().loadAdminList()
                        showEditError(data)
                        cont.resume(true)
                        Log2.info(logTag, "to user $it true")
                    }
                    override fun onDataNotAvailable(errCode: Int, errMessage: String) {
                        cont.resume(false)
                        Log2.info(logTag, "to user $it false")
                    }
                })
            }
        }
        // Unlike removeMgr, this resumes with a (code, message) pair so the adapter can judge the
        // outcome. The pair comes from the response's baseResp on data, or from the error
        // callback.
        adapter.toBeMgr = {
            suspendCancellableCoroutine {cont->
                LiveSdk.sdkRepo.editChannelManager(currentUid, it,true, object : ILiveCallback<Lpfm2ClientChannel.EditChannelManagerResp> {
                    override fun onDataLoaded(data: Lpfm2ClientChannel.EditChannelManagerResp) {
                        ZeusEventHandler().loadAdminList()
                        showEditError(data)
                        cont.resume(Pair(data.baseResp.code, data.baseResp.message))
                        Log2.info(logTag, "editChannelManager $it true")
                    }
                    override fun onDataNotAvailable(errCode: Int, errMessage: String) {
                        cont.resume(Pair(errCode, errMessage))
                        Log2.info(logTag, "editChannelManager $it false")
                    }
                })
            }
        }

        // Both observers start the same rebuild, and neither passes on the list it receives. Each
        // reads managersLiveData's current value instead.
        viewModel.channelList.observe(viewLifecycleOwner, { info ->
            onMemberListChanged(info)
        })
        // distinctUntilChanged skips updates that are equal to the previous value.
        ZeusRoom.managersLiveData.distinctUntilChanged().observe(viewLifecycleOwner) { info ->
            onManagerListChanged(info)
        }
        lifecycleScope.launch {
            // Collection runs in the fragment's lifecycleScope. drop(1) skips the initial empty
            // list, so the toast check only sees lists built by updateManagerList.
            managerFlow.drop(1)
                .collect {
                    var hasManager = false
                    it.forEach {
                        // Only items whose info is a SimpleUserInfo are checked, so the header
                        // item, which carries an Int, fails the cast and is skipped.
                        val userInfo = it.info as? SimpleUserInfo
                        userInfo?.let {
                            if (it.role.contains(150) || it.role.contains(200)) hasManager = true
                        }
                    }
                    if (!managersLoaded) {
                        managersLoaded = true
                        if (!hasManager) {
                            ToastUtil.showToastRes(R.string.room_manager_no_mgrs)
                        }
                    }
                    Log2.debug(logTag, "setup data :${it.size}")
                    // Both callbacks compare whole items by equality, so an item whose contents
                    // changed is diffed as a removal plus an insertion, not an in-place update.
                    adapter.setNewDiffData(object : BaseQuickDiffCallback<ManagersItem>(it) {
                        override fun areItemsTheSame(oldItem: ManagersItem, newItem: ManagersItem): Boolean {
                            return oldItem == newItem
                        }

                        override fun areContentsTheSame(oldItem: ManagersItem, newItem: ManagersItem): Boolean {
                            return oldItem == newItem
                        }
                    })
                }
        }
        // Requests the admin list once, after the observers and the collector are in place.
        ZeusEventHandler().loadAdminList()
    }

    /**
     * Builds the adapter's list in four steps. First come entries from the first list as type 0,
     * with the logged-in user moved to the front. Then comes a type 1 header holding a count,
     * followed by type 2 entries from the second list that are neither the logged-in user nor
     * already in the first list. A null list adds nothing, and the header is always added, with a
     * count of 0 when nothing follows.
     */
    private fun updateManagerList(members: List<Lpfm2ClientChannel.ChannelUser>?, managers: List<Lpfm2ClientChannel.ChannelUser>?) {
        val list = arrayListOf<ManagersItem>()
        val ids = arrayListOf<Long>()
        val myUid = AccountManager.getLoggedInUserId()
        members?.forEach {
            // The current user's entry always comes first.
            if (it.user.uid == myUid) {
                list.add(ManagersItem(convertUserInfo(it), 0))
            }
        }

        members?.forEach {
            if (it.user.uid != myUid) {
                // Everyone except the current user follows in the server's order, and their
                // uids are kept so the second list can skip them.
                list.add(ManagersItem(convertUserInfo(it), 0))
                ids.add(it.user.uid)
                it.user.uid.compareTo(AccountManager.getLoggedInUserId())

            }
        }
        val managerList = ArrayList<ManagersItem>()
        // Only uids already seen in the first list are skipped here; repeats within the second
        // list itself are kept.
        managers?.forEach {
            if (it.user.uid != myUid) {
                val item = ManagersItem(convertUserInfo(it), 2)
                if (ids.contains(it.user.uid)) return@forEach
                managerList.add(item)
            }
        }
        // A type-1 header item carrying the count of the type-2 entries that follow it. For
        // example, with members [me, A, B] and managers [A, C], the list is me, A, B, header(1),
        // C.
        list.add(ManagersItem(managerList.size, 1))
        list.addAll(managerList)
        // The emit runs in a new coroutine, so the flow updates only after this method returns.
        lifecycleScope.launch {
            managerFlow.emit(list)
        }
    }

    /**
     * Requests only the first page of up to 100 users and returns the second element of the
     * repository's pair, so users beyond that page are not shown.
     */
    private suspend fun fetchCurrentMembers(): List<Lpfm2ClientChannel.ChannelUser>? {
        val repo = ZeusUsersRepository()
        val info = repo.getChannelUsers(currentUid, page = 1, pageSize = 100)
        return info.second
    }

    /**
     * Codes 15025 and 15048 map to fixed string resources. Any other code, including a success
     * code, shows the server message when it is non-empty.
     */
    private fun showEditError(data: Lpfm2ClientChannel.EditChannelManagerResp) {
        when(data.baseResp.code) {
            15025 -> {
                ToastUtil.showToastRes(R.string.no_operation_permission)
            }
            15048 -> ToastUtil.showToastRes(R.string.maximum_room_administrators)
            else -> {
                val message = data.baseResp.message
                if (!TextUtils.isEmpty(message)) ToastUtil.showShortToast(message)
            }
        }
    }

    /**
     * Launched so the repository call can suspend. If both observers fire close together, two
     * rebuilds run and each emits its own list.
     */
    private fun onMemberListChanged(list: List<Lpfm2ClientChannel.ChannelUser>?) {
        lifecycleScope.launch {
            val members = ZeusRoom.managersLiveData.value?.toList()
            val managers = fetchCurrentMembers()
            updateManagerList(members, managers)
        }
    }

    private fun onManagerListChanged(members: List<Lpfm2ClientChannel.ChannelUser>?) {
        lifecycleScope.launch {
            val members = ZeusRoom.managersLiveData.value?.toList()
            val managers = fetchCurrentMembers()
            updateManagerList(members, managers)
        }
    }


    /**
     * Returns the same string that serves as the log tag.
     */
    override fun getDialogTag() = logTag

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
