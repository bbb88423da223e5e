/*
 * Shows one of two guard ranking lists, chosen by guardRank: people guarding the current user, or
 * people the current user guards. onViewCreated builds a GuardRecordViewModel for that rank, fills
 * the fixed top card with the current user on one side, then wires a paged RecyclerView and the
 * pull-to-refresh layout. Each time a refresh finishes, a load-state collector takes the first
 * real guard record from the adapter and shows it on the other side of the card. It also shows or
 * hides the empty-state text. The rule dialog is built from the view model's emptyState and is
 * opened only by the how-to button in the MEGUARD layout.
 */
package com.dorvarex.velsanor.im.ui.guard.record

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.util.ResourceUtil as ResourceUtils
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.guard.record.viewholder.GuardGivenViewHolder
import com.dorvarex.velsanor.im.ui.guard.record.viewholder.GuardMeHeaderViewHolder
import com.dorvarex.velsanor.im.ui.guard.record.viewholder.GuardMeNewViewHolder
import com.dorvarex.velsanor.im.ui.guard.record.viewholder.GuardReceivedViewHolder
import com.dorvarex.velsanor.profile.api.IUserService
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import log.Logger3
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import service.ServiceLocator

/**
 *@see com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
 */
class GuardRecordFragment : Fragment() {

    /**
     * Read once in onViewCreated to build the view model and pick the layout, so it must be set
     * before the view is created; changing it later has no effect on an existing view.
     */
    var guardRank = IIMChatService.GuardRank.GUARDME
    /**
     * Stays null until onViewCreated; until then every viewModel?. call here does nothing.
     */
    private var viewModel: GuardRecordViewModel? = null
    private val tag = "GuardRecordFragment"

    /**
     * Lazy, so the same paging adapter backs the list, the footer, the click listener and every
     * load-state collector.
     */
    private val guardListAdapter by lazy {
        SimplePagingAdapter(GuardMeHeaderViewHolder(), GuardMeNewViewHolder(), GuardReceivedViewHolder(), GuardGivenViewHolder())
    }

    /**
     * Created on the first emptyState emission and kept afterwards; a tap on the how-to button
     * before that shows nothing.
     */
    private var guardRuleDialog: CommonSingleDialog? = null

    companion object {
        /**
         *他给我开守护 伴侣榜
         */
        val guardMeRank = IIMChatService.GuardRank.GUARDME

        /**
         *我给他开守护 伴侣榜
         */
        val meGuardRank = IIMChatService.GuardRank.MEGUARD
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.im_fragment_guard_record, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the dialog only when none exists yet, so isEmpty from later emissions never changes
     * its text; showing it is left to the how-to button.
     */
    private fun showHowToBecomeGuardDialog(isEmpty: Boolean) {
        if (guardRuleDialog == null) {
            val data = AppConfigV2.getObject(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)
            guardRuleDialog = CommonSingleDialog().apply {
                title = ResourceUtils.getString(com.dorvarex.velsanor.framework.R.string.how_to_become_guard)
                content = if (isEmpty) {
                    ResourceUtils.getString(com.dorvarex.velsanor.framework.R.string.im_guard_privilege_more)
                } else {
                    // Fills the format string with the gift count and days from the GUARD_RULE
                    // config; if that config object is null, both arguments are null.
                    String.format(ResourceUtils.getString(com.dorvarex.velsanor.framework.R.string.guard_send_gift_guard_days), data?.guard_gird_num, data?.guard_day)
                }
                confirmText = ResourceUtils.getString(com.dorvarex.velsanor.framework.R.string.room_notice_konw)
                confirmCallback = {
                    this.dismiss()
                }
            }
        }
    }

    /**
     * A missing context counts as connected, so the reload still runs; without a connection the
     * spinner is stopped at once, because no paging load will come to end it.
     */
    private fun onRefreshRequested(it: RefreshLayout) {
        val isNetworkError: Boolean = context?.let { ctx ->
            val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.activeNetworkInfo?.isConnectedOrConnecting != true
        } ?: false
        if (isNetworkError) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        } else {
            viewModel?.loadRecords()
        }
    }

