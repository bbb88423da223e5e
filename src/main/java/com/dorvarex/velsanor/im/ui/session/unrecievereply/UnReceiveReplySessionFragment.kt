/*
 * Shows a paged list of chat sessions and lets the user open or delete a session. The meNotReply
 * flag chooses which of two repository queries fills the list. initViews reads that flag from the
 * arguments and wires up the RecyclerView, the click handlers and the tips text. initData then
 * calls loadData, which builds a Pager, feeds its PagingData into the adapter and registers one
 * refresh listener that switches between the empty view and the list. IM open and close events,
 * delivered through the Sly binder, restart loading or cancel it and clear the list, and onDestroy
 * posts a finish event.
 */
package com.dorvarex.velsanor.im.ui.session.unrecievereply

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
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
import com.dorvarex.velsanor.im.data.event.SessionPageSelectEvent
import com.dorvarex.velsanor.im.data.event.UnRecvReplyFragmentFinishEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.ui.session.holder.SessionItemHolder
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.SessionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * 未收到回复/ 来自我的匹配 会话列表
 */
class UnReceiveReplySessionFragment : AbsBaseFragment(){

    /**
     * Lazy, so one adapter instance is shared by the RecyclerView, both click handlers, the
     * refresh listener and the collector in loadData.
     */
    private val sessionAdapter by lazy {
        SessionAdapter(arrayOf(SessionItemHolder()))
    }

    /**
     * True selects the me-not-reply match query and false the un-receive-reply query; the Pager
     * factory reads it each time it creates a paging source, so it must be set before loadData
     * runs.
     */
    var meNotReply = false

    /**
     * The current pager collection; it is cancelled before each new load and when IM closes, so
     * two collectors never feed the adapter at once.
     */
    private var loadJob: Job? = null

    /**
     * Keeps loadData from adding the refresh listener again when it runs repeatedly, for example
     * on every IM open event.
     */
    private var refreshStateListenerAdded = false

    override fun getRootViewLayoutResId(): Int = R.layout.im_fragment_unrecieve_reply_session

    override fun onDestroy() {
        super.onDestroy()
        // Sent after the base class has finished its own teardown.
        Sly.post(UnRecvReplyFragmentFinishEvent())
    }

    /**
     * Open restarts loading from scratch; close cancels the collector first, so no late PagingData
     * refills the list, and then clears it with an empty list.
     */
    @MessageBinding
    fun onIMOpenEvent(event: IMOpenStatusEvent) {
        Log2.info(getLogTag(), "onIMOpenEvent $event")
        if (event.isOpen) {
            loadData()
        } else {
            loadJob?.cancel()
            sessionAdapter.submitList(lifecycleScope, arrayListOf())
        }
    }

    /**
     * Cancels any earlier collection, then builds a Pager that loads 20 items first and 20 per
     * page after that, prefetches when 4 items remain, and uses no placeholders.
     */
    private fun loadData() {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            // Queries run on the DB dispatcher, and cachedIn shares the PagingData within
            // lifecycleScope.
            val pager: Flow<PagingData<SessionWithUsers>> = Pager(
                config = PagingConfig(
                    pageSize = 20,
                    prefetchDistance = 4,
                    enablePlaceholders = false,
                    initialLoadSize = 20
                )
            ) {
                Log2.info(getLogTag(), "getSessionPagerListMeNotReplyMatch $meNotReply")
                if(meNotReply) IMDataRepository.getSessionPagerListMeNotReplyMatch() else IMDataRepository.getSessionPagerListByUnRecieveReply()
            }.flow.flowOn(DispatchersUtil.getDbQueryDispatcher()).cachedIn(lifecycleScope)
                .onEach {
                    // Holds back each PagingData emission by the repository's delay before it
                    // reaches the adapter.
                    delay(IMDataRepository.getDelayTime())
                }
            // collectLatest drops the work for an emission once a newer one arrives;
            // distinctUntilChanged skips an emission equal to the previous one.
            pager.distinctUntilChanged().collectLatest {
                Log2.info(getLogTag(), "getSessionListData unReadOnly false")
                sessionAdapter.setPagingData(lifecycleScope, it)
            }
        }

