/*
 * Shows a two-column grid of rooms with pull-to-refresh and load-more, and opens a room or starts
 * a live stream when the user taps. The refresh layout's listeners call the view model's refresh
 * and loadMore. The view model's displayLive and convertedLive results come back through
 * observers: they replace the adapter data and end the refresh, or append data and end the
 * load-more. An empty-state view covers missing or failed results, and a login message re-runs the
 * first refresh if it happened while no user was logged in. Starting a live stream passes network
 * and current-room checks before it asks the media center to open a room.
 */
package com.dorvarex.velsanor.home.page.match

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveFragment
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPX
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler
import com.dorvarex.velsanor.framework.widget.GridItemDecoration
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.page.match.bean.BindMobileEventSuc
import com.dorvarex.velsanor.home.page.search.SearchActivity
import com.dorvarex.velsanor.home.utils.ItemClickListener
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import auth.AccountUtil
import event2.UserUnoEvent
import log.MLog
import service.ServiceLocator
import trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.live.utils.DimensUtils
import tv.athena.util.NetworkUtils
import tv.athena.util.infix.onClick
import tv.athena.util.AppContext
import app.auth.AccountManager

class MatchRoomFragment : AbsActiveFragment() {

    /**
     * Set when the refresh layout is initialised with no logged-in user id, and cleared by the
     * first login message, so the list reloads exactly once after login.
     */
    private var needLoginRefresh = false

    /**
     * Becomes true after the one automatic scroll to index 1, so later refreshes leave the user's
     * scroll position alone.
     */
    var hasScrolledToTop: Boolean = false

