/*
 * Shows a bottom-to-top dialog that lists old friends from the notice held by the activity-scoped
 * MainViewModel. A female user can jump to the intimate IM tab, and a male user can pick friends
 * and greet them all with one tap. onCreate must run first so both view models exist.
 * onViewCreated then reads the notice's current value once and, only if it is present, wires the
 * buttons and fills the RecommendUserAdapter grid. The items' picked flags are shared state: item
 * taps toggle them, and getSelectedUserIds feeds both the analytics report and
 * handleMaleOneKeySend, which sends through OldFriendViewModel and reacts to its result code.
 */
package com.dorvarex.velsanor.home.oldfriend

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.MainViewModel
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import app.auth.AccountManager
import kotlinx.android.synthetic.main.home_old_friend_dialog_layout.*
import app.log2.Log2
import app.vip2.isCurrentUserMale
import service.ServiceLocator
import tv.athena.core.sly.Sly

class OldFriendDialog : BaseDialog(), IDialog {
    /**
     * Set through setDismissListener and invoked from onDismiss, so the caller hears about every
     * dismissal path, whether it is the close button, a successful send, a back press or a tap
     * outside.
     */
    private var dismissListener: (() -> Unit)? = null
    private lateinit var mOldFriendViewModel: OldFriendViewModel

    /**
     * Created in initRecommendUsers, so it stays null when the notice is missing; the click
     * handlers that use it with !! are only installed in that same branch.
     */
    private var adapter: RecommendUserAdapter? = null
    private var mainViewModel: MainViewModel? = null

    companion object {
        const val TAG = "OldFriendDialog"
    }

