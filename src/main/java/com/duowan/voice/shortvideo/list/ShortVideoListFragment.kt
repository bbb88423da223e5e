/*
 * Shows short video user items in a two-column paged grid with pull-to-refresh and an empty-state
 * view. onViewCreated builds the refresh layout and the list. Then, on every emission of the user
 * service's info LiveData, once the fragment is resumed, it redraws the empty view, registers the
 * data collectors through loadData and starts a refresh. A refresh asks the view model for a new
 * paging source, and pagingLiveData then feeds the adapter. Load-state collectors end the refresh
 * animation, toggle the empty view and scroll to the top. While resumed, a background loop asks
 * the view model to sync user statuses, and userStatusLiveData rebinds the items that changed.
 */
package com.duowan.voice.shortvideo.list

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.ShortVideoEvent
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.ShortVideoViewModel
import com.duowan.voice.shortvideo.list.viewholder.ShortVideoViewHolder
import com.duowan.voice.shortvideo.list.viewholder.ShortVideoViewHolderOverSeas
import com.duowan.voice.shortvideo.R
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.onlinestate.OnlineStateManager
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.orDefault
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.GridLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sly.EmptySlyMessage
import app.vip2.isCurrentUserMale
import app.shortvideo2.VideoUserItem
import logging.AppLog
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class ShortVideoListFragment : AbsBaseFragment() {

    /**
     * Epoch millis of the last refresh started by onResume. Manual and event-driven refreshes do
     * not update it. It starts at 0, so the first resume compares against the whole epoch time.
     */
    private var lastRefreshTime: Long = 0

    /**
     * The periodic status-sync loop. It is cancelled in onPause and before every restart, so two
     * loops never run at once.
     */
    private var autoRefreshJob: Job? = null
    /**
     * Both values are read once, when the fragment is created. If either one is zero or negative,
     * startOnlineStatusAutoRefresh returns without starting the loop.
     */
    private var refreshIntervalSeconds = OnlineStateManager.getVideoListInterval()
    private var refreshWindow = OnlineStateManager.getVideoListPageSize()

    /**
     * There is one adapter per fragment instance, and it outlives view recreation. That is why
     * loadData guards on the view lifecycle owner instead of on the adapter.
     */
    private val shortVideoListAdapter by lazy {
        SimplePagingAdapter(
            ShortVideoViewHolder(),
            ShortVideoViewHolderOverSeas()
        )
    }

    /**
     * Assigned in onViewCreated. It is scoped to the fragment, so the same instance serves a
     * recreated view.
     */
    private var viewModel: ShortVideoViewModel? = null

    /**
     * The view lifecycle owner whose collectors are already registered. It is compared by
     * identity, so repeated LiveData emissions do not add duplicate collectors, while a new view
     * registers fresh ones.
     */
    private var dataLoadedOwner: LifecycleOwner? = null

    override fun getRootViewLayoutResId() = R.layout.fragment_short_video_list

    override fun getTags() = getLogTag()

    override fun onPause() {
        super.onPause()
        // Stops the status polling while the fragment is not visible. onResume starts it again.
        autoRefreshJob?.cancel()
    }

    override fun onResume() {
        super.onResume()

        // Example: if SHORT_VIDEO_UPDATE_TIME is 300, a refresh happens only when more than 300000
        // ms have passed since the last resume-triggered refresh.
        if (System.currentTimeMillis() - lastRefreshTime > AppConfigV2.getInt(
                AppConfigKey.SHORT_VIDEO_UPDATE_TIME
            ) * 1000
        ) {
            lastRefreshTime = System.currentTimeMillis()
            // autoRefresh shows the header animation and invokes the onRefresh listener set in
            // initRefreshLayout, which does the actual reload.
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_video).autoRefresh()
        }
        startOnlineStatusAutoRefresh()
    }

    override fun onTabDoubleClick() {
        super.onTabDoubleClick()
        scrollToTopAndRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before the observers below run, because loadData and the
        // refresh listener reach it through the nullable field.
        viewModel = ViewModelProvider(this).get(ShortVideoViewModel::class.java)
        initRefreshLayout()
        initList()
        // If the user service is missing, this chain does nothing: no collectors are registered
        // and no refresh is started.
        ServiceLocator.AxisService.getService(IUserService::class.java)
            ?.getDiffUserInfoLivaData()
            ?.observe(viewLifecycleOwner) {
                // This runs on the fragment's lifecycleScope, not the view's, so the block waits
                // for the resumed state before touching the view.
                lifecycleScope.launchWhenResumed {
                    showEmptyView()
                    loadData()

                    // Refreshes only after the collectors exist, so the load states of the new
                    // paging source are observed.
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_video).autoRefresh()
                }
            }
    }

    private fun loadData() {
        // The block above runs for every user-info emission, and this return keeps each view's
        // collectors registered only once.
        if (dataLoadedOwner === viewLifecycleOwner) return
        dataLoadedOwner = viewLifecycleOwner
        // Only completed refreshes pass this chain. Deduplicating by refresh means append changes,
        // or repeated NotLoading values, do not fire again. Example: refresh going Loading, then
        // NotLoading, then append Loading scrolls to the top once.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            shortVideoListAdapter.loadStateFlow.asMergedLoadStates()
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collectLatest {
                    AppLog.info(logTag, "loadStateFlow $it")
                    requireView().findViewById<RecyclerView>(R.id.rv_video).scrollToPosition(0)
                    requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.apply {
                        if (shortVideoListAdapter.snapshot().isNotEmpty()) {
                            this.setGone()
                        } else {
                            this.setVisible()
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            AppLog.debug(logTag, "launchWhenResumed")
            // The observer reads the LiveData's current value instead of its argument. A null
            // value clears the list through setListData with an empty list.
            viewModel?.pagingLiveData?.observe(viewLifecycleOwner, Observer {
                viewModel?.pagingLiveData?.value?.let {
                    shortVideoListAdapter.submitData(lifecycleScope, it, true)
                } ?: shortVideoListAdapter.setListData(lifecycleScope, arrayListOf())
            })
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Ends the pull-to-refresh animation on success or on failure. An append error shows a
            // toast on every load-state emission that still carries that error.
            shortVideoListAdapter.loadStateFlow.collectLatest { states ->
                if (states.refresh is LoadState.NotLoading || states.refresh is LoadState.Error) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_video).finishRefresh()
                }

                if (states.append is LoadState.Error) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Positions come from indexOf on the adapter snapshot, so this relies on VideoUserItem
            // equality. Items not currently loaded are skipped. item.data is sent as the change
            // payload.
            viewModel?.userStatusLiveData?.observe(viewLifecycleOwner, Observer {
                for (item: VideoUserItem in it.values) {
                    val position = shortVideoListAdapter.snapshot().items.indexOf(item)
                    if (position >= 0) {
                        shortVideoListAdapter.notifyItemChanged(position, item.data)
                    }
                }
            })
        }
    }

    private fun initRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_video)?.setRefreshHeader(
            AnimationRefreshHeader(requireContext())
        )
        // Load-more is disabled because paging append handles further pages. That is why
        // onLoadMore below is empty.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_video)?.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_video)
            ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // No active network counts as an error. A detached fragment (context is null)
                    // does not count as one, and the reload is still attempted.
                    val isNetWorkError = context?.run {
                        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo = connectivityManager.activeNetworkInfo
                        networkInfo?.isConnectedOrConnecting != true
                    } ?: false
                    if(isNetWorkError){
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                        // Ends the animation here, because without a reload no load-state event
                        // would end it.
                        refreshLayout.finishRefresh()
                        return
                    }
                    // The completion arrives asynchronously, when the loadStateFlow collector sees
                    // refresh become NotLoading or Error and calls finishRefresh.
                    viewModel?.getShortVideoListPagingSource()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
            })
    }

    private fun initList() {
        val gridLayoutManager = GridLayoutManagerWrapper(context, 2, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The footer spans both columns and each video item takes one. Example: with 5 items,
            // rows are items 0 and 1, items 2 and 3, item 4 alone, then the footer at position 5
            // across the full width.
            override fun getSpanSize(position: Int): Int {
                val viewType =
                    requireView().findViewById<RecyclerView>(R.id.rv_video).adapter?.getItemViewType(
                        position
                    )
                return if (!listOf(CustomFooterLoadStateAdapter.FOOTER_VIEW_TYPE).contains(viewType))
                    1
                else 2
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_video)?.layoutManager = gridLayoutManager

        val loadStateAdapter = CustomFooterLoadStateAdapter(shortVideoListAdapter)
        loadStateAdapter.itemSpacing = ScreenUtils.dpToPx(200)

        // With isolated view types off, ConcatAdapter reports each child adapter's own view types,
        // so the span lookup can match FOOTER_VIEW_TYPE directly.
        val adapterConfig: ConcatAdapter.Config = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .build()
        val concatAdapter = ConcatAdapter(
            adapterConfig,
            shortVideoListAdapter,
            loadStateAdapter
        )
        // The footer shows only the append state. The initial-load state is handled by the refresh
        // header and the empty view instead.
        shortVideoListAdapter.addLoadStateListener {
            loadStateAdapter.loadState = it.append
        }

        requireView().findViewById<RecyclerView>(R.id.rv_video).adapter = concatAdapter

        // Clicks on anything other than a VideoUserItem are ignored.
        shortVideoListAdapter.setOnItemClickListener { adapter, view, position ->
            val shortVideoUserInfo = (adapter.getItemAt(position) as? VideoUserItem)?.let {
                it.data
            }

            shortVideoUserInfo?.apply {
                // An empty videoUrl opens the user's profile. Otherwise the video page opens at
                // this item's videoId. Both branches send the same event, differing only in the
                // last argument.
                if (this.videoUrl?.isEmpty().orDefault()) {
                    ServiceLocator.AxisService.getService(IUserService::class.java)?.toProfile(
                        uid,
                        from = "16",
                        chatFrom = ChatFrom.SHORT_VIDEO_LIST.value.toString()
                    )

                    ServiceLocator.AxisService.getService(IWellato::class.java)
                        ?.sendEvent("58047", "0001", uid.toString(), "2")
                } else {
                    val shortVideoParam =
                        ShortVideoParam(ShortVideoType.TYPE_HOME_LIST).also {
                            it.toVideoId = videoId
                        }
                    ServiceLocator.AxisService.getService(IShortVideo::class.java)
                        ?.toShortVideoActivity(requireContext(), shortVideoParam)
                    ServiceLocator.AxisService.getService(IWellato::class.java)
                        ?.sendEvent(
                            "58047",
                            "0001",
                            uid.toString(),
                            "1"
                        )
                }
            }
        }
    }

    /**
     * Cancelling first means repeated resumes restart the loop instead of stacking new ones.
     */
    private fun startOnlineStatusAutoRefresh() {
        autoRefreshJob?.cancel()
        if (refreshIntervalSeconds <= 0 || refreshWindow <= 0) {
            AppLog.debug(
                logTag,
                "startAutoRefresh return $refreshIntervalSeconds $refreshWindow"
            )
            return
        }

        // The loop runs on IO and switches to Main only to read the adapter snapshot and the
        // layout manager, because those are UI-thread objects.
        autoRefreshJob = lifecycleScope.launch(Dispatchers.IO) {
            do {
                try {

                    val snapshot = withContext(Dispatchers.Main) { shortVideoListAdapter.snapshot() }
                    if (snapshot.items.isNotEmpty()) {
                        // The cast also works for the grid, because GridLayoutManager extends
                        // LinearLayoutManager. If the view or layout manager is gone, 0 is used.
                        val lastPosition = withContext(Dispatchers.Main) {
                            (view?.findViewById<RecyclerView>(R.id.rv_video)?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                                ?: 0
                        }

                        viewModel?.syncVideoUserStatus(
                            snapshot,
                            lastPosition
                        )
                    }

                } catch (e: Exception) {
                    // a failed sync is skipped; the next round retries it
                }
                // Example: an interval of 10 waits 10000 ms. The catch above also swallows a
                // cancellation raised inside the try block, but this delay then throws again and
                // ends the loop.
                delay(refreshIntervalSeconds * 1000L)
            } while (true)
        }
    }

    /**
     * Sets up the empty-state view by gender, with different icon offsets, icon sizes and
     * drawables. Only the male branch with video match enabled uses showEmpty, which takes a
     * second string (the quick-match text). Every other case uses showEmptyWithoutBtn with an
     * empty second string.
     */
    private fun showEmptyView() {
        requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
            ?.setTitleColor(Color.parseColor("#666666"))

        if (isCurrentUserMale()) {
            requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                .setIconMarginTop(ScreenUtils.percentHeight(0.3f))
            requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                .setIconWidth(ScreenUtils.percentWidth(0.56666666f))
            requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                .setIconHeight(ScreenUtils.percentWidth(0.18055555f))
            if (AppConfigV2.getBoolean(AppConfigKey.ENABLE_VIDEO_MATCH)) {
                requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                    ?.showEmpty(
                        getString(com.dorvarex.velsanor.framework.R.string.short_video_list_empty),
                        getString(com.dorvarex.velsanor.framework.R.string.short_video_list_empty_quick_match),
                        R.drawable.img_short_video_empty_male
                    )
            } else {
                requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                    ?.showEmptyWithoutBtn(
                        getString(com.dorvarex.velsanor.framework.R.string.short_video_list_no_more),
                        "",
                        R.drawable.img_short_video_empty_male
                    )
            }
        } else {
            requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                .setIconMarginTop(ScreenUtils.percentHeight(0.2f))
            requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                .setIconWidth(ScreenUtils.percentWidth(0.8333333f))
            requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                .setIconHeight(ScreenUtils.percentWidth(0.4722222f))
            if (AppConfigV2.getBoolean(AppConfigKey.ENABLE_VIDEO_MATCH)) {
                requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                    ?.showEmptyWithoutBtn(
                        getString(com.dorvarex.velsanor.framework.R.string.short_video_list_empty),
                        "",
                        com.dorvarex.velsanor.framework.R.drawable.ico_list_empty
                    )
            } else {
                requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
                    ?.showEmptyWithoutBtn(
                        getString(com.dorvarex.velsanor.framework.R.string.short_video_list_no_more),
                        "",
                        com.dorvarex.velsanor.framework.R.drawable.ico_list_empty
                    )
            }
        }
        // The retry action does nothing unless ENABLE_VIDEO_MATCH is on when the button is tapped.
        requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
            .setOnRetryListener {
                // 快速匹配
                if (AppConfigV2.getBoolean(AppConfigKey.ENABLE_VIDEO_MATCH)) {
                    ServiceLocator.AxisService.getService(IHomeService::class.java)?.tryEnterVideoMatchNew()
                }
            }
    }

    /**
     * Uses the nullable view, so it is a no-op when called after the view is destroyed, for
     * example from a Sly event.
     */
    private fun scrollToTopAndRefresh() {
        view?.findViewById<RecyclerView>(R.id.rv_video)?.scrollToPosition(0)
        view?.findViewById<SmartRefreshLayout>(R.id.srl_video)?.autoRefresh()
        // EmptySlyMessage is posted only when the home service reports that video is not the main
        // tab. A missing service counts as not the main tab.
        if (!isVideoInMainTab()) {
            Sly.post(EmptySlyMessage())
        }
    }

    private fun isVideoInMainTab() : Boolean = ServiceLocator.AxisService.getService(IHomeService::class.java)?.videoIsInMainTab() ?: false

    /**
     * Invoked through the generated SlyBinder for each ShortVideoEvent. The event's contents are
     * not read.
     */
    @MessageBinding
    fun upDataShortVideoListEvent(event: ShortVideoEvent) {
        scrollToTopAndRefresh()
    }

    override fun onDestroyView() {
        // dataLoadedOwner is not cleared here. The next view gets a different lifecycle owner, so
        // loadData registers its collectors again, and the old ones stop with the old view's
        // lifecycle.
        super.onDestroyView()
    }

    companion object
}
