/*
 * Shows a paged list of AI chat sessions read from IMDataRepository and keeps it in step with the
 * IM open status. loadData starts one Paging collector that feeds the adapter. A refresh-state
 * listener then switches between the empty view and the list. Open-status events restart the
 * collector or cancel it and clear the list. Tapping a session opens ChatActivity and reports a
 * statistics event, and long-pressing asks for confirmation before deleting the session.
 */
package com.dorvarex.velsanor.im.ui.session.ai

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingLoadState
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.session.holder.SessionItemHolder
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.SessionAdapter
import kotlinx.android.synthetic.main.im_fragment_ai_auto_chat_session.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import logging.SLog
import service.ServiceLocator
import tv.athena.annotation.MessageBinding

/**
 * @description: ai会话,数据结构跟其他会话一样,只是这里只展示ai
 */
class AiAutoChatSessionFragment : AbsBaseFragment() {

    companion object {
        private const val TAG = "AiAutoChatSessionFragment"
    }

    /**
     * Current collection coroutine; it is cancelled before each reload and when IM reports closed,
     * so at most one collector feeds the adapter.
     */
    private var loadJob: Job? = null
    /**
     * loadData runs from initData and again on every open event, and this flag keeps the
     * refresh-state listener from being added more than once.
     */
    private var refreshListenerAdded = false

    /**
     * Adapter
     */
    private val sessionAdapter: SessionAdapter by lazy {
        SessionAdapter(arrayOf(SessionItemHolder()))
    }

    /**
     * A closed status cancels collection and shows an empty list, while the refresh listener stays
     * registered for the next open event.
     */
    @MessageBinding
    fun onIMOpenEvent(event: IMOpenStatusEvent) {
        SLog.info(TAG, "onIMOpenEvent $event")
        if (event.isOpen) {
            loadData()
        } else {
            loadJob?.cancel()
            sessionAdapter.setListData(lifecycleScope, arrayListOf())
        }
    }

    override fun getRootViewLayoutResId() = R.layout.im_fragment_ai_auto_chat_session

    override fun getTags() = TAG

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        rv_ai_session.adapter = sessionAdapter
        rv_ai_session.setLayoutManager(LinearLayoutManagerWrapper(requireContext()))
        (rv_ai_session.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        sessionAdapter.setOnItemClickListener { _, _, position ->
            if (sessionAdapter.getItemViewType(position) == 1) {
                val item = sessionAdapter.getItemData(position) as SessionWithUsers
                SLog.info(TAG, "[setOnItemClickListener] ${item.session.sessionUid}")
                ChatActivity.launch(activity, item.session.sessionUid, ChatFrom.UNRESPONSE)
                ServiceLocator.getService(IWellato::class.java)?.let {
                    // The position is sent one-based, so the top row reports "1".
                    it.sendEvent("210006", "0001", item.session.sessionUid.toString(), (position + 1).toString())
                }
            }
        }

        sessionAdapter.setOnItemLongClickListener { _, _, position ->
            val item = sessionAdapter.getItemData(position)
            // The long-press path checks the item's runtime type instead of the view type, so any
            // SessionWithUsers row can be deleted.
            if (item is SessionWithUsers) {
                val dialog = CommonDialog.Builder()
                    .setContent(getString(com.dorvarex.velsanor.framework.R.string.im_delete_chat_message))
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            // Deletion runs only when the dialog is confirmed, and it goes through
                            // the repository instead of editing the adapter directly.
                            IMDataRepository.deleteSession(item.session)
                        }
                    })
                    .build()
                dialog.show(this)
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showEmptyView() {
        // The loading state is set first and then replaced by the empty message with no button,
        // using a grey title.
        empty_list_retry?.showLoading()
        empty_list_retry?.showEmptyWithoutBtn(
            getString(com.dorvarex.velsanor.framework.R.string.im_ai_session_empty_content), "",
            com.dorvarex.velsanor.commonresource.R.drawable.place_holder_no_item
        )
        empty_list_retry?.setTitleColor(Color.parseColor("#CCCCCC"))
        empty_list_retry?.setVisible()
        // The list becomes GONE here but VISIBLE in showRecyclerView, and the listener compares
        // against VISIBLE to decide whether to switch.
        rv_ai_session?.setVisibility(View.GONE)
    }

    private fun showRecyclerView() {
        // INVISIBLE is enough here, because the listener only tests whether the empty view is
        // VISIBLE.
        empty_list_retry?.setVisibility(View.INVISIBLE)
        rv_ai_session?.setVisibility(View.VISIBLE)
    }

    private fun loadData() {
        // Each call replaces the previous collector, and the load state listener is registered
        // once. Pages hold 20 rows, and the next page is requested once the list scrolls within
        // 4 rows of the loaded end.
        loadJob?.cancel()
        // The Pager is built on IO, its queries run on the DB dispatcher, and cachedIn shares
        // pages within the fragment's lifecycle scope.
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            Pager(
                PagingConfig(
                    enablePlaceholders = false,
                    pageSize = 20,
                    prefetchDistance = 4,
                    initialLoadSize = 20
                )
            ) {
                SLog.info(TAG, "getAiSession")
                IMDataRepository.getAiSessionPagerList()
            }.flow?.flowOn(DispatchersUtil.getDbQueryDispatcher())
                ?.cachedIn(lifecycleScope)
                ?.onEach {
                    // Each PagingData emission waits for the repository's delay before it reaches
                    // the adapter. collectLatest then drops an emission that is still waiting once
                    // a newer one arrives.
                    delay(IMDataRepository.getDelayTime())
                }
                ?.distinctUntilChanged()
                ?.collectLatest { pagingData ->
                    SLog.info(TAG, "getAiSession")
                    sessionAdapter.setPagingData(lifecycleScope, pagingData)
                }
        }

        if (refreshListenerAdded) return
        refreshListenerAdded = true
        sessionAdapter.addOnRefreshStateListener {
            // Only a finished refresh is handled, and the item count at that moment decides which
            // view to show. The early returns skip views that are already showing.
            if (it is PagingLoadState.Loaded) {
                val isEmpty = (sessionAdapter.getItemCount() == 0)
                if (isEmpty) {
                    // empty
                    if (empty_list_retry?.visibility == View.VISIBLE) {
                        // showing empty ui
                        return@addOnRefreshStateListener
                    }
                   showEmptyView()
                } else {
                    // have data
                    if (rv_ai_session?.visibility == View.VISIBLE) {
                        // showing list
                        return@addOnRefreshStateListener
                    }
                    showRecyclerView()
                }
            }
        }
    }


}
