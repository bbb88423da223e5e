/*
 * Shows one page of a user's relationships (friends, following, followers or block list) as a
 * pull-to-refresh, load-more list chosen by two intent extras. onCreate runs initView, which reads
 * the extras, builds the adapter with its row callbacks and sets up the refresh layout, then
 * bindViewModel, which observes page results and requests the first page. Row follow and block
 * actions go through the follow service, and its callback changes the row's
 * followRelationshipStatus in place before redrawing that row. Block result events delivered by
 * the binder remove matching rows from follow lists, and onResume schedules a refresh once the
 * adapter exists.
 */
package com.dorvarex.velsanor.personal.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter
import com.dorvarex.velsanor.personal.viewmodel.RelationShipViewModel
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.been.BlockResultEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.personal_activity_relationship.*
import app.log2.Log2
import app.mine.FollowUserItem
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.util.NetworkUtils

class RelationShipActivity : BaseActivity() {

    /**
     * These defaults match the fallbacks used in initView; both values are read once there and
     * then passed unchanged to the adapter and to every page load.
     */
    private var relationshipType = 1
    private var relationshipStatus = 0
    private var viewModel: RelationShipViewModel? = null
    private var adapter: RelationShipAdapter? = null
    companion object {
        /**
         * Stores both values under the keys initView reads back; a type other than 1 or 2, or a
         * type 1 status other than 1, 2 or 3, leaves the title and empty text unset.
         */
        fun start(act: Activity, relationshipType: Int, relationshipStatus: Int) {
            val intent = Intent(act, RelationShipActivity::class.java)
            intent.putExtra("relationshipType", relationshipType)
            intent.putExtra("relationshipStatus", relationshipStatus)
            act.startActivity(intent)
        }
    }