    /**
     * The view model must exist before the init calls, since initObserve reads its LiveData and
     * initListView's click handler calls it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = GuardRecordViewModel(guardRank)

        if (guardRank == meGuardRank) {
            initMeGuardView()
        } else {
            initGuardMeView()
        }

        initListView()
        initObserve()
    }

    /**
     * GUARDME layout: the current user is fixed on the right and the left side waits for
     * updateFirstGuardMe; the how-to button stays hidden.
     */
    private fun initGuardMeView() {

        requireView().findViewById<FrameLayout>(R.id.fl_how_to_guard).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.iv_arrow)
                .setImageResource(R.drawable.im_ic_guard_record_arrow_1)

        val url = OssResources.instance.IM_GUARDME_HEART_SVGA
        // The SVGA is fetched in the view's lifecycle scope, so it is cancelled with the view; a
        // null result leaves the heart image unplayed.
        viewLifecycleOwner.lifecycleScope.launch {
            SvgaUtil.loadSvga(url)?.let {
                SvgaUtil.playSvga(requireView().findViewById<SVGAImageView>(R.id.iv_heart), it)
            }
        }

        val userInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()

        GlideImageLoader.with(this)
                .load(userInfo?.avatarUrl)
                .into(requireView().findViewById<CircleImageView>(R.id.civ_avatar_right))