    /**
     * Used as the log tag and returned by getDialogTag, so changing it also changes the tag the
     * dialog is identified by.
     */
    var logTag = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so this dialog reads the same old-friend notice that the host
        // screen loaded, rather than a fresh empty model.
        mainViewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
        // Scoped to this fragment, so the send-hello request state lives only as long as the
        // dialog.
        mOldFriendViewModel = ViewModelProviders.of(this).get(OldFriendViewModel::class.java)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.Common_Dialog_Fullscreen_BottomToTop)

        Sly.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Log2.info(logTag, "onCreateView")
        return inflater.inflate(R.layout.home_old_friend_dialog_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()

        // Done after super.onStart because the dialog window is set up by then; full width with
        // wrap-content height keeps the sheet as tall as the grid height chosen in
        // initRecommendUsers.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the LiveData value once instead of observing it; if there is no notice yet,
        // neither button gets a listener and the list stays empty.
        mainViewModel?.getOldFriendNotice()?.value?.let { noticeResp ->
            dialog_close.setOnClick {
                // Send type 2 marks the close action in the report; the operation button reports
                // 1.
                reportOldFriendSend(noticeResp, 2)
                dismissAllowingStateLoss()
            }
            // Only genders 0 and 1 configure the operation button; any other value, or a missing
            // user, leaves it with its layout defaults and no click handler.
            val gender = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
            when (gender) {
                // female: open the intimate tab of the IM page
                0 -> {
                    old_friend_operation_btn.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_photo_text_msg_detail_btn)
                    old_friend_operation_btn.setOnClick {
                        reportOldFriendSend(noticeResp, 1)
                        ServiceLocator.getService(IHomeService::class.java)?.toHome(requireActivity(), null, FragmentTab.IM.value, FragmentTab.IM_INTIMATE.value)
                        dismissAllowingStateLoss()
                    }
                }
                // male: say hello to the selected users
                1 -> {
                    old_friend_operation_btn.setText(if (noticeResp.free) com.dorvarex.velsanor.framework.R.string.free_one_key_send_hello else com.dorvarex.velsanor.framework.R.string.one_key_send_hello)
                    old_friend_operation_btn?.setOnClickWithNetworkCheck {
                        reportOldFriendSend(noticeResp, 1)
                        // adapter is already set by the time a click can arrive, because
                        // initRecommendUsers runs right after this listener is installed.
                        handleMaleOneKeySend(adapter!!.getSelectedUserIds())
                    }
                }
            }

            initRecommendUsers(noticeResp)

        }
        // Logged on every view creation, whether or not a notice was available.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20112", "0001")
    }

    /**
     * Built on first access in initRecommendUsers; NONE skips locking, which relies on that access
     * happening on the main thread.
     */
    private val mEmptyView by lazy(LazyThreadSafetyMode.NONE) { createEmptyView() }
    private fun createEmptyView() = let {
        val emptyView = EmptyListRetryContent(requireContext(), null, 0)
        // Starts in the loading state, so an empty adapter shows a spinner rather than a retry
        // prompt.
        emptyView.showLoading()
        emptyView
    }

    fun showDialog(context: Context?) {
        // Without a context there is nothing to attach the dialog to, so the call is only logged.
        if (context == null) {
            Log2.info(TAG, "old friend show context is null.")
            return
        }
        show(context)
    }

    private fun reportOldFriendSend(resp: VelsanorNotice.OldFriendLoginNoticeResp, sendType: Int) {
        val selectUsers = adapter!!.getSelectedUserIds()
        // Falls back to 2 when the user service or user info is unavailable, so the report always
        // carries a gender value.
        val myGender = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 2
        val map: HashMap<String, String> = HashMap()
        map["key1"] = AccountManager.getLoggedInUserId().toString()
        // key2 holds the list's toString form, e.g. "[101, 205]", and key3 its size, 2.
        map["key2"] = selectUsers.toString()
        map["key3"] = selectUsers.size.toString()
        map["key4"] = myGender.toString()
        map["key5"] = sendType.toString()
        map["key6"] = if (resp.free) {
            "1"
        } else {
            "2"
        } //已赠送 未赠送
        Log2.info(logTag, "Property is $map.")

        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20112", "0002", map)
    }

    private fun initRecommendUsers(resp: VelsanorNotice.OldFriendLoginNoticeResp) {
        // Every cell gets a fixed 95dp image height; the check mark is shown only to male users,
        // matching the only case where taps toggle selection.
        adapter = RecommendUserAdapter(R.layout.home_batch_hello_item_layout, DimenUtil.dpToPx(95), showCheckBox = isCurrentUserMale())
        if (isCurrentUserMale()) {
            adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
                val allItems = this.adapter?.data ?: ArrayList()
                // The bounds check guards against a click position that no longer maps to an item
                // in the data list.
                if (i < allItems.size) {
                    val originPicked = allItems[i].picked
                    this.adapter?.data?.get(i)?.apply {
                        picked = !originPicked
                    }
                    // Redraws only the tapped item so its check state reflects the toggled
                    // picked.
                    this.adapter?.notifyItemChanged(i)
                }
            }
        }

        // Three fixed columns; with equal cell heights the staggered layout lines rows up like a
        // regular grid.
        old_friend_list.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        old_friend_list.adapter = adapter
        val space = DimenUtil.dpToPx(11)
        old_friend_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Each side gets half of 11dp, so two neighbouring cells together leave an 11dp
                // gap, while the outer edges get only half of it.
                outRect.left = space / 2
                outRect.right = space / 2
                outRect.top = space / 2
                outRect.bottom = space / 2
            }
        })
        adapter?.setEmptyView(mEmptyView)

        // Height steps by row count for three columns: up to 3 friends is one row at 107dp, 4 to 6
        // is 230dp, and 7 or more is capped at 258dp, with the list scrolling beyond that. For
        // example, 5 friends give 230dp.
        val userSize = resp.oldFriendList.size
        when {
            userSize < 4 -> {
                RecyclerUtils.setRecyclerHeight(old_friend_list, DimenUtil.dpToPx(107))
            }
            userSize < 7 -> {
                RecyclerUtils.setRecyclerHeight(old_friend_list, DimenUtil.dpToPx(230))
            }
            else -> {
                RecyclerUtils.setRecyclerHeight(old_friend_list, DimenUtil.dpToPx(258))
            }
        }
        adapter?.addData(OldFriendItem.fromUserInfos(resp?.oldFriendList?.toList() ?: ArrayList()))
    }

    private fun handleMaleOneKeySend(users: List<Long>?) {
        // Nothing picked means nothing to send, so a toast asking for a selection is shown and no
        // request is made.
        if (users.isNullOrEmpty()) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.old_friend_send_select_count_tips)
            return
        }
        val selectUsers = ArrayList<OldFriendViewModel.RandomSendHelloUser>()
        // Re-reads the notice so each picked uid can be matched to its friend entry and its
        // greeting tips; null tips become empty strings.
        val resp = mainViewModel?.getOldFriendNotice()?.value
        resp?.let {
            it.oldFriendList?.let { oldFriendList ->
                users.forEach { targetUid ->
                    val targetUser = oldFriendList.find { it.uid == targetUid }
                    // A picked uid with no matching entry in the current notice is silently
                    // dropped.
                    if (null != targetUser)
                        selectUsers.add(OldFriendViewModel.RandomSendHelloUser(targetUid, targetUser.senderTip
                                ?: "", targetUser.recverTip ?: ""))
                }
            }
        }
        Log2.info(logTag, "selectUsers size:${selectUsers.size}")
        // Covers the case where every picked uid was dropped above, so the user gets the same hint
        // as for an empty selection.
        if (selectUsers.isNullOrEmpty()) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.old_friend_send_select_count_tips)
            return
        }
        LoadingDialogUtils.showLoadingDialog2(activity)
        // Result 1 closes the dialog with a success toast, and -2 opens the charge dialog with the
        // say-hello source while the dialog stays open. Any other code only gets reported.
        mOldFriendViewModel.sendRandomHello(selectUsers, OldFriendViewModel.defaultCode) { sendResult ->
            when (sendResult) {
                1 -> {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.old_friend_send_hello_suc)
                    dismissAllowingStateLoss()
                    Log2.info(logTag, "handleMaleOneKeySend success.")
                }
                -2 -> {
                    Log2.info(logTag, "handleMaleOneKeySend failed, show charge.")
                    ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(activity, source = IPaySource.SAYHELLO)
                }
            }
            // Reported and the loading dialog cleared for every result code, including the paths
            // that showed no UI above.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20112", "0012", sendResult.toString())
            LoadingDialogUtils.dismissLoadingDialog2(activity)
        }
    }

    /**
     * itemWidth is stored but not read by the shown code; image width comes from itemSize instead.
     */
    class RecommendUserAdapter(
            layoutResId: Int,
            val itemHeight: Int? = 0,
            private val itemWidth: Int? = 0,
            val showCheckBox: Boolean? = true
    ) : BaseQuickAdapter<OldFriendItem, BaseViewHolder>(layoutResId) {

        private val spanCount: Int
        private var itemSize: Int

        init {
            // calcItemSize() runs before spanCount is assigned
            itemSize = calcItemSize()
            spanCount = DimenUtil.dipToPx(11f)
        }

        /**
         * Splits the real screen width into three columns after subtracting four times spanCount,
         * then takes 10dp off each. For example, a 1080px width minus 0 gives 360px less 10dp.
         */
        private fun calcItemSize(): Int {
            val screenWidth = DimenUtil.getRealWidth()
            val margins = spanCount * 4
            val width = screenWidth - margins
            return width / 3 - DimenUtil.dpToPx(10)
        }

        /**
         * Returns the uids of picked items in list order, or a new empty list when there is no
         * data.
         */
        fun getSelectedUserIds(): List<Long> {
            return data?.let {
                when (it.isEmpty()) {
                    true -> arrayListOf()
                    else -> {
                        data?.filter { it.picked }?.map { it.uid }?.toList()
                    }
                }
            }!!
        }

        override fun convert(helper: BaseViewHolder, item: OldFriendItem) {
            val ivAva: ImageView = helper.getView<RoundCornerImageView>(R.id.batch_hello_item_cover)
            // A non-zero itemHeight wins, a null one gives height 0, and only an explicit 0 falls
            // back to the computed itemSize. With the 95dp the dialog passes, every image is 95dp
            // tall.
            val height: Int = if (itemHeight == null || itemHeight != 0) {
                itemHeight ?: 0
            } else {
                itemSize
            }
            ivAva.layoutParams.height = height
            // Loads the image at itemSize wide by the chosen height, so the request matches the
            // cell's column width.
            ivAva.loadImage(item.avatarUrl, itemSize, height)
            helper.setText(R.id.batch_hello_item_text, item.nickName)
            val checkStatus = helper.getView<View>(R.id.batch_hello_check_status)
            // The isSelected state of the check view mirrors picked, so notifyItemChanged after a
            // toggle is enough to redraw it.
            if (!(showCheckBox).isTrue()) {
                checkStatus?.apply {
                    visibility = View.GONE
                }
            } else {
                checkStatus?.visibility = View.VISIBLE
                checkStatus?.isSelected = item.picked
            }

        }
    }

    override fun canReplace() = false

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun showByManager(fragment: Fragment) {

    }

    /**
     * Shows through showDialog with the activity and reports true to the caller.
     */
    override fun showByManager(act: FragmentActivity) = let {
        showDialog(act)
        true
    }

    override fun getDialogTag() = logTag

}