    fun initView() {
        relationshipType = intent.getIntExtra("relationshipType", 1)
        relationshipStatus = intent.getIntExtra("relationshipStatus", 0)

        v_title_bar.leftAction {
            finish()
        }
        // The adapter takes type and status at construction, so the extras must already be read at
        // this point.
        adapter = RelationShipAdapter(relationshipType, relationshipStatus).apply {
            setOnOperateListener(object : RelationShipAdapter.OnOperateListener {
                override fun follow(position: Int, bean: VelsanorUser.UserInfo) {
                    ServiceLocator.getService(IUserService::class.java)?.saveUserInfoToCache(bean)
                    setFollowed(true, bean.uid, position)

                    // The analytics entrance code comes from the list being shown: friends 4,
                    // following 5, followers 6, otherwise 1; for example, following someone from
                    // the followers list (status 2) sends "6".
                    val entrance = when {
                        relationshipStatus == 3 -> 4
                        relationshipStatus == 1 -> 5
                        relationshipStatus == 2 -> 6
                        else -> 1
                    }
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("21001", "0003", "${bean.uid}", "", "$entrance", "0")
                }

                override fun unFollow(position: Int, bean: VelsanorUser.UserInfo) {
                    ServiceLocator.getService(IUserService::class.java)?.saveUserInfoToCache(bean)
                    setFollowed(false, bean.uid, position)

                    // Unfollow uses its own codes: friends 2, following 3, followers 4, otherwise
                    // 1, so the same list sends different numbers for follow and unfollow.
                    val entrance = when {
                        relationshipStatus == 3 -> 2
                        relationshipStatus == 1 -> 3
                        relationshipStatus == 2 -> 4
                        else -> 1
                    }
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("21001", "0004", "${bean.uid}", "", "$entrance")
                }

                override fun block(position: Int, bean: VelsanorUser.UserInfo) {
                    // The network check sits here because setBlocked has none of its own; for
                    // follow actions the check is inside setFollowed.
                    if (!NetworkUtils.isNetworkAvailable(this@RelationShipActivity)) {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                        return
                    }
                    ServiceLocator.getService(IUserService::class.java)?.saveUserInfoToCache(bean)
                    setBlocked(true, bean.uid, position)
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("21001", "0005", "${bean.uid}", "", "2")
                }

                override fun unBlock(position: Int, bean: VelsanorUser.UserInfo) {
                    if (!NetworkUtils.isNetworkAvailable(this@RelationShipActivity)) {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                        return
                    }
                    ServiceLocator.getService(IUserService::class.java)?.saveUserInfoToCache(bean)
                    setBlocked(false, bean.uid, position)
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("21001", "0006", "${bean.uid}", "", "2")
                }

                // Two strings are derived from the status: a source code ("4", "5", "6", or "-1"
                // for anything else) and the matching ChatFrom value as text, or an empty string;
                // for example, status 1 passes "5" and the ATTENTION value.
                override fun toProfile(bean: VelsanorUser.UserInfo) {
                    ServiceLocator.getService(IUserService::class.java)?.toProfileByUserInfo(
                        bean,
                        when {
                            relationshipStatus == 3 -> "4"
                            relationshipStatus == 1 -> "5"
                            relationshipStatus == 2 -> "6"
                            else -> "-1"
                        },
                        when {
                            relationshipStatus == 3 -> "${ChatFrom.FRIENDS.value}"
                            relationshipStatus == 1 -> "${ChatFrom.ATTENTION.value}"
                            relationshipStatus == 2 -> "${ChatFrom.FANS.value}"
                            else -> ""
                        }
                    )
                }
            })
        }
        recycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        recycleView.adapter = adapter
        refresh_layout.setRefreshHeader(AnimationRefreshHeader(this));
        refresh_layout.setRefreshFooter(LoadMoreFooter(this))
        // A pull requests the first page again and scrolling to the end requests the next one;
        // both results come back through the observer set in bindViewModel, which ends the
        // spinner.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                viewModel?.loadFirstPage(relationshipType, relationshipStatus)
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                viewModel?.loadNextPage(relationshipType, relationshipStatus)
            }
        })
        // Load-more is not triggered while the rows do not fill the screen.
        refresh_layout.setEnableLoadMoreWhenContentNotFull(false)

        // Type 1: follow relations (3 friends, 1 following, 2 followers); type 2: block list
        when (relationshipType) {
            1 -> {
                when (relationshipStatus) {
                    3 -> {
                        v_title_bar.title(getString(com.dorvarex.velsanor.framework.R.string.me_friend))
                        status_layout.setEmptyText(com.dorvarex.velsanor.framework.R.string.me_friend_null)
                    }
                    1 -> {
                        v_title_bar.title(getString(com.dorvarex.velsanor.framework.R.string.text_follow))
                        status_layout.setEmptyText(com.dorvarex.velsanor.framework.R.string.me_following_null)
                    }
                    2 -> {
                        v_title_bar.title(getString(com.dorvarex.velsanor.framework.R.string.me_follower))
                        status_layout.setEmptyText(com.dorvarex.velsanor.framework.R.string.me_follower_null)
                    }
                }
            }

            2 -> {
                v_title_bar.title(getString(com.dorvarex.velsanor.framework.R.string.me_block_list))
                status_layout.setEmptyText(com.dorvarex.velsanor.framework.R.string.me_block_list_null)
            }
        }
        // The page starts on the empty layout and stays there until a result arrives and
        // updateEmptyState finds at least one item.
        status_layout.setContentLayout(recycleView)
        status_layout.showEmptyLayout()
    }

    /**
     * Called through the binder for each BlockResultEvent. Every adapter item is cast to
     * FollowUserItem to match uids, so a row of any other type would throw. Matching rows are
     * removed only on follow lists (type 1) and only when the event reports a block; unblocks and
     * block-list pages keep their rows.
     */
    @MessageBinding
    fun onBlockResultEvent(evt: BlockResultEvent) {
        val waitToRemoveList = adapter?.data?.filter { (it as FollowUserItem).user.uid == evt.uid }
        waitToRemoveList?.forEach { followUserItem ->
            Log2.info("RelationShipActivity", "onBlockResultEvent:$relationshipType $evt")
            if (relationshipType == 1 && evt.isBlockNow) {
                adapter?.removeItem(followUserItem)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter exists once onCreate has run, so this also fires on the first resume, 500 ms
        // after it, on top of the first-page load bindViewModel starts.
        if (adapter != null) {
            refresh_layout?.autoRefresh(500)
        }
    }

    /**
     * Called after every load result with the adapter's item count, so a successful refresh
     * returning no users switches back to the empty layout.
     */
    fun updateEmptyState(itemCount: Int) {
        if (itemCount == 0) {
            status_layout.showEmptyLayout()
        } else {
            status_layout.showContentLayout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView touches the synthetic views, and initView must
        // run before bindViewModel so the first page load uses the type and status from the
        // intent.
        setContentView(R.layout.personal_activity_relationship)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setLightStatusBar(this)
        initView()
        bindViewModel()
    }

    fun bindViewModel() {
        viewModel = ViewModelProviders.of(this)?.get(RelationShipViewModel::class.java)
        // Load-more results are appended and refresh results replace the list; on failure the data
        // is left as it is but the matching spinner is still finished with the failure flag. The
        // no-more state is set or cleared on every result, so a later refresh that has more pages
        // allows load-more again.
        viewModel?.getLoadResultLiveData()?.observe(this, Observer {
            it?.let {
                if (it.isLoadMore) {
                    if (it.isSuccess) {
                        adapter?.addData(it.data)
                    }
                    refresh_layout.finishLoadMore(it.isSuccess)
                } else {
                    if (it.isSuccess) {
                        adapter?.setData(it.data)
                    }
                    refresh_layout.finishRefresh(it.isSuccess)
                }
                updateEmptyState(adapter?.itemCount ?: 0)
                if (it.isNoMore) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                } else {
                    refresh_layout.resetNoMoreData()
                }
            }
        })
        viewModel?.loadFirstPage(relationshipType, relationshipStatus)
    }

    /**
     * The position is captured now, and the callback updates whatever item sits at that position
     * when the service answers. Without network nothing is sent, and a failed call changes
     * nothing.
     */
    fun setFollowed(flw: Boolean, friend_uid: Long, position: Int) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        ServiceLocator.getService(IFollowService::class.java)?.follow(
            flw,
            friend_uid,
            this,
            0,
            object : IDataCallback<Boolean> {
                override fun onDataLoaded(data: Boolean) {
                    // The state only changes when the result is true, and then moves in the
                    // direction that flw requested.
                    if (data) {
                        updateFollowState(data as Boolean)
                    }
                }
                override fun onDataNotAvailable(errorType: Int, arg0: String) {
                }

                // Moves the item's relationship state: 0 -> 1, 2 -> 3 on follow; 1 -> 0, 3 -> 2 on unfollow
                fun updateFollowState(data: Boolean) {
                    // Any other state value is left as it is, but the row is still redrawn.
                    adapter?.getItem(position)?.let {
                        val user = it as FollowUserItem
                        when (user.followRelationshipStatus) {
                            0->{if (flw) user.followRelationshipStatus = 1}
                            1->{if (!flw) user.followRelationshipStatus=0}
                            2->{if (flw) user.followRelationshipStatus=3}
                            3->{if (!flw) user.followRelationshipStatus=2}
                        }
                    }
                    adapter?.notifyItemChanged(position)
                }
            })
    }

    fun setBlocked(blocked: Boolean, friend_uid: Long, position: Int) {
        // Unlike follow, the 0 comes before the context here, and no network check is made in this
        // method.
        ServiceLocator.getService(IFollowService::class.java)?.block(
            blocked,
            friend_uid,
            0,
            this,
            object : IDataCallback<Boolean> {
                override fun onDataLoaded(data: Boolean) {
                    // This updates on any result, including false, and the toggle ignores the
                    // blocked direction, so state 1 becomes 0 whether the call blocked or
                    // unblocked.
                    updateFollowState(data as Boolean)
                }
                override fun onDataNotAvailable(errorType: Int, arg0: String) {
                }

                // Toggles the item's relationship state: 0 <-> 1, 2 <-> 3
                fun updateFollowState(data: Boolean) {
                    adapter?.getItem(position)?.let {
                        val user = it as FollowUserItem
                        when (user.followRelationshipStatus) {
                            0->{user.followRelationshipStatus = 1}
                            1->{user.followRelationshipStatus=0}
                            2->{user.followRelationshipStatus=3}
                            3->{user.followRelationshipStatus=2}
                        }
                    }
                    adapter?.notifyItemChanged(position)
                }
            })
    }

}
