/*
 * Shows the current user's recent visitors as a paged list with pull-to-refresh, an empty state
 * and entry points for buying VIP. initViews binds an activity-scoped view model and wires the
 * adapters and click handlers. initData then feeds the view model's paging data into the adapter
 * and watches the adapter's load states. Those load states end the refresh spinner and, after each
 * finished refresh, scroll to the top and choose between the list and the empty view. The
 * @MessageBinding handlers react to bus events by redrawing rows, reloading the data or showing a
 * VIP dialog.
 */
package com.dorvarex.velsanor.im.ui.session.recentvisitor

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.AccountManager
import log.Logger3
import app.message2.UidMessage
import app.visitor.RecentVisitorAdapter
import app.visitor.RecentVisitorItem
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.event.InvisibleEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.android.synthetic.main.personal_activity_recent_visitor.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import user.visitor.items.OtherUserVisitorItem
import user.visitor.items.UserVisitorItem

/**
 * 最近来访
 */
class RecentVisitorFragment : AbsBaseFragment() {

    companion object {
        private const val TAG = "RecentVisitorFragment"
    }

    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity share
     * it. It stays null until initViews runs, which is why every use goes through ?.
     */
    private var viewModel: RecentVisitorViewModel? = null

    /**
     * Built lazily on first access, which can come from an event handler as well as from
     * initViews.
     */
    private val mAdapter: SimplePagingAdapter by lazy {
        SimplePagingAdapter(RecentVisitorItem(), RecentVisitorAdapter())
    }