    /**
     * Lazy with no locking, so these must only be touched from the main thread; the empty view
     * also needs an attached context because it calls requireContext.
     */
    private val mListAdapter: BaseRoomListAdapter by lazy(LazyThreadSafetyMode.NONE) { createListAdapter() }
    private val mViewModel: MatchRoomViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(MatchRoomViewModel::class.java) }
    private val mEmptyView: EmptyListRetryContent by lazy(LazyThreadSafetyMode.NONE) { createEmptyView() }

    companion object {
        private const val TAG = "MatchRoomFragment"
    }

    @MessageBinding
    fun onLoginSuccess(event: UserUnoEvent) {
        // The login is reported on every message, but the refresh happens only when the flag was
        // set before login.
        MLog.info(TAG, "LoginSuccessEvent $needLoginRefresh")
        ServiceLocator.getService(IWellato::class.java)?.reportLogin()
        if (needLoginRefresh) {
            needLoginRefresh = false
            mViewModel.refresh()
        }
    }

    override fun onTabDoubleClick() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)
        if (recyclerView != null) {
            // The cast holds because the grid manager set in initRecyclerView is a
            // LinearLayoutManager subclass.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstCompletelyItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            // A list already at the top, or one with no children, gets a refresh instead of a
            // scroll; a findFirstCompletelyVisibleItemPosition result of -1, when no item is fully
            // visible, falls to the scroll branch.
            if (firstCompletelyItem == 0 || recyclerView.childCount == 0) {
                val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.match_room_refresh_layout)
                refreshLayout?.autoRefresh()
            } else {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    override fun onTabSelect() {
        super.onTabSelect()
        runWhenInitialized {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20101", "0002", "2")
        }
    }

    override fun getActiveDialogKey(): String {
        return "room_tag"
    }

    override fun getRootViewLayoutResId(): Int = com.dorvarex.velsanor.home.R.layout.home_fragment_match_room

    override fun initViews(savedInstanceState: Bundle?) {
        // The top padding clears the status bar and the bottom padding leaves 50dp at the bottom
        // of the container.
        requireView().findViewById<ConstraintLayout>(R.id.cl_container)
                .setPadding(0, DimensUtils.getStatusBarHeight(AppContext.getContext()), 0, ScreenUtils.dpToPx(50))

        // Each user-info emission shows or hides the live button, so the button follows login and
        // logout.
        ServiceLocator.getService(IUserService::class.java)?.observeCurrentUserInfo(this, Observer { updateLiveButton(it) })

        initRecyclerView()
        initRefreshLayout()
        initSearchView()
        // The observers are registered last because their callbacks use the adapter, empty view
        // and refresh layout set up by the calls above.
        initObservers()
    }

    private fun initObservers() {
        mViewModel.displayLive.observe(viewLifecycleOwner, Observer {
            onRefreshDataLoaded(it)
        })
        mViewModel.convertedLive.observe(viewLifecycleOwner, Observer {
            onMoreDataLoaded(it)
        })
    }

    @MessageBinding
    fun requestLivePermission(event: BindMobileEventSuc) {
        // The same path serves the bind-mobile message and startLive's direct call, and it is
        // ignored while the fragment is not visible.
        if (isVisible) {
            val mediaCenter = ServiceLocator.getService(IMediaCenter::class.java)
            if (mediaCenter != null) {
                mediaCenter.toLiveRoom(requireContext(), "-1")
            }
        }
    }

    private fun updateLiveButton(info: VelsanorUser.UserInfo?) {
        if (info != null) {
            val liveButton: ImageView = mRoot.findViewById(R.id.match_room_live_btn)
            liveButton.visibility = View.VISIBLE
            // The click listener is set again on every non-null emission; it always calls
            // startLive.
            liveButton.onClick {
                startLive()
            }
        } else {
            val liveButton = mRoot.findViewById<ImageView>(R.id.match_room_live_btn)
            liveButton.visibility = View.GONE
        }
    }

    private fun initSearchView() {
        val searchView = requireView().findViewById<LinearLayout>(R.id.match_room_search)
        searchView.setOnClickWithNetworkCheck {
            SearchActivity.launch(context, "2")
        }
    }

    private fun initRecyclerView() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)
        //设置Adapter
        mListAdapter.bindToRecyclerView(recyclerView)
        //开启默认动画
        mListAdapter.openLoadAnimation()
        // False makes the load animation run every time an item comes into view, not only the
        // first time.
        mListAdapter.isFirstOnly(false)
        //设置item点击
        mListAdapter.setOnItemClickListener(object : ItemClickListener() {
            override fun onRepeatClick() {}

            override fun onItemClick(view: View?, position: Int) {
                handleItemClick(position)
            }
        })
        //空视图
        mListAdapter.emptyView = mEmptyView
        // Two columns: room cards take one span each, and the span lookup below gives full-width
        // types both spans.
        val layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        //设置Item间距
        recyclerView?.addItemDecoration(RoomItemDecoration(ScreenUtils.dipToPx(15f), layoutManager.spanCount))
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 类型1和空视图(1365)占满一行
                return when (mListAdapter.getItemViewType(position)) {
                    1, 1365 -> layoutManager.spanCount
                    else -> 1
                }
            }
        }
    }

    private fun scheduleScrollToSecondItem() {
        // Needs more than two items, so a list of 3 qualifies and a list of 2 does not; the 200 ms
        // delay gives the new data time to lay out first.
        if (!hasScrolledToTop && mListAdapter.data.size > 2) {
            LifecycleHandler(this@MatchRoomFragment.viewLifecycleOwner).postDelayed({
                scrollToSecondItem()
            }, 200)
        }
    }

    private fun scrollToSecondItem() {
        val layoutManager = view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)?.layoutManager
        if (layoutManager != null) {
            (view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)?.layoutManager as GridLayoutManager).scrollToPositionWithOffset(1, 0)
        }
        // The flag is set even when no layout manager was found, so the automatic scroll is tried
        // at most once.
        hasScrolledToTop = true
    }

    private fun handleItemClick(position: Int) {
        // Item types other than 0 and 2 fall through the when below, so tapping them does nothing.
        val data = mListAdapter.data.get(position) as MultiItemEntity?

        if (data != null) {
            // 0: 房间条目，2: 开播入口
            when (data.itemType) {
                0 -> startLiveWithItem(position)
                2 -> {
                    onLiveClick()
                }
            }
        }
    }

    private fun initRefreshLayout() {
        view?.findViewById<SmartRefreshLayout>(R.id.match_room_refresh_layout)?.let {
            it.setRefreshHeader(AnimationRefreshHeader(requireContext()))
            it.setRefreshFooter(LoadMoreFooter(requireContext()))
            // Auto load-more calls onLoadMore when the list nears its end, which goes through
            // loadMore to onMoreDataLoaded.
            it.setEnableAutoLoadMore(true)
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    mViewModel.loadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    mViewModel.refresh()
                }
            })
        }

        // A user id of zero or below is treated as logged out; the first refresh can still run,
        // and onLoginSuccess repeats it once after login.
        if (AccountUtil.getLoggedInUserId() <= 0) {
            MLog.info(TAG, "AccountManager.getLoggedInUserId()<=0, return ${AccountUtil.getLoggedInUserId()}")
            needLoginRefresh = true
        }
    }

    private fun startLiveWithItem(position: Int) {
        val data = mListAdapter.data.get(position) as RoomItemEntity
        ServiceLocator.getService(IMediaCenter::class.java)?.toLiveRoom(
                requireContext(),
                "1",
                data.room?.sid ?: 0L,
                "${if (mViewModel.header != null) position - 1 else position}",
                liveBzType = data.room?.liveBzType)
    }

    private fun startLive() {
        // The guards run in order: offline, then already in a room, with the 1v1 case giving its
        // own message; only when all pass does it go on to open a live room.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }

        if (ServiceLocator.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrue()) {
            //isIn1v1Function
            if (ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.in_1v1_feature_unavailable)
                MLog.info(TAG, "check isIn1v1Function")
                return
            }

            MLog.info(TAG, "check hasJoinMediaRoom")
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.in_room_click_start_live)
            return
        }

        // Calls the message handler directly with a new event, so the same visibility check
        // applies.
        requestLivePermission(BindMobileEventSuc())
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        // The first lazy load fills the list through the same refresh path as a pull-down.
        mViewModel.refresh()
    }

    private fun onRefreshDataLoaded(data: List<MultiItemEntity>?) {
        if (data.isNullOrEmpty()) {
            // An empty or null result clears the list through the diff callback and switches the
            // empty view from loading to its error state, whose retry button then refreshes.
            mListAdapter.setNewDiffData(MatchRoomDiffCallback(arrayListOf()))
            mEmptyView.showError(
                    getString(com.dorvarex.velsanor.framework.R.string.home_empty_error_content),
                    getString(com.dorvarex.velsanor.framework.R.string.home_empty_error_btn),
                    R.drawable.home_img_no_net
            )
        } else {
            mListAdapter.setNewDiffData(MatchRoomDiffCallback(data.toMutableList()))
            scheduleScrollToSecondItem()
        }
        // Posting to the recycler view defers ending the refresh until after the current UI pass.
        view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)?.post {
            updateNoMoreData(data)
        }
    }

    private fun finishLoadMore() {
        view?.findViewById<SmartRefreshLayout>(R.id.match_room_refresh_layout)?.finishLoadMore()
    }

    private fun updateNoMoreData(data: List<MultiItemEntity>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.match_room_refresh_layout)?.finishRefresh()
        // 不超过15条时视为没有更多数据
        if (data != null && data.size <= 15) view?.findViewById<SmartRefreshLayout>(R.id.match_room_refresh_layout)?.setNoMoreData(true)
        else view?.findViewById<SmartRefreshLayout>(R.id.match_room_refresh_layout)?.setNoMoreData(false)
    }

    private fun onLiveClick() {
        startLive()
    }

    private fun onMoreDataLoaded(data: List<MultiItemEntity>?) {
        // An empty page only shows a toast when the device is offline; otherwise nothing is added
        // and load-more just ends.
        if (data == null || data.size <= 0) {
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            }
        } else {
            // A failure while appending is only logged, and load-more still finishes below.
            TryCatchUtils.tryCatch({
                mListAdapter.addData(data)
            }, {
                MLog.info("MatchRoomFragment", "addData error$it")
            })
        }

        view?.findViewById<RecyclerView>(R.id.match_room_recycler_view)?.post {
            finishLoadMore()
        }
    }

    private fun onEmptyRetryClick(emptyContent: EmptyListRetryContent, view: View) {
        // The retry button refreshes when the error state is shown; in any other state it switches
        // to the home tab.
        if (emptyContent.isErrorShown()) {
            this.view?.findViewById<SmartRefreshLayout>(R.id.match_room_refresh_layout)?.autoRefresh()
        } else {
            ServiceLocator.getService(IHomeService::class.java)?.toHome(requireActivity(), null, FragmentTab.HOME.value)
        }
    }

    private fun createEmptyView(): EmptyListRetryContent {
        return EmptyListRetryContent(requireContext(), null, 0).apply {
            // The view starts in the loading state until the first refresh result replaces it.
            showLoading()
            setOnRetryListener { view ->
                onEmptyRetryClick(this, view)
            }
        }
    }

    private fun createListAdapter(): BaseRoomListAdapter {
        return MatchRoomListAdapter(arrayListOf())
    }

    override fun getTags(): String = TAG

    /**
     * 直播间的Decoration
     */
    class RoomItemDecoration(space: Int, column: Int) : GridItemDecoration(space, column) {
        /**
         * Insets are set only for positions inside the adapter data, which skips -1 for detached
         * views and any position past the data.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val listAdapter = parent.adapter as BaseRoomListAdapter
            val data = listAdapter.data
            if (position > -1 && position < data.size) {
                when (data[position].itemType) {
                    0 -> {
                        // position / 2 is 0 only for positions 0 and 1, so those cards get a 6dp
                        // top inset and every later card gets the full space.
                        if (position / 2 == 0) {
                            outRect.top = 6.dpToPX
                        } else {
                            outRect.top = space
                        }
                        // Span index 0 is the left column: full space at the outer edge and
                        // half in the middle. The right column mirrors this, so two halves add up to
                        // one gap, e.g. space 45px gives 22 + 22 = 44px between cards.
                        if ((view.layoutParams as GridLayoutManager.LayoutParams).spanIndex == 0) {
                            outRect.left = space
                            outRect.right = space / 2
                        } else {
                            outRect.left = space / 2
                            outRect.right = space
                        }
                    }
                    // Full-width types get no horizontal inset, so they span edge to edge; their
                    // top inset is left unset.
                    1, 2 -> {
                        outRect.left = 0
                        outRect.right = 0
                    }
                }
            }
        }
    }
}
