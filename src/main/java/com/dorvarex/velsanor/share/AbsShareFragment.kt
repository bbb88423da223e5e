/*
 * Base fragment for a share list of users, leaving data observation, view-model setup, empty-state
 * title and icon, and report position to subclasses. initViews builds the RecyclerView with an
 * InnerShareAdapter, and tapping a row opens that user's profile. initData starts observeData in
 * lifecycleScope, calls setupViewModel, then reads the ShareData argument, and subclasses push
 * rows through updateList. When the adapter calls sendInviteMsg, the fragment asks the video chat
 * service whether sharing to that uid is allowed. It then either disables that row or sends an IM
 * share message built from room details and ShareData.
 */
package com.dorvarex.velsanor.share

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.share.adapter.InnerShareAdapter
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.bean.AppShareData
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.layout_share_inner_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.Logger
import service.ServiceLocator

abstract class AbsShareFragment : AbsBaseFragment(), InnerShareAdapter.Callback {

    /**
     * Supplies imageUrl and schemeUri to sendInviteMsg; while it is null, empty strings are sent
     * for both.
     */
    private var shareData: ShareData? = null

    private val mEmptyView by lazy(LazyThreadSafetyMode.NONE) { createEmptyView() }

    private var innerAdapter: InnerShareAdapter? = null

    /**
     * Delegates to the subclass so each concrete page reports its own position.
     */
    override fun getReportPosition(): Int {
        return reportPosition()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The adapter and share data are dropped only in onDestroy, not in onDestroyView.
        innerAdapter = null
        shareData = null
        super.onDestroy()
    }

    override fun getRootViewLayoutResId() = R.layout.layout_share_inner_fragment

    override fun initViews(savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManagerWrapper(requireContext())
        recyclerView?.layoutManager = layoutManager
        innerAdapter = InnerShareAdapter()
        recyclerView?.adapter = innerAdapter
        // item click listener
        innerAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val userInfo = adapter.data[position] as AppShareData
            // The tapped row is cast to AppShareData, so any other item type in the adapter would
            // throw here.
            Logger.info(
                TAG,
                "setOnItemClickListener() position: $position, uid: ${userInfo.userInfo.uid}"
            )
            // If no IUserService is registered, the tap only logs.
            ServiceLocator.service(IUserService::class.java)?.toProfile(userInfo.userInfo.uid)
        }
        // callback
        innerAdapter?.setCallback(this)
        // emptyView
        (mEmptyView.parent as? ViewGroup)?.removeView(mEmptyView)
        // The lazy empty view is kept by this fragment, so it is first detached from any earlier
        // parent, because adding a view that still has a parent would throw.
        innerAdapter?.emptyView = mEmptyView
    }

    override fun initData() {
        // The coroutine belongs to the fragment's lifecycleScope and is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            observeData(this)
        }
        setupViewModel()
        // Without this argument, or if it holds null, shareData stays null.
        shareData = arguments?.getSerializable("key_share_data_bundle") as ShareData?
    }

    /**
     * 监听数据源变化
     */
    abstract suspend fun observeData(coroutineScope: CoroutineScope)

    /**
     * 初始化ViewModel相关的信息
     */
    abstract fun setupViewModel()

    /**
     * Replaces the whole list; an empty list makes the adapter show the empty view.
     */
    protected fun updateList(contactList: List<AppShareData>) {
        innerAdapter?.setNewData(contactList)
    }

    /**
     * 创建空视图
     */
    private fun createEmptyView(): EmptyListRetryContent {
        // Builds the empty state with the subclass title, an empty subtitle, a 72dp icon set 49dp
        // from the top, a hidden retry button, 12sp text and a black background.
        val emptyListRetryContent = EmptyListRetryContent(requireContext(), null, 0)
        emptyListRetryContent.showEmpty(emptyTitle(), "", emptyIconRes())
        emptyListRetryContent.setIconWidth(dpToPx(72).toFloat())
        emptyListRetryContent.setIconHeight(dpToPx(72).toFloat())
        emptyListRetryContent.setIconMarginTop(dpToPx(49).toFloat())
        // INVISIBLE hides the retry button but keeps its space in the layout.
        emptyListRetryContent.findViewById<Button>(com.dorvarex.velsanor.commonresource.R.id.btn_click).visibility = View.INVISIBLE
        emptyListRetryContent.setRefreshTvSize(12f)
        emptyListRetryContent.setRootViewBackgroundColor(Color.parseColor("#000000"))
        return emptyListRetryContent
    }

    override fun sendInviteMsg(uid: Long, callback: ((Boolean) -> Unit)?) {
        // The loading dialog is dismissed only in the callback; if the fragment has lost its
        // context by then, the callback returns before dismissing it and before invoking callback.
        LoadingDialogUtils.showLoadingDialog2(requireContext())
        ServiceLocator.service(IVideoChatService::class.java)?.isShareRoomEnable(uid) { it ->
            val ctx = context ?: return@isShareRoomEnable
            LoadingDialogUtils.dismissLoadingDialog2(ctx)
            Logger.info(TAG, "isShareRoomEnable resp $it")
            // A non-zero code means sharing is refused: the caller gets false, the service message
            // is toasted, and the row with this uid is marked disabled and redrawn.
            if (it.code != 0) {
                callback?.invoke(false)
                Logger.info(TAG, "分享限制")
                ToastUtil.showShortToast(it.message)
                (innerAdapter?.data?.find { item ->
                    (item as AppShareData?)?.userInfo?.uid == uid
                } as AppShareData?)?.isEnable = false
                innerAdapter?.notifyDataSetChanged()
                return@isShareRoomEnable
            }
            // live mode 1 is sent as 0, anything else as 1
            val liveModel =
                if (ServiceLocator.service(IVideoChatService::class.java)?.roomLiveMode == 1) 0 else 1
            val roomTitle = ServiceLocator.service(IVideoChatService::class.java)?.roomTitle ?: ""
            // A 14-character title becomes its first 10 characters plus "...", while the full
            // roomTitle is still passed as the message title.
            val title = if (roomTitle.length > 10) roomTitle.take(10) + "..." else roomTitle
            // Falls back to 0 when the video chat service is missing.
            val roomSid = ServiceLocator.service(IVideoChatService::class.java)?.roomSid ?: 0L
            // On this path the caller's callback is handed to the IM service, which reports the
            // send result.
            ServiceLocator.service(IIMChatService::class.java)?.sendShareMsg(
                uid,
                roomTitle,
                ctx.getString(com.dorvarex.velsanor.framework.R.string.room_invite_dialog_content, title),
                shareData?.imageUrl ?: "",
                shareData?.schemeUri ?: "",
                roomSid,
                liveModel,
                callback
            )
        }
    }

    /**
     * Read only once, when the lazy empty view is first built.
     */
    @DrawableRes
    protected abstract fun emptyIconRes(): Int

    protected abstract fun emptyTitle(): String

    /**
     * Value returned as the report position of this page.
     */
    protected abstract fun reportPosition(): Int

    /**
     * Log tag shared by every log line in this class.
     */
    companion object {
        private const val TAG = "AbsShareFragment"
    }
}