    /**
     * Searches only the rows already loaded, for a real visitor row (item type 0) whose uid
     * matches. A non-positive invisibleUid never matches. On a hit, every bound row is redrawn in
     * place and nothing is reloaded.
     */
    @MessageBinding
    @SuppressLint("NotifyDataSetChanged")
    fun handlerInvisibleEvent(event: InvisibleEvent) {
        val needRefresh = mAdapter.snapshot().indexOfFirst {
            event.invisibleUid > 0 && it is UserVisitorItem && it.getItemType() == 0 && it.visitor?.userInfo?.uid == event.invisibleUid
        }
        if(needRefresh >= 0){
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Updates about the logged-in user are ignored. If the uid belongs to any loaded visitor, the
     * whole list is reloaded through the view model rather than patched.
     */
    @MessageBinding
    fun onUserInfoUpdateEvent(event: UidMessage) {
        val currentUid = AccountManager.getLoggedInUserId()
        Logger3.info(TAG, "onUserInfoUpdateEvent  ${event.uid}")
        if (event.uid == currentUid) return
        var needRefresh = false
        for (item in mAdapter.snapshot()) {
            if (item is UserVisitorItem && item.visitor?.userInfo?.uid == event.uid) {
                needRefresh = true
                break
            }
        }
        if (needRefresh) {
            viewModel?.loadData()
        }
    }

    @MessageBinding
    fun onVipChangeEvent(event: VipChangeEvent) {
        // Both guards run before requireActivity(), which throws when the fragment is detached.
        // The dialog is shown only when the event carries curVipInfo.
        if (!isAdded) {
            Logger3.info(TAG, "onVipChangeEvent !isAdded return")
            return
        }
        if (requireActivity().isFinishing) {
            Logger3.info(TAG, "onVipChangeEvent isFinishing return")
            return
        }
        event.curVipInfo?.let {
            val dialog = VipPaySuccessDialog()
            dialog.onVipChanged(event)
            dialog.show(requireActivity())
        }
    }

    /**
     * Sends a tracking event with the current gender, which falls back to 0 when no user info is
     * available.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        val serviceLookup = AxisService.serviceLookup
        val iUserService = serviceLookup.getService(IUserService::class.java)
        val gender = iUserService?.getCurrentUserInfo()?.gender ?: 0
        serviceLookup.getService(IWellato::class.java)?.sendEvent("20201", "0004", gender.toString(),"1")
        viewModel = ViewModelProvider(requireActivity()).get(RecentVisitorViewModel::class.java)
        tv_recent_visitor_check.setOnClickListener {
            buyVip()
            serviceLookup.getService(IWellato::class.java)?.sendEvent("56003", "0001", "1")
        }
        ll_empty.findViewById<TypeCompatTextView>(R.id.tv_become_vip).setOnClickListener { buyVip() }
        val shieldLayout = fl_recent_visitor_check
        shieldLayout?.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
        shieldLayout?.setViewFunction(ShieldConst.Companion.Global.VIP.function)

        // Load-more on the refresh layout stays off because appending is handled by the paging
        // footer.
        refresh_layout.setEnableLoadMore(false)
        // Without a network no load starts, so the loadState collector would never end the
        // spinner. The listener therefore finishes the refresh itself. A null context counts as
        // connected.
        refresh_layout.setOnRefreshListener {
            //根据网络链接情况做不同的展示
            val noNetwork = context?.let { ctx ->
                val cwm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = cwm.activeNetworkInfo
                activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting
            } ?: false
            if (noNetwork) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                refresh_layout.finishRefresh()
                return@setOnRefreshListener
            }
            viewModel?.loadData()
        }
        recycleView.layoutManager = LinearLayoutManager(requireContext())
        val footer = CustomFooterLoadStateAdapter(mAdapter)
        // Items come first and the footer follows them. With isolated view types off, both
        // adapters share one view-type space.
        val concatAdapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), mAdapter, footer)
        // The footer shows only the append state. The refresh state is handled in initData.
        mAdapter.addLoadStateListener {
            footer.loadState = it.append
        }
        // Real visitor rows open a chat, but only when connected. Rows of type
        // OtherUserVisitorItem lead to buyVip instead, and their tracking argument is "0", where
        // the check button sends "1".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItemAt(position)
            if (item is UserVisitorItem) {
                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())){
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                }else{
                    serviceLookup.getService(IIMChatService::class.java)?.toChat(requireContext(), item.visitor?.userInfo?.uid, ChatFrom.RECENT_VISITORS)
                }
            } else if (item is OtherUserVisitorItem) {
                buyVip()
                serviceLookup.getService(IWellato::class.java)?.sendEvent("56003", "0001", "0")
            }
        }
        // Only taps on user_icon open the profile. Nothing happens when the row is not a
        // UserVisitorItem or has no userInfo.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.user_icon) { //头像的点击
                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())){
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                }else{
                    val visitorItem = adapter.getItemAt(position) as? UserVisitorItem
                    if (visitorItem != null) {
                        val userService = serviceLookup.getService(IUserService::class.java)
                        if (userService != null) {
                            val userInfo = visitorItem.visitor?.userInfo
                            userInfo?.let {
                                userService.toProfileByUserInfo(it, "8")
                            }
                        }
                    }
                }

            }
        }
        recycleView.adapter = concatAdapter
        // Both views stay hidden until the first finished refresh calls updateEmptyState.
        ll_empty.visibility = View.GONE
        recycleView.visibility = View.GONE
    }

    override fun getRootViewLayoutResId(): Int = R.layout.personal_activity_recent_visitor

    override fun getTags(): String = TAG

    override fun initData() {
        //订阅数据
        lifecycleScope.launchWhenResumed {
            // Registered once, when the fragment first reaches the resumed state. A null
            // PagingData is shown as an empty list.
            viewModel?.visitorPagingData?.observe(this@RecentVisitorFragment, Observer {
                if (it != null)
                    mAdapter.setPagingData(lifecycleScope, it)
                else
                    mAdapter.setListData(lifecycleScope, arrayListOf())
            })
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest drops the handling of an older state as soon as a newer one arrives.
            // The spinner ends on success or on error, and append errors also show a toast.
            mAdapter.loadStateFlow.collectLatest {
                //用loadState来结束refreshLayout的刷新狀態
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                    refresh_layout.finishRefresh()
                }
                if (it.append is LoadState.Error) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // distinctUntilChangedBy followed by filter passes an emission only when the refresh
            // state changes to NotLoading. For example, Loading→NotLoading passes once, while
            // later append loads that leave refresh at NotLoading do not pass. So the list scrolls
            // to the top and the empty state is rechecked once per completed refresh.
            mAdapter.loadStateFlow.asMergedLoadStates().distinctUntilChangedBy { it.refresh }.filter {
                it.refresh is LoadState.NotLoading
            }.collectLatest {
                Logger3.info(TAG, "loadStateFlow $it")
                recycleView.scrollToPosition(0)
                updateEmptyState(mAdapter.snapshot().size)
            }
        }
        
        lifecycleScope.launchWhenResumed {
            // autoRefresh fires the refresh listener above, which starts the first load through
            // viewModel.loadData().
            refresh_layout.autoRefresh()
        }

        // Non-null user info updates are forwarded to the view model for as long as this
        // fragment's lifecycle is active.
        AxisService.serviceLookup.getService(IUserService::class.java)?.observeCurrentUserInfo(this) {
            if (it != null) {
                viewModel?.onUserInfoChanged(it)
            }
        }

    }

    /**
     * An isVip value that is null counts as non-VIP. With zero items the empty view replaces the
     * list and the check banner, and its become-VIP button shows only for non-VIP users. With
     * items the list shows, and the banner appears only for non-VIP users.
     */
    private fun updateEmptyState(itemCount: Int) {
        if (itemCount == 0) {
            val needBecomeVip = if (viewModel?.isVip?.value == true) View.GONE else View.VISIBLE
            ll_empty.findViewById<TypeCompatTextView>(R.id.tv_become_vip).visibility = needBecomeVip
            ll_empty.visibility = View.VISIBLE
            recycleView.visibility = View.GONE
            fl_recent_visitor_check.visibility = View.GONE


        } else {
            ll_empty.visibility = View.GONE
            recycleView.visibility = View.VISIBLE
            fl_recent_visitor_check.visibility = if (viewModel?.isVip?.value == true) View.GONE else View.VISIBLE
        }
    }

    private fun buyVip() {
        // Returns before any payment call when there is no connection, so the user only sees the
        // network toast.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())){
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        val payService = AxisService.serviceLookup.getService((IPayDiffService::class.java))
        // A success shows a toast; its text is logged at error level. A failure is only logged and
        // nothing is shown to the user. The payment start and status callbacks are left empty.
        payService?.subscribeMember(requireActivity(), ChargeSource.ROOM_CHARGE, "1", object : IPayCallback<String> {
            override fun onSuccess(t: String?, bean: PayCallBackBean?) {
                Logger3.error(TAG, "success: $t")
                ToastUtil.showShortToast(AppContext.getContext().getString(com.dorvarex.velsanor.framework.R.string.revenue_buyvip_success))
            }

            override fun onFail(code: Int, reason: String?, bean: PayCallBackBean?) {
                Logger3.error(TAG, "fail: code=$code, reason=$reason")
            }

            override fun onPayStart() {}
            override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {}
        }, "vip_rencent_visitor")

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
