/*
 * Shows the intimate-contact session list in a paged RecyclerView, fed by an activity-scoped
 * ChatSessionListViewModel whose intimateSessionListData is pushed into the adapter. Loading waits
 * for HMR to be Opened: onResume either loads at once or sets loadPending, and the
 * IMOpenStatusEvent handler runs the deferred load, or on close empties the list and clears
 * viewReady so a later load runs again. loadData requests data only once per viewReady cycle and
 * configures the empty view, while the refresh listener and the data observer switch between the
 * empty view and the list. Header controls toggle an online filter and time-versus-intimacy
 * ordering; the isFromFateRecommend argument hides them and uses another empty message.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingLoadState
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.event.SessionPageSelectEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.InvisibleChangeEvent
import com.dorvarex.velsanor.im.impl.IntimacyConfigRepository
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.session.ChatSessionListViewModel
import com.dorvarex.velsanor.im.ui.session.holder.SessionItemHolder
import com.syroren.im.HMR
import auth.AccountUtil
import prefs.CommonPreferences
import app.log2.Log2
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class IntimateSessionFragment : AbsBaseFragment() {

    /**
     * Set in initData from the activity's ViewModelProvider, so the instance is shared across that
     * activity; it stays null until then, which is why every use is a safe call.
     */
    private var viewModel: ChatSessionListViewModel? = null

    companion object {
        private const val TAG = "IntimateSessionFragment"
    }

    /**
     * Lazily built on first access; initViews attaches it to the list, and both pull-to-refresh
     * and load-more are switched on here.
     */
    private val sessionAdapter by lazy {
        SessionAdapter(arrayOf(SessionItemHolder())).apply {
            setRefreshEnabled(true)
            setLoadMoreEnabled(true)
        }
    }

    /** Hummer 未打开时挂起的加载，打开后再执行 */
    private var loadPending = false
    /**
     * Invoked with true when a finished refresh leaves the adapter empty and false when it has
     * items; the data observer in initData does not call it.
     */
    var emptyStateListener:((isEmpty:Boolean)->Unit)? = null
    /* 是否来自于缘分推荐 */
    private var fromFateRecommend: Boolean = false

    /**
     * On close the list is emptied and viewReady is cleared, so the next loadData requests data
     * again; on open a load postponed by onResume runs, with loadPending cleared first so it runs
     * once.
     */
    @MessageBinding
    fun onIMOpenEvent(event: IMOpenStatusEvent) {
        Log2.info(logTag, "onIMOpenEvent $event")
        if (!event.isOpen) {
            sessionAdapter.setListData(lifecycleScope, mutableListOf())
            viewReady = false
        } else {
            if (loadPending) {
                Log2.info(logTag, "loadData after Hummer Open")
                loadPending = false
                loadData()
            }
        }
    }

    /**
     * The affected user is the other party: if the logged-in user is the operator the relative uid
     * is used, otherwise the operator uid. Every item is scanned and the last match wins, then
     * only that row is redrawn; e.g. with five items and the match at position 3, only item 3 is
     * rebound. The cast assumes each adapter item is a SessionWithUsers.
     */
    @MessageBinding
    fun onInvisibleChangeEvent(event: InvisibleChangeEvent) {
        Log2.info(logTag, "onOnlineInvisibleEvent received event $event.")
        val uid = if (event.operatorUid == AccountUtil.getLoggedInUserId()) {
            event.relativeUid
        }else {
            event.operatorUid
        }
        var index = -1
        repeat(sessionAdapter.itemCount) {
            val sessionWithUsers = sessionAdapter.getItemAt(it) as SessionWithUsers
            sessionWithUsers.user?.run {
                if (uid == this.uid) {
                    index = it
                }
            }
        }
        if (index != -1) {
            Log2.info(logTag, "onOnlineInvisibleEvent $index changed.")
            sessionAdapter.notifyItemChanged(index)
        }
    }

    override fun getRootViewLayoutResId() = R.layout.im_fragment_intimate_session

    /**
     * When HMR is not Opened the load is only flagged through loadPending; when it is, loadData
     * runs (a no-op after the first time) and the login status of listed users is synced on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        Log2.info(logTag, "onResume")

        if (HMR.getState() != HMR.State.Opened) {
            Log2.info("SessionListFragment", "loadDataFailWhenHummerNotOpen")
            loadPending = true
        } else {
            loadData()
            viewModel?.run {
                syncIntimateSessionUserLoginStatus()
            }
        }
    }

    /**
     * viewReady makes repeated resumes skip the request; the ordering is set on the view model
     * before the list is fetched, and the intimacy hot list is synced alongside.
     */
    private fun loadData() {
        if (!viewReady) {
            Log2.info(logTag, "loadData 第一次页面真实展示才请求数据")
            viewReady = true
            viewModel?.run {
                switchIsOrderByIntimate(fromFateRecommend)
                getIntimateSessionListData()
                syncUserIntimacyHotList()
            }
            updateEmptyState()
        }
    }

    /**
     * Wires the list, its item actions, the empty-state toggling and the two header controls;
     * change animations are turned off so notifyItemChanged rebinds a row without a cross-fade.
     */
    override fun initViews(bundle: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_intimate_session)
        recyclerView.adapter = sessionAdapter
        recyclerView.layoutManager = LinearLayoutManagerWrapper(requireContext())
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Only items of view type 1 open a chat; the source is ROOM_DIALOG when the adapter
        // reports it is inside a room dialog, else INTIMATE, and the current ordering flag is
        // passed along.
        sessionAdapter.setOnItemClickListener { _, _, i ->

            if (sessionAdapter.getItemViewType(i) == 1) {
                val item: SessionWithUsers = sessionAdapter.getItemAt(i) as SessionWithUsers
                Log2.info(logTag, "[setOnItemClickListener] ${item.user?.uid}")
                ChatActivity.launch(
                    context = activity,
                    sessionUid = item.session.sessionUid,
                    from = if (sessionAdapter.isInRoomDialog()) {
                        ChatFrom.ROOM_DIALOG
                    } else {
                        ChatFrom.INTIMATE
                    },
                    isFromIntimateList = true,
                    orderByIntimate = viewModel?.isOrderByIntimateLiveData?.value,
                )
            }
        }

        // Long press on a session asks for confirmation in a dialog and, only on confirm, deletes
        // that session through IMDataRepository.
        sessionAdapter.setOnItemLongClickListener { _, _, i ->
            val itemAt = sessionAdapter.getItemAt(i)
            if (itemAt is SessionWithUsers) {
                val content = getString(com.dorvarex.velsanor.framework.R.string.im_delete_chat_session)
                CommonDialog.Builder()
                    .setContent(content)
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            IMDataRepository.deleteSession(itemAt.session)
                        }
                    })
                    .build()
                    .show(this)
            }
        }

        // Reacts only to Loaded states: an empty adapter shows the empty view and hides the list,
        // otherwise the reverse. Views are looked up through view?, so nothing happens once the
        // view is gone.
        sessionAdapter.addOnRefreshStateListener {
            Log2.info(logTag, "addOnRefreshStateListener")
            if(it is PagingLoadState.Loaded) {
                if (sessionAdapter.itemCount == 0) {
                    view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setVisible()
                    view?.findViewById<RecyclerView>(R.id.rv_intimate_session)?.setGone()
                    emptyStateListener?.invoke(true)
                    Log2.info(logTag, "empty_list_retry visible")
                } else {
                    view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setGone()
                    view?.findViewById<RecyclerView>(R.id.rv_intimate_session)?.setVisible()
                    emptyStateListener?.invoke(false)
                    Log2.info(logTag, "empty_list_retry gone")
                }
            }
        }

        // The icon's selected state is the filter flag: each tap flips it, hands it to
        // updateIntimateFilter and reports "1" when on and "2" when off.
        requireView().findViewById<LinearLayout>(R.id.ll_online_session).run {
            setOnClickListener {
                val iv = requireView().findViewById<ImageView>(R.id.iv_online_session)
                iv.isSelected = !iv.isSelected
                viewModel?.updateIntimateFilter(iv.isSelected)
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30201", "0011", if(iv.isSelected)"1" else "2")
            }
        }

        // Flips the ordering flag, persists it as "isOrderByIntimate" and re-sorts with the
        // current first session as anchor, if there is one.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_orderby).run {
            setOnClickListener {
                viewModel?.isOrderByIntimateLiveData?.run {
                    // A null value stays null here, and is then saved as false.
                    val newValue = value?.not()
                    value = newValue
                    CommonPreferences.getOrCreate()?.putBoolean("isOrderByIntimate", value == true)
                    val currentHead =
                        if(sessionAdapter.itemCount>0 && sessionAdapter.getItemAt(0) is SessionWithUsers) {
                            (sessionAdapter.getItemAt(0) as SessionWithUsers).session
                        } else {
                            null
                        }
                    viewModel?.switchIsOrderByIntimate(fromFateRecommend, currentHead)
                    // The scroll is posted 300 ms later instead of run at once.
                    requireView().findViewById<RecyclerView>(R.id.rv_intimate_session).postDelayed({
                        scrollListToTop()
                    }, 300)
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("30201", "0015", if(value==false)"1" else "2")
                }
            }
        }
    }

    /**
     * The delayed post can fire after the fragment is no longer added, in which case the scroll is
     * skipped.
     */
    private fun scrollListToTop() {
        if(isAdded) {
            requireView().findViewById<RecyclerView>(R.id.rv_intimate_session).scrollToPosition(0)
        }
    }

    override fun initData() {
        super.initData()

        // Activity scope, so this fragment sees the same list and ordering state as the activity's
        // other users of this view model.
        viewModel = ViewModelProvider(requireActivity())[ChatSessionListViewModel::class.java]
        // 按时间排序还是按亲密度
        viewModel?.isOrderByIntimateLiveData?.observe(this) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_orderby).text = getString(
                if(it) com.dorvarex.velsanor.framework.R.string.orderby_intimate else com.dorvarex.velsanor.framework.R.string.orderby_updatetime)
        }
        // Null emissions skip the adapter update but still run the visibility check; when items
        // exist the empty view is hidden and the list shown, each only if it is not already in
        // that state.
        viewModel?.intimateSessionListData?.observe(this) {
            if (it != null) {
                sessionAdapter.setPagingData(lifecycleScope, it)
            }
            Log2.info(logTag, "intimateSessionListData size= ${sessionAdapter.itemCount}")
            if (sessionAdapter.itemCount > 0) {
                if (requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry).isGone.not()) {
                    requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry).setGone()
                }
                if (requireView().findViewById<RecyclerView>(R.id.rv_intimate_session).isVisible.not()) {
                    requireView().findViewById<RecyclerView>(R.id.rv_intimate_session).setVisible()
                }
            }
        }
    }
    /**
     * The log tag is also returned as this fragment's tags string.
     */
    override fun getLogTag(): String = TAG
    override fun getTags(): String = logTag

    /**
     * Reads the fate-recommend flag from arguments, then sets up the empty view. In that mode the
     * order, filter and divider views are hidden and a message without a button is shown, icon
     * pushed down 127 dp; otherwise the message is formatted with the intimacy list limit and
     * offers a chat button.
     */
    private fun updateEmptyState() {
        if (arguments?.containsKey("isFromFateRecommend") == true) {
            fromFateRecommend = requireArguments().getBoolean("isFromFateRecommend", false)
        }
        if(fromFateRecommend) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_orderby).setGone()
            requireView().findViewById<LinearLayout>(R.id.ll_online_session).setGone()
            requireView().findViewById<View>(R.id.view_interval).setGone()
            requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.run {
                val emptyContent =
                    getString(com.dorvarex.velsanor.framework.R.string.temporary_nothing_recommend)
                val icoDefault = com.dorvarex.velsanor.framework.R.drawable.ico_list_empty
                showEmptyWithoutBtn(emptyContent, "", icoDefault)
            }
            requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry).setIconMarginTop(dpToPx(127))
        } else {
            view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.run {
                val emptyContent =
                    getString(
                        com.dorvarex.velsanor.framework.R.string.im_intimate_empty,
                        IntimacyConfigRepository.getIntimacyListLimit()
                    )
                val btnMsgDefault =
                    getString(com.dorvarex.velsanor.framework.R.string.make_chat)
                val icoDefault = com.dorvarex.velsanor.commonresource.R.drawable.img_intimate_empty
                showEmpty(emptyContent, btnMsgDefault, icoDefault)
            }
        }
        // The empty view's button asks the session page to switch via SessionPageSelectEvent and
        // reports a click event.
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.run {
            setOnRetryListener {
                // 通知切换会话页
                Sly.post(SessionPageSelectEvent())
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30201", "0001")
            }
        }
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setTitleColor(
            Color.parseColor("#999999")
        )
    }

    /**
     * Only defers to the base class; no view references are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
