package com.dorvarex.velsanor.home.page.home

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.item.UserInfoItem
import app.log2.Log2
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil
import com.dorvarex.velsanor.home.page.home.viewholder.BannerViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.BigAvatarBaseFemaleViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.BigAvatarHeartBeatMaleViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.BigAvatarVideoMaleViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.FilterEmptyTipViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendCardHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendListUserHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendRoundCardHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendUserCardHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendUserInfoViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.RecommendUserViewHolder
import com.dorvarex.velsanor.home.page.home.viewholder.TwoColumnsVideoViewHolder
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import service.ServiceLocator

/**
 * One page of the home tabs (see [HomeTabs]): the recommended users, page by page from the
 * server ([RecommendUserViewModel]), with pull-to-refresh. The "params" argument picks the list
 * (the server's index tab type); without it the recommend list (0) is shown.
 */
class RecommendUserFragment : HomeBaseSubFragment() {

    private var viewModel: RecommendUserViewModel? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    private val videoHolder = TwoColumnsVideoViewHolder()

    /** Every card style the list can use; the item's type picks the holder. */
    private val adapter = SimplePagingAdapter(
        BigAvatarHeartBeatMaleViewHolder(),
        BigAvatarVideoMaleViewHolder(),
        RecommendUserViewHolder(),
        RecommendCardHolder(),
        RecommendUserInfoViewHolder(),
        videoHolder,
        BigAvatarBaseFemaleViewHolder(),
        RecommendListUserHolder(),
        RecommendUserCardHolder(),
        RecommendRoundCardHolder(),
        BannerViewHolder(),
        FilterEmptyTipViewHolder()
    )

    override fun getRootViewLayoutResId(): Int = R.layout.home_fragment_recommend_user

    override fun getLogTag(): String = TAG

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val model = ViewModelProvider(this).get(RecommendUserViewModel::class.java)
        model.pageIndex = arguments?.getInt("params", 0) ?: 0
        viewModel = model

        recyclerView = mRoot.findViewById<RecyclerView>(R.id.home_recommend_users).also { list ->
            list.layoutManager = createLayoutManager()
            list.adapter = adapter
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) syncUserStatus()
                }
            })
        }
        refreshLayout = mRoot.findViewById<SmartRefreshLayout>(R.id.home_recommend_refreshlayout).also {
            it.setEnableLoadMore(false)
            it.setOnRefreshListener { refresh() }
        }
        // A card opens its user's profile; its chat button opens the chat with the user.
        adapter.setOnItemClickListener { _, _, position ->
            val user = (adapter.getItemAt(position) as? UserInfoItem)?.userInfo ?: return@setOnItemClickListener
            ServiceLocator.getService(IUserService::class.java)?.toProfile(uid = user.uid, fromCtx = requireContext(), isFromHome = true)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val user = (adapter.getItemAt(position) as? UserInfoItem)?.userInfo ?: return@setOnItemChildClickListener
            if (view.id == R.id.tv_chat) ServiceLocator.getService(IIMChatService::class.java)?.toChat(requireContext(), user.uid)
        }
        adapter.addLoadStateListener { states ->
            if (states.refresh !is LoadState.Loading) refreshLayout?.finishRefresh(states.refresh is LoadState.NotLoading)
        }

        model.recommendLiveData.observe(viewLifecycleOwner, Observer { data ->
            adapter.setPagingData(viewLifecycleOwner.lifecycleScope, data)
        })
        model.statusLiveData.observe(viewLifecycleOwner, Observer { changed ->
            // Rebinds the rows whose user's online status changed.
            val items = adapter.snapshot().items
            items.forEachIndexed { index, item ->
                if (changed.values.any { it === item }) adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount())
            }
        })
        model.getRecommendData()
    }

    /** Two columns for the video cards (male style 6), one row a user otherwise. */
    private fun createLayoutManager(): RecyclerView.LayoutManager {
        if (HomeUserAdapterFavorDiffUtil.getAdapterType() == 2 && HomeUserAdapterFavorDiffUtil.getMaleAdapterType() == 6) {
            return GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (adapter.getItemViewType(position) == videoHolder.itemType()) 1 else 2
                }
            }
        }
        return LinearLayoutManager(requireContext())
    }

    /** Asks for the online status of the users around the last visible row. */
    private fun syncUserStatus() {
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val last = manager.findLastVisibleItemPosition()
        if (last < 0) return
        viewModel?.syncVideoUserStatus(adapter.snapshot(), last)
    }

    /** Loads the list again from its first page. */
    override fun refresh() {
        Log2.info(TAG, "refresh")
        if (viewModel == null) return
        recyclerView?.scrollToPosition(0)
        viewModel?.getRecommendData()
    }

    override fun onDestroyView() {
        viewModel?.stopPreload()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "RecommendUserFragment"

        /** The fragment tag of the home tab pages that show this list. */
        fun fragmentTag(): String = TAG
    }
}
