/*
 * Shows the user's call history as a paged, swipe-to-refresh list, with a horizontal strip above
 * it that shows up to four randomly chosen recommended users. initViews wires both adapters, their
 * click callbacks and a footer that reflects append load state. initData gets the activity-scoped
 * CallRecordViewModel and observes three things: the recommendation list, paging data, and single
 * new call items. It also collects the adapter's load states to stop the refresh animation, toast
 * append errors, and toggle the empty view. viewModel stays null until initData assigns it, and
 * every call goes through ?., so anything fired earlier does nothing.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.im_activity_call_record.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import app.log2.Log2
import service.ServiceLocator
import java.util.ArrayList
import java.util.Random

class CallRecordFragment : AbsBaseFragment(), IStatisticPage {
    companion object {
        val TAG = "CallRecordFragment"
    }

    /**
     * Assigned in initData from the activity's ViewModelProvider, so it is shared with anything
     * else in the same activity that requests CallRecordViewModel.
     */
    private var viewModel: CallRecordViewModel? = null
    private val reComCallAdapter by lazy { ReComCallAdapter() }
    /**
     * Lazy, so initViews and initData work on the same instance, which renders rows through
     * CallRecordBinder.
     */
    private val callRecordAdapter: SimplePagingAdapter by lazy { SimplePagingAdapter(CallRecordBinder()) }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        //设置推荐的
        with(tv_recom_call) {

            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = reComCallAdapter
            // Opens the chat twice: ChatActivity is launched directly, and the view model's
            // openChat also receives the same user value.
            reComCallAdapter.onChatClick = {
                this@CallRecordFragment.context?.let { ctx ->
                    //跳转到聊天界面

                    ChatActivity.launch(
                        ctx,
                        it,
                        ChatFrom.CALL_RECORD
                    )

                    viewModel?.openChat(ctx, it)
                }
            }
            reComCallAdapter.onCallClick = {
                this@CallRecordFragment.context?.let { ctx ->
                    //发起视频通话
                    viewModel?.inviteVideoCall(ctx, it)
                }
            }

            reComCallAdapter.onItemClick = {
                this@CallRecordFragment.context?.let { ctx ->
                    viewModel?.showUserProfile(ctx, it)
                }
            }

        }
        // Requests a new recommendation batch with false, while initData passes true for the first
        // fetch, then sends an analytics event.
        ll_change_re_com.setOnClickListener {
            viewModel?.updateRecommendCalls(false)
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("54001", "0002")
        }
        //通话记录数据展示
        with(rv_call_record) {
            layoutManager = LinearLayoutManager(this@CallRecordFragment.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
        // Load-more is left to the paging footer, so the refresh layout only handles
        // pull-to-refresh.
        srl_refresh.setEnableLoadMore(false)
        srl_refresh.setOnRefreshListener {
            // When the context exists, a missing activeNetworkInfo becomes null?.not(), which
            // falls back to true and counts as offline. When the context is null the result is
            // false, so the query branch runs.
            val notNetwork = context?.let { ctx ->
                (ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting?.not() ?: true
            } ?: false
            if (notNetwork)  {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                // No query is issued here, so no refresh load state will arrive to stop the
                // animation; it is stopped by hand.
                srl_refresh.finishRefresh()
            } else {
                viewModel?.queryCallRecordData()
            }
        }
        // Reacts only to the tv_call child view. Type 0 starts an audio call and any other type
        // starts a video call; both branches send the same event with the item's toString.
        callRecordAdapter.setOnItemChildClickListener { adapter, v, position ->
            val item = adapter.getItemData(position) as? CallRecordData
            when {
                v.id == R.id.tv_call && item != null -> {
                    item.item?.let {
                        //判断呼叫类型
                        if (it.type == 0) {
                            //audio
                            context?.let { ctx ->
                                //发起语音通话
                                viewModel?.inviteAudioCall(ctx, it.uid)
                            }
                            ServiceLocator.getService(IWellato::class.java)?.sendEvent("54001", "0004", it.toString())
                        } else {
                            context?.let { ctx ->
                                //发起视频通话
                                viewModel?.inviteVideoCall(ctx, it.uid)
                            }
                            ServiceLocator.getService(IWellato::class.java)?.sendEvent("54001", "0004", it.toString())
                        }
                    }

                }
            }
        }
        // A row tap goes only through the view model's openChat, unlike the recommendation strip,
        // which also launches ChatActivity itself.
        callRecordAdapter.setOnItemClickListener { adapter, v, position ->
            (adapter.getItemData(position) as? CallRecordData)?.item?.let {
                context?.let { ctx ->
                    //跳转到聊天界面
                    viewModel?.openChat(ctx, it.uid)
                }
            }
        }

        ll_recom_call_layout?.setViewModule(ShieldConst.Companion.MODULE.CALL_RECORD_TAB.module)
        ll_recom_call_layout?.setViewFunction(ShieldConst.Companion.ImTab.CALL_RECOMMENDATION.function)

        // The footer sits after the call list in a ConcatAdapter whose view types are shared
        // as-is, not remapped. The load-state listener below feeds it only the append state, so it
        // reflects paging beyond the first page.
        val footer = CustomFooterLoadStateAdapter(callRecordAdapter)
        val adapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            callRecordAdapter,
            footer
        )
        // 监听加载更多的加载状态
        callRecordAdapter.addLoadStateListener { loadStates ->
            // 使用 Adapter 的加载状态更新底部控件
            footer.loadState = loadStates.append
        }
        rv_call_record.adapter = adapter
    }

    override fun initData() {
        super.initData()
        // Scoped to the activity rather than the fragment, so the data survives this fragment's
        // view being rebuilt.
        viewModel = ViewModelProvider(requireActivity()).get(CallRecordViewModel::class.java)
        // Each emission rechecks whether the section should show, then displays a fresh random
        // pick of at most four users.
        viewModel?.recommendCallList?.observe(this) {
            updateRecomVisibility()
            reComCallAdapter.setItems(pickRandom(4, it))
        }
        // 拉取一开始的数据
        viewModel?.updateRecommendCalls(true)
        // Registered once the fragment is resumed. A null PagingData clears the list by setting an
        // empty static list instead.
        lifecycleScope.launchWhenResumed {
            viewModel?.callRecordPaging?.observe(this@CallRecordFragment) { pagingData ->
                if (pagingData != null) {
                    callRecordAdapter.setPagingData(lifecycleScope, pagingData)
                } else {
                    callRecordAdapter.setListData(lifecycleScope, arrayListOf())
                }
            }
        }
        // Gives the adapter an empty list right away, so the list and load states exist before the
        // first paging data arrives.
        callRecordAdapter.setListData(lifecycleScope, arrayListOf())

        lifecycleScope.launchWhenCreated {
            // A refresh that finishes or fails stops the pull-to-refresh animation. Only an append
            // error shows the network toast. Loading states change nothing.
            callRecordAdapter.loadStateFlow.collectLatest { loadStates ->
                // To 设置刷新动画消除
                when (loadStates.refresh) {
                    is LoadState.Loading -> {

                    }
                    is LoadState.NotLoading -> {
                        srl_refresh.finishRefresh()
                    }
                    is LoadState.Error -> {
                        srl_refresh.finishRefresh()
                    }
                }

                when (loadStates.append) {
                    is LoadState.Loading -> {

                    }
                    is LoadState.NotLoading -> {

                    }
                    is LoadState.Error -> {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                    }
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // Passes only changes in the merged refresh state, and of those only NotLoading, so
            // this runs once after each completed refresh. It scrolls to the top and shows the
            // empty view when the snapshot has no items.
            callRecordAdapter.loadStateFlow.asMergedLoadStates().distinctUntilChangedBy {
                it.refresh
            }.filter {
                it.refresh is LoadState.NotLoading
            }.collectLatest {
                Log2.info(TAG, "loadStateFlow $it")
                rv_call_record.scrollToPosition(0)
                if (callRecordAdapter.snapshot().isEmpty()) {
                    ll_empty?.setVisible()
                } else {
                    ll_empty?.setGone()
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // A single new record is added to the adapter, then refreshList is called so it shows
            // without a new page load.
            viewModel?.callRecordItem?.observe(this@CallRecordFragment) {
                callRecordAdapter.addItem(CallRecordData(it))
                callRecordAdapter.refreshList()
            }
        }

        lifecycleScope.launchWhenResumed {
            // The first query runs once the fragment reaches resumed.
            viewModel?.queryCallRecordData()
        }
    }

    /**
     * Each time the page becomes visible, the strip's visibility is rechecked and the view model
     * may refresh data it considers expired.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String) {
        super.setUserVisibleHint(isVisibleToUser, tag)
        if (isVisibleToUser) {
            updateRecomVisibility()
            viewModel?.refreshIfExpired()
        }
    }

    private fun updateRecomVisibility() {
        // The strip and its title are shown only when personality recommendation is reported open
        // and the current recommendation list is non-empty.
        val isOpen = ServiceLocator.getService(IUserService::class.java)?.isOpenPersonalityRecommend().isTrue()

        val list = viewModel?.recommendCallList?.value
        val hasData = list?.isEmpty()?.not().isTrue()
        ll_recom_call_layout?.visibility = if (isOpen && hasData) View.VISIBLE else View.GONE
        tv_title_call_record.visibility = if (isOpen && hasData) View.VISIBLE else View.GONE
    }

    /**
     * Draws without replacement from a shallow clone, so the caller's list is untouched. For a
     * list of 6 it returns 4 entries, and for a list of 2 it returns both. remove(data) drops the
     * first equal element, not necessarily the drawn index.
     */
    private fun <T> pickRandom(size: Int, list: ArrayList<T>): ArrayList<T> {
        @Suppress("UNCHECKED_CAST")
        val copyList: ArrayList<T> = list.clone() as ArrayList<T>
        // A new Random is created on each call, so each emission or batch change gives a different
        // order.
        val rand = Random()
        val result = arrayListOf<T>()
        for (i in 0 until size) {
            if (copyList.isEmpty()) {
                break
            }
            val index = rand.nextInt(copyList.size)
            val data = copyList[index]
            result.add(data)
            copyList.remove(data)
        }
        return result
    }

    override fun getTags(): String = "CallRecordFragment"

    /**
     * The page id reported to statistics is the chat record page number.
     */
    override val statisticPageId: Int get() = StatisticPage.CHAT_RECORD_PAGE.number

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The fragment's root view is inflated from im_activity_call_record, which provides the
     * synthetic views used above.
     */
    override fun getRootViewLayoutResId(): Int = R.layout.im_activity_call_record
}