        // After each finished load, zero items shows the empty view and any items show the list,
        // each only if not already visible, so repeated refreshes don't redo the view setup.
        if (!refreshStateListenerAdded) {
        refreshStateListenerAdded = true
        sessionAdapter.addOnRefreshStateListener {
            if(it is PagingLoadState.Loaded){
                if(sessionAdapter.itemCount == 0){
                    if(view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.visibility != View.VISIBLE){
                        showEmptyState()
                    }
                }else{
                    if(view?.findViewById<RecyclerView>(R.id.rv_intimate_session)?.visibility != View.VISIBLE){
                        showRecyclerView()
                    }
                }

            }
        }
        }
    }

    override fun initViews(args: Bundle?) {
        // A missing bundle or missing key both give false, which selects the un-receive-reply
        // query.
        meNotReply = arguments?.getBoolean("args_is_me_not_reply", false) ?: false
        requireView().findViewById<RecyclerView>(R.id.rv_intimate_session).adapter = sessionAdapter
        // Change animations are turned off below, so rows updated by new PagingData are rebound
        // without a cross-fade.
        requireView().findViewById<RecyclerView>(R.id.rv_intimate_session).layoutManager =
            LinearLayoutManagerWrapper(requireContext())
        (requireView().findViewById<RecyclerView>(R.id.rv_intimate_session).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(
            false
        )
        // Opens the chat for the tapped session, tagged as ChatFrom.UNRESPONSE; taps on rows of
        // any other view type do nothing.
        sessionAdapter.setOnItemClickListener { _, _, position ->
            // view type 1 rows hold a session
            if(sessionAdapter.getItemViewType(position) == 1){
                val item = sessionAdapter.getItemData(position) as SessionWithUsers
                Log2.info(getLogTag(), "[setOnItemClickListener] ${item.user?.uid}")
                ChatActivity.launch(activity, item.session.sessionUid, from = ChatFrom.UNRESPONSE)
            }
        }

        // A long press on a session row asks for confirmation first, and the session is deleted
        // through the repository only on confirm.
        sessionAdapter.setOnItemLongClickListener { _, _, position ->
            val data = sessionAdapter.getItemData(position)
            if (data is SessionWithUsers){
                CommonDialog.Builder()
                    .setContent(getString(com.dorvarex.velsanor.framework.R.string.im_delete_chat_message))
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener{
                        override fun onConfirm() {
                            IMDataRepository.deleteSession(data.session)
                        }
                    })
                    .build()
                    .show(this)
            }
        }

        // The tips line comes from app config, with a separate enable flag and text for each mode;
        // if the config is absent, the tips view keeps its layout defaults.
        AppConfigV2.getObject(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)?.run {
            if (meNotReply) {
                view?.findViewById<TypeCompatTextView>(R.id.tv_tips)?.visibility =
                    if (deleteMeNotReplyMatchEnable) View.VISIBLE else View.GONE
                view?.findViewById<TypeCompatTextView>(R.id.tv_tips)?.text = deleteMeNotReplyMatchTips
            } else {
                view?.findViewById<TypeCompatTextView>(R.id.tv_tips)?.visibility =
                    if (deleteNotReceiveReplyEnable ) View.VISIBLE else View.GONE
                view?.findViewById<TypeCompatTextView>(R.id.tv_tips)?.text = deleteNotReceiveReplyTips
            }
        }

    }

    override fun initData() {
        super.initData()
        // Starts the first load once the base class has run its own data setup.
        loadData()
    }


    /**
     * Sets the retry listener to post SessionPageSelectEvent and to send an event through the
     * IWellato service if one is registered, shows a title-only empty state with the list-empty
     * icon and grey title, and then hides the list.
     */
    private fun showEmptyState() {
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.showLoading()
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setOnRetryListener {
            Sly.post(SessionPageSelectEvent())
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("30201", "0001")
        }

        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
            ?.showEmptyWithoutBtn(
                getString(com.dorvarex.velsanor.framework.R.string.im_all_session_empty_title),
                "",
                com.dorvarex.velsanor.framework.R.drawable.ico_list_empty
            )
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setTitleColor(Color.parseColor("#999999"))
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setVisible()

        view?.findViewById<RecyclerView>(R.id.rv_intimate_session)?.visibility = View.GONE
    }

    private fun showRecyclerView() {
        // The empty view becomes INVISIBLE and keeps its layout space, while showEmptyState hides
        // the list with GONE.
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.visibility =
            View.INVISIBLE
        view?.findViewById<RecyclerView>(R.id.rv_intimate_session)?.visibility = View.VISIBLE
    }


    override fun getTags(): String {
        return getLogTag()
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
