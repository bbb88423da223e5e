/*
 * Shows a paged list in a RecyclerView with pull-to-refresh, load-state header and footer, and an
 * empty-state view, with data coming from PositiveEnergyViewModel. initViews sets up the views and
 * the refresh listener. That listener checks connectivity and then asks the view model to refresh.
 * initData watches the adapter's load states to stop the refresh spinner, and watches the LiveData
 * returned by refresh to push new paging data into the adapter. A non-null current user also
 * starts a refresh. The adapter is shared by the RecyclerView, the load-state adapters and every
 * collector.
 */
package com.dorvarex.velsanor.dynamic

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dynamic.viewmodel.PositiveEnergyViewModel
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomHeaderLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import service.ServiceLocator

class PositiveEnergyFragment : AbsBaseFragment() {

    /**
     * A value of -1 means the height has not been measured yet; getStatusBarHeight fills it on its
     * first call and reuses it after that.
     */
    private var statusBarHeightCache = -1

    companion object {
        val TAG = "PositiveEnergyFragment"
    }

    override fun getTags() = getLogTag()

    /**
     * Lazy, so one instance serves the RecyclerView, both load-state adapters, the collectors and
     * restoreAdapterData.
     */
    private val positiveEnergyAdapter: SimplePagingAdapter by lazy {
        SimplePagingAdapter()
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(PositiveEnergyViewModel::class.java)
    }

    override fun getRootViewLayoutResId() = R.layout.dynamic_fragment_positive_energy

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        requireView().findViewById<EmptyListRetryContent>(R.id.el_empty).apply {
            setIconMarginTop(150.dpToPx().toFloat())
            showEmptyWithoutBtn(getString(com.dorvarex.velsanor.framework.R.string.no_data_now), "", com.dorvarex.velsanor.framework.R.drawable.ico_list_empty)
        }
        // If the home service is missing, the result is false, so no extra padding or title is
        // applied.
        val isEnableScroll = ServiceLocator.AxisService.get(IHomeService::class.java)?.energyIsInMainTab()
                ?: false
        if (isEnableScroll && parentFragment !is DynamicFragment) {
            requireView().findViewById<FrameLayout>(R.id.fl_container).apply {
                // The top padding is twice the status bar height, so a 24px status bar gives 48px.
                // The bottom padding is a fixed 50dp.
                setPadding(0, 2 * getStatusBarHeight(), 0, ScreenUtils.dpToPx(50))
            }
            // The title is set only if a tab config with the matching name exists; otherwise the
            // view keeps its layout state.
            DataConfigManager.getTabConfigsOrEmpty().firstOrNull { it.tabName == FragmentTab.DYNAMIC_ENERGY.value }?.let {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_energy_title).apply {
                    text = it.tabNameCN
                    setVisible()
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_positive_energy).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = positiveEnergyAdapter.withLoadStateHeaderAndFooter(
                    header = CustomHeaderLoadStateAdapter(positiveEnergyAdapter),
                    footer = CustomFooterLoadStateAdapter(positiveEnergyAdapter)
            )
        }

        lifecycleScope.launchWhenCreated {
            // distinctUntilChangedBy passes only changes in the refresh state, and the filter
            // keeps NotLoading. This block therefore runs once per finished refresh, not on append
            // updates.
            positiveEnergyAdapter.loadStateFlow.asMergedLoadStates()
                    .distinctUntilChangedBy { it.refresh }
                    .filter { it.refresh is LoadState.NotLoading }
                    .collectLatest {
                        Log2.info(DynamicListFragment.TAG, "loadStateFlow $it")
                        requireView().findViewById<RecyclerView>(R.id.rv_positive_energy).scrollToPosition(0)
                        // 列表为空时显示空状态，否则隐藏
                        requireView().findViewById<EmptyListRetryContent>(R.id.el_empty)?.apply {
                            // The empty view depends on positiveEnergyAdapter.itemCount, the
                            // paging adapter itself rather than the adapter set on the
                            // RecyclerView.
                            if (positiveEnergyAdapter.itemCount == 0) {
                                setVisible()
                            } else {
                                setGone()
                            }
                        }
                    }
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).apply {
            setEnableLoadMore(false)
            setOnRefreshListener {
                // If the context is null, noNet is false and the refresh goes ahead.
                val noNet = this@PositiveEnergyFragment.context?.run {
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // A null activeNetworkInfo also counts as no network.
                    connectivityManager.activeNetworkInfo?.isConnectedOrConnecting != true
                } ?: false

                if (noNet) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                    // No load will start in this branch, so the spinner must be closed here or it
                    // would keep spinning.
                    it.finishRefresh()
                } else {
                    viewModel.refresh()
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        lifecycleScope.launchWhenCreated {
            positiveEnergyAdapter.loadStateFlow.collectLatest {
                // Both success and error end the spinner; a Loading refresh leaves it running.
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).finishRefresh()
                }
                // Append errors only show a toast and do not stop the spinner.
                if (it.append is LoadState.Error) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            // Each emission of the LiveData returned by refresh rebinds the adapter from
            // viewModel.pagingData. launchWhenResumed delays the subscription until the fragment
            // is resumed.
            viewModel.refresh().observe(this@PositiveEnergyFragment, Observer {
                restoreAdapterData()
            })
        }
        ServiceLocator.AxisService.get(IUserService::class.java)?.apply {
            // Only a non-null user starts a refresh. The list scrolls to the top first, and
            // autoRefresh drives the SmartRefreshLayout, which runs the refresh listener set in
            // initViews.
            observeCurrentUserInfo(this@PositiveEnergyFragment, Observer { userInfo ->
                if (null != userInfo) {
                    lifecycleScope.launchWhenResumed {
                        requireView().findViewById<RecyclerView>(R.id.rv_positive_energy).scrollToPosition(0)
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).autoRefresh()
                    }
                }
            })
        }
    }

    private fun restoreAdapterData() {
        // When the view model has no paging data, an empty list is set instead, which clears the
        // adapter.
        viewModel.pagingData()?.value?.apply { positiveEnergyAdapter.setPagingData(lifecycleScope, this) }
                ?: kotlin.run { positiveEnergyAdapter.setListData(lifecycleScope, mutableListOf()) }
        // A full rebind follows every data swap.
        positiveEnergyAdapter.notifyDataSetChanged()
    }

    private fun getStatusBarHeight(): Int {
        if (statusBarHeightCache == -1) {
            statusBarHeightCache = ScreenUtils.getActivityStatusBarHeight(requireActivity())
        }
        return statusBarHeightCache
    }
}
