/*
 * Hosts a vertically paging short-video feed that plays one item at a time and serves both the
 * home feed and a single user's videos. The parameters arrive in the fragment arguments and are
 * copied into an activity-scoped view model in onCreate. From there they drive the toolbar, the
 * chat and invite sources and the reporting. Pages load through loadData into a ShortVideoAdapter;
 * when scrolling settles, or when the first child attaches after a refresh, attachPlayerAndPlay
 * binds a pooled player to the snapped holder and records its index in currentPosition. The holder
 * callback then preloads the next item and can scroll to it, and onDestroyView hands the player
 * back to the pool.
 */
package com.duowan.voice.shortvideo.play

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoItem
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.ShortVideoViewModel
import com.duowan.voice.shortvideo.play.adapter.ShortVideoAdapter
import com.duowan.voice.shortvideo.play.entity.ShortVideoPlayConfig
import com.duowan.voice.shortvideo.play.guide.GuideManager
import com.duowan.voice.shortvideo.play.widget.PreviewLoadMoreView
import com.duowan.voice.shortvideo.preload.PreloadManager
import com.duowan.voice.shortvideo.upload.event.VideoStatusRefreshEvent
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.commonresource.bean.FreeVideoVoucherEvent
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setHeight
import com.dorvarex.velsanor.framework.util.setTopMargin
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import app.auth.AccountManager
import app.shortvideo.ShortVideoStats
import app.vip2.isCurrentUserMale
import event2.EmptyEvent
import app.log2.Log2
import service.ServiceLocator
import kotlinx.android.synthetic.main.fragment_short_video_play.*
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils
import kotlinx.coroutines.launch

/**
 * 短视频播放 容器界面 首页短视频&用户短视频 通用
 *
 */