        requireView().findViewById<TypeCompatTextView>(R.id.tv_name_right).text = getString(com.dorvarex.velsanor.framework.R.string.my_self)

    }

    /**
     * MEGUARD layout mirrors initGuardMeView: the current user is on the left, updateFirstMeGuard
     * fills the right, and the how-to button opens the rule dialog.
     */
    private fun initMeGuardView() {

        requireView().findViewById<FrameLayout>(R.id.fl_how_to_guard).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.iv_arrow)
                .setImageResource(R.drawable.im_ic_guard_record_arrow_2)

        val url = OssResources.instance.IM_MEGUARD_HEART_SVGA
        viewLifecycleOwner.lifecycleScope.launch {
            SvgaUtil.loadSvga(url)?.let {
                SvgaUtil.playSvga(requireView().findViewById<SVGAImageView>(R.id.iv_heart), it)
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_frame_left)
                .setImageResource(R.drawable.im_ic_guard_record_frame)

        val userInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()

        GlideImageLoader.with(this)
                .load(userInfo?.avatarUrl)
                .into(requireView().findViewById<CircleImageView>(R.id.civ_avatar_left))

        requireView().findViewById<TypeCompatTextView>(R.id.tv_name_left).text = getString(com.dorvarex.velsanor.framework.R.string.my_self)

        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        requireView().findViewById<FrameLayout>(R.id.fl_how_to_guard).setOnClick {
            guardRuleDialog?.show(this)
        }
    }

    /**
     * Load-more is disabled in the refresh layout; appended pages are still reported through the
     * paging footer below.
     */
    private fun initListView() {

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).also {
            it.setEnableLoadMore(false)
            it.setOnRefreshListener { refreshLayout ->
                onRefreshRequested(refreshLayout)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        // The footer adapter is given the list adapter and is driven only by append states from
        // the listener below.
        val footerAdapter = CustomFooterLoadStateAdapter(guardListAdapter)
        // With isolateViewTypes false, both adapters share one view type space, so their item view
        // types must not collide.
        val mConcatAdapter = ConcatAdapter(
                ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                guardListAdapter,
                footerAdapter,
        )

        // Only the chat button and the new-guard row open a chat; the safe cast skips rows that
        // are not GuardRecordItem or that carry no guardItem.
        guardListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_chat || view.id == R.id.ll_new_guard_me) {
                (adapter.getItemAt(position) as? GuardRecordItem)?.guardItem?.apply {
                    viewModel?.enterChat(requireActivity(), uid)
                }
            }
        }

        guardListAdapter.addLoadStateListener { loadStates ->
            footerAdapter.loadState = loadStates.append
        }

        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = mConcatAdapter

    }

    private fun initObserve() {

        // Runs once the fragment is resumed and observes with the fragment as owner; a null
        // PagingData is shown as an empty static list.
        lifecycleScope.launchWhenResumed {
            viewModel?.records?.observe(this@GuardRecordFragment) { pagingData ->
                if (pagingData != null) {
                    guardListAdapter.setPagingData(lifecycleScope, pagingData)
                } else {
                    guardListAdapter.setListData(lifecycleScope, mutableListOf<GuardRecordItem>())
                }

            }
        }


        // Ends the pull-to-refresh spinner on any refresh result, success or error, and shows a
        // network toast for each append error.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            guardListAdapter.loadStateFlow.collectLatest {
                if (it.refresh is LoadState.NotLoading
                        || it.refresh is LoadState.Error) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                }

                if (it.append is LoadState.Error) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                }
            }
        }

        // Collapses the stream to changes of the refresh state and keeps only NotLoading, so the
        // header update runs once per finished refresh rather than on every append.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            guardListAdapter.loadStateFlow.asMergedLoadStates()
                    .distinctUntilChangedBy {
                        it.refresh
                    }
                    .filter {
                        it.refresh is LoadState.NotLoading
                    }
                    .collectLatest {
                        Logger3.info(tag, "loadStateFlow $it")
                        // Scrolls back to the top so the refreshed first records are in view.
                        requireView().findViewById<RecyclerView>(R.id.rv_list).scrollToPosition(0)
                        val size = guardListAdapter.snapshot().size
                        // Picks the first guard record. Example: with [view type 4 row, A] it
                        // returns A's guardItem; with [B, ...] it returns B's; with a lone type 4
                        // row or an empty list it returns null.
                        val guardItem = if (size > 0) {
                            // A hard cast, so the first item must be a GuardRecordItem whenever
                            // the snapshot is not empty.
                            val firstItem = guardListAdapter.getItemAt(0) as GuardRecordItem
                            if (firstItem.guardItem != null) {
                                firstItem.guardItem
                            } else {
                                if (firstItem.itemViewType == 4) {
                                    if (size > 1) {
                                        val firstItem2 = guardListAdapter.getItemAt(1) as GuardRecordItem
                                        if (firstItem2.guardItem != null) {
                                            firstItem2.guardItem
                                        } else {
                                            null
                                        }
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            }
                        } else {
                            null
                        }

                        // 更新第一个式样
                        if (guardRank == guardMeRank) {
                            updateFirstGuardMe(guardItem)
                        } else {
                            updateFirstMeGuard(guardItem)
                        }

                        // 更新列表空状态样式
                        updateEmptyState(size)

                    }
        }

        // Only builds the rule dialog; the isEmpty of the first emission fixes its content.
        viewModel?.emptyState?.observe(this, {
            showHowToBecomeGuardDialog(it)
        })

        // The first load is started here when the fragment is resumed; later loads come from
        // pull-to-refresh.
        lifecycleScope.launchWhenResumed {
            viewModel?.loadRecords()
        }

    }

    /**
     * Fills the left side of the top card with the first guard, or with a placeholder, a day count
     * of 0 and no click action when guardItem is null.
     */
    private fun updateFirstGuardMe(guardItem: Guard.GuardRankListItem?) {
        if (guardItem != null) {
            requireView().findViewById<ImageView>(R.id.iv_frame_left)
                    .setImageResource(R.drawable.im_ic_guard_record_frame)
            GlideImageLoader.with(this)
                    .load(guardItem.avatar)
                    .into(requireView().findViewById<CircleImageView>(R.id.civ_avatar_left))

            requireView().findViewById<TypeCompatTextView>(R.id.tv_name_left).text = guardItem.nickname

            requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_day).text = getString(com.dorvarex.velsanor.framework.R.string.days, guardItem.leftDay)

            // Captures this guardItem, so each refresh replaces the click action with the newest
            // first guard.
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_left).setOnClick {
                viewModel?.enterChat(requireActivity(), guardItem.uid)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_frame_left)
                    .setImageResource(R.drawable.im_ic_guard_record_guard_me_empty)

            requireView().findViewById<TypeCompatTextView>(R.id.tv_name_left).text = getString(com.dorvarex.velsanor.framework.R.string.waiting_for)
            requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_day).text = getString(com.dorvarex.velsanor.framework.R.string.days, 0)
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_left).setOnClickListener(null)
        }

    }

    /**
     * Right-side counterpart of updateFirstGuardMe for the MEGUARD layout; in the null case it
     * sets a placeholder image directly on the avatar.
     */
    private fun updateFirstMeGuard(guardItem: Guard.GuardRankListItem?) {
        // 更新列表首项样式
        if (guardItem != null) {
            GlideImageLoader.with(this)
                    .load(guardItem.avatar)
                    .into(requireView().findViewById<CircleImageView>(R.id.civ_avatar_right))

            requireView().findViewById<TypeCompatTextView>(R.id.tv_name_right).text = guardItem.nickname

            requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_day).text = getString(com.dorvarex.velsanor.framework.R.string.days, guardItem.leftDay)

            requireView().findViewById<CircleImageView>(R.id.civ_avatar_right).setOnClick {
                viewModel?.enterChat(requireActivity(), guardItem.uid)
            }
        } else {
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_right)
                    .setImageResource(R.drawable.im_ic_guard_record_me_guard_empty)

            requireView().findViewById<TypeCompatTextView>(R.id.tv_name_right).text = getString(com.dorvarex.velsanor.framework.R.string.waiting_for)
            requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_day).text = getString(com.dorvarex.velsanor.framework.R.string.days, 0)
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_right).setOnClickListener(null)
        }
    }

    /**
     * listSize counts every loaded row, including a leading view type 4 row, which this code
     * treats as a header.
     */
    private fun updateEmptyState(listSize: Int) {
        if (guardRank == guardMeRank) {
            val hasHeader = if (listSize > 0) {
                val firstItem = guardListAdapter.getItemAt(0) as GuardRecordItem
                (firstItem.itemViewType == 4)
            } else {
                false
            }

            // Example: [header] has size 1, so the empty block is shown with the no-one text;
            // [header, A] has size 2, so it is hidden.
            if (hasHeader) {
                // 有头部
                if (listSize > 1) {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).setGone()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).setVisible()
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_empty_text).text =
                            getString(com.dorvarex.velsanor.framework.R.string.im_guard_type_no_one)
                }
            } else {
                // With no header, a single record only changes the text and leaves the empty block
                // as it was; zero records show it and two or more hide it.
                if (listSize == 1) {
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_empty_text).text =
                            getString(com.dorvarex.velsanor.framework.R.string.im_guard_type_only_one_guard_me)
                } else if (listSize == 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).setVisible()
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_empty_text).text =
                            getString(com.dorvarex.velsanor.framework.R.string.im_guard_type_no_one)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).setGone()
                }
            }

        } else {
            // MEGUARD has no header check: 1 only changes the text, 0 shows the block, and
            // anything more hides it.
            if (listSize == 1) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_empty_text).text =
                        getString(com.dorvarex.velsanor.framework.R.string.im_guard_type_guard_only_one)
            } else if (listSize == 0) {
                requireView().findViewById<LinearLayout>(R.id.ll_empty).setVisible()
                requireView().findViewById<TypeCompatTextView>(R.id.tv_empty_text).text =
                        getString(com.dorvarex.velsanor.framework.R.string.im_guard_type_no_one)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_empty).setGone()
            }
        }
    }
}