class ShortVideoPlayFragment : AbsBaseFragment() {
    companion object {
        private const val TAG = "ShortVideoPlayFragment"

        /**
         * Builds the fragment with its ShortVideoParam stored under the "params" key, which
         * onCreate reads back into the view model.
         */
        fun newInstance(params: ShortVideoParam) : ShortVideoPlayFragment {
            Log2.info("ShortVideoPlayFragment", "newInstance() param:$params")
            val fragment = ShortVideoPlayFragment()
            val bundle = Bundle()
            bundle.putParcelable("params", params)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var videoAdapter: ShortVideoAdapter? = null//视频列表适配器
    private var viewModel: ShortVideoViewModel? = null//视图关联的事务处理类
    private var playConfig: ShortVideoPlayConfig? = null//播放配置
    private var holderCallback : ShortVideoAdapter.VideoHolderCallback? = null//adapter播放回调
    private var layoutManager: LinearLayoutManager? = null//列表布局管理
    private var lastToastTime: Long = 0 //上次显示加载框的时间
    private var snapHelper: PagerSnapHelper? = null //快照切换
    /**
     * Player bound to the playing holder; in single-player mode it is reused across items,
     * otherwise swapped for a freshly pooled one on each switch, and it goes back to the pool in
     * onDestroyView.
     */
    private var player: ShortVideoPlayer? = null //当前播放器
    private var emptyView: EmptyListRetryContent? = null //空列表展示
    /**
     * Set by loadData when no user is logged in and consumed by onUserInfoChanged, which replays
     * one refresh.
     */
    private var loadPendingWhenNotLogin: Boolean = false //未登录时是否有待执行的加载
    /**
     * Time of the last refresh started by onResume, compared against the configured update
     * interval.
     */
    private var lastUpdateTime: Long = 0L
    private var guideManager: GuideManager? = null
    /**
     * Adapter index of the item that currently holds the player, or -1 when none does;
     * attachPlayerAndPlay skips work when the snapped index equals it, so resetting it to -1
     * forces a re-attach.
     */
    private var currentPosition = -1
    /**
     * While true, each child attached to the window tries to take the player, so playback starts
     * before any scroll; it is cleared once a VideoItemHolder gets the player and set again on
     * every refresh.
     */
    private var isFirstTime = true

    //如果加载时未登录，则在登录后进行加载
    private fun onUserInfoChanged(info: VelsanorUser.UserInfo?) {
        // Replays one load deferred by loadData while logged out. The flag is cleared before the
        // call.
        if (loadPendingWhenNotLogin) {
            loadPendingWhenNotLogin = false
            loadData(true)
        }
    }

    //加载更多是否可用
    private fun onLoadMoreEnableChanged(b: Boolean?) {
        Log2.info(TAG, "loadMoreEnableLiveData $b")
        // A null value counts as load-more disabled; the value comes from
        // viewModel.loadingLiveData, observed in initData.
        videoAdapter?.setEnableLoadMore(b ?: false)
    }

    //空视图按钮点击，跳转首页
    private fun onRetryClick(v: View) {
        // Empty-view button handler wired in createEmptyView; it opens the home screen, and
        // nothing happens if the home service is not found.
        val homeService = ServiceLocator.getService(IHomeService::class.java)
        homeService?.toHome(requireActivity())
    }

    //删除视频
    private fun onDeleteClick(v: View) {
        // Reports preview stats, then asks for confirmation; both buttons record the choice
        // through reportPreviewEvent with true or false.
        ShortVideoStats.instance.reportReviewStatus(viewModel?.shortVideoParam)
        CommonDialog.Builder()
            .setContent(ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.short_video_delete_confirm))
            .setConfirmText(ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.delete))
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    ShortVideoStats.instance.reportPreviewEvent(viewModel?.shortVideoParam, true)
                    // The video to delete is the one at currentPosition, so nothing happens when
                    // no item is playing (-1) or the index lies past the end of the list.
                    if(currentPosition > -1
                        && currentPosition < (videoAdapter?.data?.size?:0)) {
                        val videoInfo = videoAdapter?.data?.get(currentPosition)
                        if (videoInfo != null) {
                            // Runs in lifecycleScope, so the suspending delete is cancelled with
                            // the fragment's lifecycle; the loading dialog is shown first and, on
                            // success, dismissed before the activity closes.
                            lifecycleScope.launch {
                                showTip()
                                val success = viewModel?.deleteMyVideo(videoInfo.videoId) ?: false
                                // On failure nothing else runs, so the list, the dialog and the
                                // activity are left as they are.
                                if (success) {
                                    loadData(true)
                                    // isAdded guards requireActivity, which throws if the fragment
                                    // was detached while the delete was suspended.
                                    if (isAdded) {
                                        dismissLoading()
                                        requireActivity().finish() //删除成功后回退
                                    }
                                    // The refresh event is posted whether or not the fragment is
                                    // still attached, so other screens listening for it can update
                                    // their lists.
                                    Sly.post(VideoStatusRefreshEvent()) //发送刷新事件
                                }
                            }
                        }
                    }
                }
            })
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener{
                override fun onCancel() {
                    ShortVideoStats.instance.reportPreviewEvent(viewModel?.shortVideoParam, false)
                }
            })
            .build()
            .show(requireContext())

    }

    //列表中按钮点击事件
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // Returns when detached, because the branches below call requireActivity.
        if(!isAdded) {
            Log2.warn(TAG, "not added")
            return
        }
        try {
            // The cast throws if the item is null or not a VideoUserInfo; the catch below logs it,
            // so a bad position just ends the click.
            val videoInfo = adapter?.getItem(position) as VideoUserInfo
            when (view.id) {
                //去用户详情页
                R.id.iv_item_avatar -> {
                    Log2.info(TAG, "avatar click, to profile ${videoInfo.uid}")
                    // In each navigation branch the video's owner must differ from the logged-in
                    // user; tapping your own video shows the auditing toast instead.
                    if (AccountManager.getLoggedInUserId() != videoInfo.uid) {
                        ServiceLocator.getService(IUserService::class.java)?.toProfile(videoInfo.uid, from = "15",
                            chatFrom = ChatFrom.SHORT_VIDEO_PLAY.value.toString())
                        ShortVideoStats.instance.reportPublishEvent(videoInfo.uid, viewModel?.shortVideoParam?.shortVideoType)
                    } else {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.sv_video_auditing)
                    }
                }
                // Same target and stats as the avatar tap.
                R.id.ll_info -> {
                    Log2.info(TAG, "ll_info click, to profile ${videoInfo.uid}")
                    if (AccountManager.getLoggedInUserId() != videoInfo.uid) {
                        ServiceLocator.getService(IUserService::class.java)?.toProfile(videoInfo.uid, from = "15",
                            chatFrom = ChatFrom.SHORT_VIDEO_PLAY.value.toString())
                        ShortVideoStats.instance.reportPublishEvent(videoInfo.uid, viewModel?.shortVideoParam?.shortVideoType)
                    } else {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.sv_video_auditing)
                    }
                }
                //去聊天页
                R.id.ll_chat -> {
                    Log2.info(TAG, "ll_chat click, to chat ${videoInfo.uid}")
                    if (AccountManager.getLoggedInUserId() != videoInfo.uid) {
                        // The chat source is SHORT_VIDEO_LIST for the TYPE_HOME feed and
                        // SHORT_VIDEO_PLAY for every other type.
                        ServiceLocator.getService(IIMChatService::class.java)?.toChat(requireActivity(),
                            videoInfo.uid,
                            if(viewModel?.shortVideoParam?.shortVideoType == ShortVideoType.TYPE_HOME) ChatFrom.SHORT_VIDEO_LIST else ChatFrom.SHORT_VIDEO_PLAY)
                        ShortVideoStats.instance.reportDraftEvent(videoInfo.uid, viewModel?.shortVideoParam?.shortVideoType)
                    } else {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.sv_video_auditing)
                    }
                }
                //去视频聊天
                R.id.layout_date -> {
                    Log2.info(TAG, "layout_date click, to 1v1 ${videoInfo.uid}")
                    if (AccountManager.getLoggedInUserId() != videoInfo.uid) {
                        // The invite source is chosen the same way: variant A for TYPE_HOME,
                        // variant B otherwise.
                        val videoChatFrom = if(viewModel?.shortVideoParam?.shortVideoType == ShortVideoType.TYPE_HOME) {
                            VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_A
                        } else {
                            VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_B
                        }
                        ServiceLocator.getService(IVideoChatService::class.java)?.startVideoChat(
                            videoInfo.uid, videoChatFrom, BusinessType.VIDEO_1V1
                        )
                        ShortVideoStats.instance.reportVoucherEvent(videoInfo.uid, viewModel?.shortVideoParam?.shortVideoType)
                    } else {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.sv_video_auditing)
                    }
                }
                //点击播放图标尝试播放
                R.id.icon_play -> {
                    Log2.info(TAG, "icon_play click ${currentPosition}")
                    // Clearing currentPosition makes attachPlayerAndPlay treat the snapped item as
                    // new, so it rebinds and plays even when this item already owned the player.
                    currentPosition = -1
                    attachPlayerAndPlay()
                }
            }
        } catch (e: Exception) {
            Log2.error(TAG, "onItemChildClickException $e")
            e.printStackTrace()
        }
    }

    //上拉加载
    private fun onLoadMoreRequested() {
        Log2.info(TAG, "onLoadMoreRequested")
        // Fired by the adapter's load-more listener and appends the next page.
        loadData(false)
    }
    //券更新
    @MessageBinding
    fun freeVideoVoucherEvent(event: FreeVideoVoucherEvent) {
        // Re-notifies every visible row with the "voucherPayload" payload, which lets the adapter
        // apply a partial update instead of a full rebind; with no layout manager both ends fall
        // back to 0 and only row 0 is notified.
        val start: Int = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val end: Int = layoutManager?.findLastVisibleItemPosition() ?: 0
        Log2.info(TAG, "freeVideoVoucherEvent $event first $start last $end")
        for (position in start..end) {
            videoAdapter?.notifyItemChanged(position, "voucherPayload")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log2.info(TAG, "onCreate:$this")
        // Scoped to the activity, so the activity and anything else using the same provider share
        // this view model and its shortVideoParam.
        viewModel = ViewModelProvider(requireActivity()).get(ShortVideoViewModel::class.java)
        // Missing arguments leave the view model's existing param untouched; a value of another
        // type makes the cast throw.
        arguments?.get("params")?.let {
            viewModel?.shortVideoParam = it as ShortVideoParam
        }
        // useOnePlayer from this config selects the player strategy in attachPlayerAndPlay; a null
        // config or a null flag means a fresh pooled player for each item.
        playConfig = AppConfigV2.getObject(AppConfigKey.SHORT_VIDEO_PLAY_CONFIG, ShortVideoPlayConfig::class.java)
        Log2.info(TAG, "useOnePlayer:${playConfig?.useOnePlayer}")
    }
    override fun onDestroy() {
        super.onDestroy()
        Log2.info(TAG, "onDestroy $this")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the player, then returns it to the pool and drops the local reference, so a
        // view recreated for this fragment starts with no player.
        player?.detachPlayer()
        holderCallback = null
        ShortVideoPlayerPool.instance?.returnPlayer(player)
        player = null
        videoAdapter?.release()
        guideManager?.dismiss()
        Log2.info(TAG, "onDestroyView $this")
    }

    //登出事件
    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        Log2.info(TAG, "onLogoutEvent")
        // Only pauses; onResume resumes the player if it had started and is bound to an item.
        player?.pause()
    }
    //网络变化
    @MessageBinding
    fun onNetworkChange(event: NetworkConnectEvent) {
        Log2.info(TAG, "onNetworkChanged isNetworkEnable:${event.isConnected}")
        // Only a lost connection is surfaced; reconnecting triggers nothing here.
        if(!event.isConnected) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
        }
    }

    override fun onPause() {
        super.onPause()
        Log2.info(TAG, "onPause $this")
        // The screen-on flag is held only while the fragment is resumed; onResume adds it back.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player?.pause()
    }
    override fun onResume() {
        super.onResume()
        Log2.info(TAG, "onResume $this $currentPosition ${player?.isStart()} size:${videoAdapter?.data?.size}")
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Reloads at most once per configured interval in seconds. With 300 configured, returning
        // after 200 s keeps the list, while returning after 301 s reloads it.
        if(System.currentTimeMillis() - lastUpdateTime > AppConfigV2.getInt(AppConfigKey.SHORT_VIDEO_UPDATE_TIME) * 1000) {
            lastUpdateTime = System.currentTimeMillis()
            // The loading dialog is skipped for the popular and new home tabs, but the reload runs
            // for every type.
            if(viewModel?.shortVideoParam?.shortVideoType != ShortVideoType.TYPE_HOME_POPULAR
                && viewModel?.shortVideoParam?.shortVideoType != ShortVideoType.TYPE_HOME_NEW) {
                showTip()
            }
            loadData(isRefresh = true)
        }
        // Resumes only a player that had started and is bound to an item, that is, currentPosition
        // is not -1.
        if(player?.isStart() == true
            && (videoAdapter?.data?.size ?: 0) >= 0
            && currentPosition != -1) {
            player?.resume()
        }
    }
    override fun onTabDoubleClick() {
        super.onTabDoubleClick()
        val recyclerView = rv_video
        if(recyclerView == null) {
            return
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // A double tap while scrolled away returns to the top; a double tap at the top, or with no
        // children, starts a pull refresh.
        if(layoutManager.findFirstCompletelyVisibleItemPosition() != 0
            && recyclerView.childCount != 0) {
            recyclerView.scrollToPosition(0)
        } else {
            srl_video_play?.autoRefresh()
        }
    }
    private fun showTip() {
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
            // Records the show time that dismissLoading measures from; nothing is shown or
            // recorded when the activity is finishing or destroyed.
            lastToastTime = System.currentTimeMillis()
            LoadingDialogUtils.showLoadingDialog2(currentActivity, 2000L)
        }
    }
    //关闭加载框，距离显示不足500ms时延迟关闭
    private fun dismissLoading() {
        // Keeps the dialog up for at least about 500 ms. Shown at t=0 and dismissed at t=200, it
        // reposts itself and closes at about t=700. With no view the repost is dropped and the
        // dialog stays open.
        if (System.currentTimeMillis() - lastToastTime < 500L) {
            view?.postDelayed({ dismissLoading() }, 500L)
        } else {
            val currentActivity = activity
            if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                LoadingDialogUtils.dismissLoadingDialog(currentActivity)
            }
        }
    }
    //初始化视图
    private fun initRecyclerView() {
        //列表布局
        context?.let {
            // Created only when a context exists; otherwise the later layout-manager calls all do
            // nothing through the null reference.
            layoutManager = LinearLayoutManagerWrapper(it)
        }
        layoutManager?.orientation = RecyclerView.VERTICAL
        /**
         * setInitialPrefetchItemCount
         * 如果要嵌入到竖直的RecyclerView中，需要注意宽度
         * 如果要嵌入到水平的RecyclerView中，需要注意高度
         */
        layoutManager?.isItemPrefetchEnabled = true
        // Prefetches two items ahead while scrolling.
        layoutManager?.initialPrefetchItemCount = 2
        rv_video?.layoutManager = layoutManager
        rv_video?.setHasFixedSize(true)
        //快照切换换页
        snapHelper = PagerSnapHelper()
        // Makes each fling settle on a single item, which findSnapView later returns as the item
        // to play.
        snapHelper?.attachToRecyclerView(rv_video)

        //缓存配置
        val rc = RecyclerView.RecycledViewPool()
        //0ViewType,4ItemCount
        rc.setMaxRecycledViews(0, 4)
        // Keeps up to four recycled holders of view type 0.
        rv_video?.setRecycledViewPool(rc)
        //适配器
        videoAdapter = ShortVideoAdapter(viewModel?.shortVideoParam?.shortVideoType)
        videoAdapter?.setLoadMoreView(PreviewLoadMoreView())
        rv_video?.adapter = videoAdapter
        // Requests the next page once the user is within four items of the end of the list.
        videoAdapter?.setPreLoadNumber(4)
        videoAdapter?.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }
        holderCallback = object : ShortVideoAdapter.VideoHolderCallback {
            override fun playNext() {
                // Called by the holder to move on; the smooth scroll ends in SCROLL_STATE_IDLE,
                // where the scroll listener attaches the player to the new item. At the last item
                // the index equals the list size, so nothing happens.
                val nextIndex = currentPosition + 1
                Log2.info(TAG, "holderCallback playNext nextIndex:$nextIndex")
                if (nextIndex < (videoAdapter?.data?.size ?: -1)) {
                    Log2.info(TAG, "scrollToPosition:$nextIndex")
                    rv_video?.smoothScrollToPosition(nextIndex)
                }
            }
            // On the first rendered frame, shows the guide where it applies and queues the next
            // video for download.
            override fun onFirstFrame() {
                Log2.info(TAG, "onFirstFrame")
                initGuide()
                preloadNext()
            }
        }
        videoAdapter?.setOnLoadMoreListener({ onLoadMoreRequested() }, rv_video)

        rv_video?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    Log2.info(TAG, "onChildViewAttachedToWindow isFirstTime:$isFirstTime $view")
                    // Lets the first visible child start playback without a scroll; once a holder
                    // takes the player, isFirstTime turns false and only scroll-idle events switch
                    // items.
                    if(isFirstTime) {
                        attachPlayerAndPlay(view)
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    Log2.info(TAG, "onChildViewDetachedFromWindow $view")
                }
            })
        rv_video?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Log2.info(TAG, "onScrollStateChanged newState:$newState")
                // Every settled scroll looks up the snapped view again; attachPlayerAndPlay
                // ignores it when the index has not changed.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    attachPlayerAndPlay()
                }
            }
        })

        //下拉上拉
        srl_video_play?.setEnableRefresh(true)
        srl_video_play?.setEnableLoadMore(true)
        srl_video_play?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log2.info(TAG, "onRefresh")
                // Clears currentPosition so the top item after the reload plays again, even though
                // it keeps the same index.
                lifecycleScope.launch {
                    currentPosition = -1
                    loadData(isRefresh = true)
                }
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A false loading flag from the view model is read as no more pages: the footer
                // closes with a toast and no request is made.
                if(viewModel?.loadingLiveData?.value == false) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.short_video_list_no_more)
                    srl_video_play?.finishLoadMore()
                } else {
                    loadData(isRefresh = false)
                }
            }
        })
    }

    //初始化
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The spacer is twice the status-bar height on the TYPE_HOME feed and equal to it
        // elsewhere; for example, a 24 px bar gives 48 px or 24 px.
        base_line.setHeight(DimenUtil.getStatusBarHeight(requireContext()) * if(viewModel?.shortVideoParam?.shortVideoType == ShortVideoType.TYPE_HOME) 2 else 1)
        initToolBar()
        initRecyclerView()
    }
    //初始化指引
    private fun initGuide() {
        Log2.info(TAG, "initGuide")
        // The manager is built once and reused, while the guide interface is set again on each
        // first frame.
        if (guideManager == null) {
            guideManager = GuideManager(requireActivity(), fl_guide)
        }
        guideManager?.setGuideInterface(object : GuideManager.GuideInterface{
            override fun showSlideUpAnimation() {
                rv_video?.stopScroll()
                // Nudges the list 100 dp over one second as the slide-up hint; the snap helper
                // then settles it on the nearest item.
                rv_video?.smoothScrollBy(0, SizeUtils.dp2px(100f), null, 1000)
            }

            override fun onGuideFinish() {
                fl_guide?.setGone()
            }
        })
        // The guide applies only to the four home feed types.
        if((arrayOf(ShortVideoType.TYPE_HOME, ShortVideoType.TYPE_HOME_LIST, ShortVideoType.TYPE_HOME_POPULAR, ShortVideoType.TYPE_HOME_NEW)).contains(viewModel?.shortVideoParam?.shortVideoType) ) {
            if(guideManager?.isShowing == true) {
                guideManager?.show()
            }
        }
    }
    //初始化标题栏
    private fun initToolBar() {
        // Each feed type sets whether the report button shows, how far down it sits, and whether
        // the top bar shows; other types only show the top bar.
        when(viewModel?.shortVideoParam?.shortVideoType) {
            ShortVideoType.TYPE_HOME -> {
                //Tab页
                iv_report.setVisible()
                // Placed further down on the TYPE_HOME tab, where the top bar is hidden.
                iv_report.setTopMargin(DimenUtil.dpToPx(106))
                rl_top_tool_bar?.setGone()
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                iv_report.setVisible()
                iv_report.setTopMargin(DimenUtil.dpToPx(9))
            }
            ShortVideoType.TYPE_MINE_VIDEO_PREVIEW -> {
                //预览
                iv_report.setGone()
                rl_top_tool_bar?.setVisible()
                tv_title?.text = getString(com.dorvarex.velsanor.framework.R.string.sv_short_video_preview)
                tv_delete?.setVisible()
            }
            else -> {
                rl_top_tool_bar?.setVisible()
            }
        }
        fl_back?.setOnClick {
            //返回
            activity?.finish()
        }
        tv_delete?.setOnClickListener(){
            //删除
            onDeleteClick(it)
        }
        iv_report?.setOnClick {
            // Reports the user and video at currentPosition, and does nothing when no item is
            // playing.
            if(currentPosition > -1
                && currentPosition < (videoAdapter?.data?.size?:0)
                && videoAdapter?.data != null) {
                val videoInfo = videoAdapter?.data!!.get(currentPosition)
                //投诉
                ServiceLocator.getService(IOrderPunish::class.java)?.reportUser(
                    this@ShortVideoPlayFragment.context, videoInfo.uid, 7, videoId = videoInfo.videoId)
            }
        }
    }

    //初始化数据
    override fun initData() {
        super.initData()
        Log2.info(TAG, "initObservers")
        // The observed flag drives the adapter's load-more switch through onLoadMoreEnableChanged.
        viewModel?.loadingLiveData?.observe(this, this::onLoadMoreEnableChanged)
        emptyView = createEmptyView()
        // The adapter shows this view when the list is empty; its text and icon depend on
        // isCurrentUserMale.
        videoAdapter?.setEmptyView(emptyView)
        updateEmptyView()
        // Any change to the current user's info replays a load that was deferred while logged out.
        ServiceLocator.getService(IUserService::class.java)?.observeCurrentUserInfo(this, this::onUserInfoChanged)
    }

    //预加载下一条
    private fun preloadNext() {
        // Only the single next item is handed to the preloader; at the last item, or with no
        // adapter, the bound check fails and nothing is queued.
        if(!isAdded) {
            return
        }
        try {
            val position = currentPosition + 1
            Log2.info(TAG, "preloadNext playNext nextIndex:$position")
            if (position < (videoAdapter?.data?.size ?: -1)) {
                val currentData = videoAdapter?.data?.get(position)
                Log2.info(TAG, "preloadNext:$position id:${currentData?.videoId}")
                if (currentData != null) {
                    PreloadManager.getInstance().prepareNextDownload(listOf(currentData.toShortVideoItem()))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //加载数据
    private fun loadData(isRefresh: Boolean) {
        // Without a network, closes any running refresh or load-more, shows the network toast and
        // dismisses the loading dialog.
        if(!isNetworkConnected()) {
            view?.findViewById<SmartRefreshLayout>(R.id.srl_video_play)?.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(R.id.srl_video_play)?.finishLoadMore()
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            dismissLoading()
        }
        if (!AccountManager.isLoggedIn()) {
            // A load made while logged out is deferred rather than dropped; onUserInfoChanged
            // replays it as a refresh.
            loadPendingWhenNotLogin = true
            Log2.info(TAG, "loadData loadDataFailWhenNotLogin")
            return
        }
        lifecycleScope.launch {
            // A null view model or a null result ends the coroutine without touching the list or
            // the refresh footer.
            val list: MutableList<VideoUserInfo> = viewModel?.loadData(isRefresh, 1) ?: return@launch
            Log2.info(TAG, "loadData isRefresh$isRefresh size${list.size}")
            if (isRefresh) {
                // A refresh resets currentPosition and isFirstTime, so the first child attached
                // after setNewData receives the player.
                currentPosition = -1
                isFirstTime = true
                videoAdapter?.setNewData(list)
                srl_video_play?.finishRefresh()
                dismissLoading()
                //toId滚动到对应位置
                with(viewModel?.shortVideoParam) {
                    // A pending toVideoId scrolls the list to that video once and is then reset to
                    // 0, so later refreshes do not jump again; with no match the position is left
                    // alone.
                    val position = videoAdapter?.data?.indexOfFirst {
                        it.videoId == this?.toVideoId
                    }?:-1
                    if(position > -1) {
                        //列表滚动到视频位置
                        rv_video?.scrollToPosition(position)
                        this?.toVideoId = 0
                    }
                }
                // An empty result stops playback, hides the report button and switches the
                // background to the empty-state drawable.
                if (list.size == 0) {
                    Log2.info(TAG, "new list is empty")
                    player?.stop()
                    iv_report.setGone()
                    cl_root.setBackgroundResource(R.drawable.bg_short_video)
                } else {
                    cl_root.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.color.black)
                    if((arrayOf(ShortVideoType.TYPE_HOME, ShortVideoType.TYPE_HOME_LIST, ShortVideoType.TYPE_HOME_POPULAR, ShortVideoType.TYPE_HOME_NEW)).contains(viewModel?.shortVideoParam?.shortVideoType) ) {
                        //只有首页可以点击上报
                        iv_report.setVisible()
                    }
                }
            } else {
                // Load-more only appends and leaves currentPosition alone, so the playing item
                // keeps playing.
                videoAdapter?.addData(list)
                srl_video_play?.finishLoadMore()
            }
        }
    }

    private fun createEmptyView(): EmptyListRetryContent {
        val content = EmptyListRetryContent(requireContext(), null, 0)
        content.setTitleColor(Color.parseColor("#666666"))
        content.setIconMarginTop(DimenUtil.percentHeight(0.4f))
        // Icon sizes are set as width fractions, with different proportions for the male and
        // female empty images chosen in updateEmptyView.
        if(isCurrentUserMale()) {
            content.setIconWidth(DimenUtil.percentWidth(0.56666666f))
            content.setIconHeight(DimenUtil.percentWidth(0.18055555f))
        } else {
            content.setIconWidth(DimenUtil.percentWidth(0.16388889f))
            content.setIconHeight(DimenUtil.percentWidth(0.12222222f))
        }
        // 设置空状态回调
        content.setOnRetryListener {
            onRetryClick(it)
        }
        return content
    }
    //更新空视图
    private fun updateEmptyView() {
        // Male users get a quick-match button that leads home through onRetryClick; other users
        // see the same title with no button.
        if(isCurrentUserMale()) {
            emptyView?.showEmpty(getString(com.dorvarex.velsanor.framework.R.string.short_video_list_empty), getString(com.dorvarex.velsanor.framework.R.string.short_video_list_empty_quick_match), R.drawable.img_short_video_empty_male)
        } else {
            emptyView?.showEmptyWithoutBtn(getString(com.dorvarex.velsanor.framework.R.string.short_video_list_empty), "", R.drawable.img_short_video_empty_female)
        }
    }

    //为指定view绑定播放器并播放，view为空时使用当前吸附的view
    private fun attachPlayerAndPlay(view: View? = null) {
        try {
            // Returns without playing whenever BasicConfig.isEnabled is set.
            if(BasicConfig.isEnabled) {
                Log2.error(TAG, "attachPlayerAndPlay background return")
                return
            }
            // An explicit view comes from the attach listener; otherwise the view the snap helper
            // settled on is used.
            val currentView = view?:snapHelper?.findSnapView(layoutManager)
            if (currentView == null) {
                Log2.error(TAG, "attachPlayerAndPlay view is null")
                return
            }
            val newPosition = rv_video?.getChildAdapterPosition(currentView)?:0
            Log2.info(TAG, "attachPlayerAndPlay currentPos:$currentPosition newPos:$newPosition")
            // The switch is skipped when the snapped index already owns the player, so repeated
            // idle events do not restart playback.
            if (currentPosition != newPosition) {
                val videoInfo = videoAdapter?.data?.get(newPosition)
                if (videoInfo != null) {
                    // Records the latest played video in the view model and reports stats before
                    // binding.
                    viewModel?.setLatestPlayVideoId(videoInfo.videoId)
                    val shortVideoType = viewModel?.shortVideoParam?.shortVideoType
                    ShortVideoStats.instance.reportUploadEvent(videoInfo.uid, shortVideoType)
                    ShortVideoStats.instance.reportPostEvent(videoInfo.uid, shortVideoType)
                    val holder = currentView?.let {
                        rv_video?.getChildViewHolder(
                            it
                        )
                    }
                    Log2.info(TAG, "attachPlayerAndPlay videoInfo:$videoInfo")
                    if (holder != null
                        && holder is ShortVideoAdapter.VideoItemHolder
                    ) {
                        // Cleared only once a real video holder takes the player, so later attach
                        // events no longer start playback.
                        isFirstTime = false
                        //判断是否使用单个播放器
                        if (playConfig?.useOnePlayer == true) {
                            //先停止以前的播放，再执行播放
                            player?.stop()
                            player?.detachPlayer()
                            player?.setPlayerListener(null)
                            if (player == null) {
                                val player0 = ShortVideoPlayerPool.instance.getPlayer()
                                //保存当前使用的播放器
                                player = player0
                                Log2.info(TAG, "create player: ${player?.getPlayerId()}")
                            }
                        } else {
                            val player0 = ShortVideoPlayerPool.instance.getPlayer()
                            ShortVideoPlayerPool.instance?.discardPlayer(player)
                            Log2.info(TAG, "getPlayer ${player0?.getPlayerId()}")
                            player = player0
                        }
                        (holder as? ShortVideoAdapter.VideoItemHolder)?.attachPlayerAndPlay(
                            player,
                            videoInfo, viewModel?.shortVideoParam?.shortVideoType, holderCallback)
                    }
                }
                // Updated even when no holder took the player, so the same index is not retried
                // until currentPosition is reset.
                currentPosition = newPosition
            }
        } catch (e: Exception) {
            // Any exception, such as an index outside the list, is logged and leaves
            // currentPosition unchanged.
            Log2.info(TAG, "onScrollStateChanged exception:$e")
            e.printStackTrace()
        }
    }

    override fun getTags(): String {
        return TAG
    }

    override fun getRootViewLayoutResId(): Int {
        return R.layout.fragment_short_video_play
    }

    private fun VideoUserInfo.toShortVideoItem(): ShortVideoItem {
        // Preloading needs only the video URL.
        return ShortVideoItem(this.videoUrl)
    }

    /**
     * Sets the timestamp from which dismissLoading measures its 500 ms minimum.
     */
    fun setLastToastTime(lastToastTime: Long) {
        this.lastToastTime = lastToastTime
    }

}
