/*
 * Shows a paged list of dynamic posts in a RecyclerView inside a pull-to-refresh layout,
 * configured by the "pageSource" and "queryUid" arguments that newInstance packs and initViews
 * reads into the view model. initAdapterAndRefreshLayout wires the row click handlers, hands the
 * view model's paging data to the adapter and collects the adapter's load states to stop the
 * spinner, toast append errors, scroll to top and toggle the empty view. Update and delete events
 * from the message binder patch or remove matching rows in the adapter's loaded snapshot. Refresh
 * requests and user changes both go back to the view model, so viewModel has to be set in
 * initViews before any of this runs.
 */
package com.dorvarex.velsanor.dynamic

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.dynamic.adapter.DynamicBannerHolder
import com.dorvarex.velsanor.dynamic.adapter.DynamicInfoHolder
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo
import com.dorvarex.velsanor.dynamic.viewmodel.DynamicViewModel
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPxFloat
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomFooterLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.CustomHeaderLoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.adapter.asMergedLoadStates
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.auth.AccountManager
import app.log2.Log2
import service.ServiceLocator
import transform.DynamicTransformer
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import event.DynamicDeleteEvent
import event.DynamicUpdateEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

/**
 * @Description 动态列表页
 */
class DynamicListFragment : AbsBaseFragment(), IProfileDynamicImpl {

  /**
   * The layout must hold rv_dynamic, srf_dynamic and empty_list_retry, because most lookups below
   * use requireView() with those ids and throw if the view is gone.
   */
  override fun getRootViewLayoutResId(): Int = R.layout.dynamic_public_dynamic_layout

  /**
   * Lazy so one adapter instance is shared by the RecyclerView, the click listeners and the event
   * handlers; the click handlers treat view type 1 as a DynamicInfo row and ignore every other
   * type.
   */
  private val dynamicAdapter by lazy {
    SimplePagingAdapter(DynamicInfoHolder(), DynamicBannerHolder())
  }

  /**
   * Null until initViews assigns it; later code dereferences it with !!, so anything reaching
   * those paths before initViews would throw.
   */
  private var viewModel: DynamicViewModel? = null


  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)
    // Scoped to this fragment, so the same model instance comes back for this fragment across
    // configuration changes.
    viewModel = ViewModelProviders.of(this).get(DynamicViewModel::class.java)
    // Maps the stored integer back to its enum; a value that matches no branch leaves detailSource
    // unchanged.
    when (requireArguments().getInt("pageSource")) {
      DynamicDetailSource.DYNAMIC_LIST.source -> {
        viewModel?.detailSource = DynamicDetailSource.DYNAMIC_LIST
      }
      DynamicDetailSource.MY_DYNAMIC_LIST.source -> {
        viewModel?.detailSource = DynamicDetailSource.MY_DYNAMIC_LIST
      }
      DynamicDetailSource.PROFILE_ME.source -> {
        viewModel?.detailSource = DynamicDetailSource.PROFILE_ME
      }
      DynamicDetailSource.PROFILE_OTHER.source -> {
        viewModel?.detailSource = DynamicDetailSource.PROFILE_OTHER
      }
      DynamicDetailSource.PROFILE_ME_LIMIT.source -> {
        viewModel?.detailSource = DynamicDetailSource.PROFILE_ME_LIMIT
      }
      DynamicDetailSource.PROFILE_OTHER_LIMIT.source -> {
        viewModel?.detailSource = DynamicDetailSource.PROFILE_OTHER_LIMIT
      }
    }
    // getLong yields 0 if the key is missing, but newInstance always puts it.
    viewModel?.userId = requireArguments().getLong("queryUid")
    // 初始化Adapter与刷新相关UI
    initAdapterAndRefreshLayout()
  }

  /**
   * Unlike initViews, this mapping has no branch for the two LIMIT sources, so passing one of them
   * keeps the previous detailSource while still updating userId and refreshing.
   */
  override fun upDataQueryUid(queryUid: Long, pageSource: Int) {
    viewModel?.userId = queryUid

    when (pageSource) {
      DynamicDetailSource.DYNAMIC_LIST.source -> {
        viewModel?.detailSource = DynamicDetailSource.DYNAMIC_LIST
      }
      DynamicDetailSource.MY_DYNAMIC_LIST.source -> {
        viewModel?.detailSource = DynamicDetailSource.MY_DYNAMIC_LIST
      }
      DynamicDetailSource.PROFILE_ME.source -> {
        viewModel?.detailSource = DynamicDetailSource.PROFILE_ME
      }
      DynamicDetailSource.PROFILE_OTHER.source -> {
        viewModel?.detailSource = DynamicDetailSource.PROFILE_OTHER
      }
    }
    // Uses requireView, so this must only be called while the fragment's view exists.
    smoothTopAndRefresh()
  }

  override fun lazyLoadData(tag: String) {
    super.lazyLoadData(tag)
    // Falls back to 1 when viewModel or its detailSource is null.
    DynamicTransformer.setPageSource(
      viewModel?.detailSource?.source ?: 1
    )
  }

  override fun initData() {
    super.initData()
    Log2.info(getLogTag(), "initObservers ")
    // Only the two list sources subscribe to the current user, so only they reload when the
    // logged-in user changes; profile sources never subscribe.
    when (viewModel?.detailSource) {
      DynamicDetailSource.DYNAMIC_LIST,
      DynamicDetailSource.MY_DYNAMIC_LIST -> {
        ServiceLocator.AxisService.getService(IUserService::class.java)
          ?.observeCurrentUserInfo(this) { userInfo ->
            handleUserInfo(this, userInfo)
          }
      }
      else -> {}
    }
  }

  @MessageBinding
  fun updateDynamicSucEvent(event: DynamicUpdateEvent) {
    // A null dynamicShowInfo makes the whole event a no-op.
    event.dynamicShowInfo?.let {
      Log2.info(getLogTag(), "updateDynamicItem $it")
      // Searches only rows already loaded into the snapshot, matching by dynamicId; a post not yet
      // paged in gives -1 and the handler stops. The row's info is replaced in place and
      // notifyItemChanged rebinds that one row.
      val index = dynamicAdapter.snapshot().indexOfFirst { data ->
        data is DynamicInfo && data.info.dynamicInfo.dynamicId == it.dynamicInfo.dynamicId
      }
      if (index < 0) return@let
      val data = dynamicAdapter.getItemData(index)
      if (data is DynamicInfo) {
        data.info = it
      }
      dynamicAdapter.notifyItemChanged(index)
    }
  }

  @MessageBinding
  fun deleteDynamicSucEvent(event: DynamicDeleteEvent) {
    Log2.info(getLogTag(), "deleteDynamicFromId $event")
    // Removes only the first row with the matching dynamicId; if none is loaded, nothing changes.
    val data = dynamicAdapter.snapshot().find { data ->
      data is DynamicInfo && data.info.dynamicInfo.dynamicId == event.dynamicId
    }
    if (data != null) {
      dynamicAdapter.remove(data)
    }
  }

  private fun initAdapterAndRefreshLayout() {
    // 列表相关
    val dynamicListRv = requireView().findViewById<RecyclerView>(R.id.rv_dynamic)
    dynamicListRv.layoutManager = LinearLayoutManager(context)
    // The adapter is wrapped with header and footer load-state rows; the footer gets 150dp of item
    // spacing.
    dynamicListRv.adapter = dynamicAdapter.withLoadStateHeaderAndFooter(
      header = CustomHeaderLoadStateAdapter(dynamicAdapter),
      footer = CustomFooterLoadStateAdapter(dynamicAdapter).apply {
        itemSpacing = ScreenUtils.dpToPx(150)
      }
    )
    // Opens the detail page with source DYNAMIC_LIST whatever the view model's detailSource is,
    // whereas the comment button below passes the view model's own source.
    dynamicAdapter.setOnItemClickListener { adapter, view, position ->
      when (adapter.getItemViewType(position)) {
        1 -> {
          val data = adapter.getItemData(position) as DynamicInfo
          ServiceLocator.AxisService.getService(IDynamicService::class.java)
            ?.toDynamicDetailActivity(
              context as? Activity,
              data.info.dynamicInfo.dynamicId,
              info = data.info,
              source = DynamicDetailSource.DYNAMIC_LIST
            )
        }
        else -> {}
      }
    }
    dynamicAdapter.setOnItemChildClickListener { adapter, view, position ->
      when (adapter.getItemViewType(position)) {
        1 -> {
          val data = adapter.getItemData(position) as DynamicInfo
          when (view.id) {
            R.id.dynamic_preview_strike_up -> {
              (DynamicTransformer.toTransInfo(data.info))?.let {
                ServiceLocator.AxisService.getService(IDynamicService::class.java)
                  ?.setCachedDynamicInfo(it)
                ServiceLocator.AxisService.getService(IIMChatService::class.java)
                  ?.toChat(
                    requireContext(),
                    uid = data.info?.userInfo?.uid,
                    from = ChatFrom.DYNAMIC
                  )
              }
            }

            R.id.ll_dynamic_preview_like -> {
              // On success the row's info is replaced and a DynamicUpdateEvent is posted, which
              // comes back through updateDynamicSucEvent to rebind the matching row; on failure
              // only a toast is shown.
              viewModel?.toggleDynamicLike(data.info) { success, velsanorDynamicInfo ->
                if (success) {
                  Log2.info(getLogTag(), "toggleDynamicLike result$velsanorDynamicInfo")
                  data.info = velsanorDynamicInfo
                  Sly.post(DynamicUpdateEvent(velsanorDynamicInfo))
                } else {
                  ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.like_failed)
                }
              }
              val dynamicId = data.info.dynamicInfo.dynamicId
              // Reads likeFlag from data.info as it is when this line runs: likeFlag 1 sends "2",
              // any other value sends "1".
              val type =
                if (data.info.let { info -> info != null && info.likeFlag == 1 }) "2" else "1"
              ServiceLocator.AxisService.getService(IWellato::class.java)
                ?.sendEvent("40001", "0003", type, dynamicId.toString())
            }
            R.id.ll_dynamic_preview_comment -> {
              ServiceLocator.AxisService.getService(IDynamicService::class.java)
                ?.toDynamicDetailActivity(
                  requireActivity(),
                  data.info.dynamicInfo.dynamicId,
                  true,
                  data.info,
                  viewModel!!.detailSource
                )
            }
            R.id.dynamic_user_avatar -> {
              // 去他的个人页
              if (data.info.dynamicInfo.officialFlag == 1) {
                ServiceLocator.AxisService.getService(IUserService::class.java)?.toProfile(
                  uid = data.info.userInfo?.uid ?: 0,
                  from = "13",
                  chatFrom = "${ChatFrom.DYNAMIC.value}",
                  fromCtx = context
                )
              } else {
                val currUserSex =
                  ServiceLocator.AxisService.getService(IUserService::class.java)
                    ?.getCurrentUserInfo()?.gender
                val targetUserSex = data.info.userInfo.gender
                // 同性用户不跳转个人页
                if (currUserSex == null || currUserSex != targetUserSex) {
                  ServiceLocator.AxisService.getService(IUserService::class.java)
                    ?.toProfile(
                      uid = data.info.userInfo?.uid ?: 0,
                      from = "13",
                      chatFrom = "${ChatFrom.DYNAMIC.value}",
                      fromCtx = context
                    )
                }
              }
            }
            else -> {}
          }
        }
        else -> {}
      }
    }
    // The observer is registered on first resume and tied to the view lifecycle; each emission
    // calls restorePagingData, which reads the view model's pagingData value rather than the
    // emitted value.
    lifecycleScope.launchWhenResumed {
      viewModel?.getDynamicData()?.observe(viewLifecycleOwner) {
        restorePagingData()
        Log2.info(getLogTag(), "dynamicPagingList dynamicLiveData ${dynamicAdapter.itemCount}")
      }
    }

    lifecycleScope.launchWhenCreated {
      // The spinner is closed on both NotLoading and Error refresh states, so a failed refresh
      // does not leave it spinning; a Loading state leaves it open.
      dynamicAdapter.loadStateFlow.collectLatest { loadState ->
        // 下拉刷新完成后，关闭刷新状态
        when (loadState.refresh) {
          is LoadState.NotLoading, is LoadState.Error -> {
            requireView().findViewById<SmartRefreshLayout>(R.id.srf_dynamic).finishRefresh()
          }
          else -> {}
        }
        // Append Error Toast
        if (loadState.append is LoadState.Error) {
          ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
        }
      }
    }

    // distinctUntilChangedBy plus the NotLoading filter let one emission through per completed
    // refresh, not one per append. The list then jumps to the top and the empty view shows when no
    // DynamicInfo row is loaded; rows of any other type alone still count as empty.
    lifecycleScope.launchWhenCreated {
      dynamicAdapter.loadStateFlow
        .asMergedLoadStates()
        .distinctUntilChangedBy { it.refresh }
        .filter { it.refresh is LoadState.NotLoading }
        .collectLatest {
          Log2.info(getLogTag(), "loadStateFlow $it")
          requireView().findViewById<RecyclerView>(R.id.rv_dynamic).scrollToPosition(0)
          if (dynamicAdapter.snapshot().none { it is DynamicInfo }) {
            view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setVisible()
            Log2.info(getLogTag(), "empty_list_retry visible ${dynamicAdapter.itemCount}")
          } else {
            view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setGone()
            Log2.info(getLogTag(), "empty_list_retry all visible ${dynamicAdapter.itemCount}")
          }
        }

    }

    // 下拉刷新
    val srf = requireView().findViewById<SmartRefreshLayout>(R.id.srf_dynamic)
    // Appending is left to the paging adapter and its footer, so the layout's own load-more is
    // turned off.
    srf.setEnableLoadMore(false)
    srf.setOnRefreshListener {
      onRefreshRequested(this, it)
    }
    // Own-dynamics sources (MY_DYNAMIC_LIST, PROFILE_ME) get a 150dp icon offset and the "mine"
    // text; every other source, including PROFILE_ME_LIMIT, gets 30dp and the public text.
    val marginTop =
      if (viewModel!!.detailSource == DynamicDetailSource.MY_DYNAMIC_LIST || viewModel!!.detailSource == DynamicDetailSource.PROFILE_ME) {
        dpToPxFloat(150)
      } else {
        dpToPxFloat(30)
      }
    val content =
      if (viewModel!!.detailSource == DynamicDetailSource.MY_DYNAMIC_LIST || viewModel!!.detailSource == DynamicDetailSource.PROFILE_ME) {
        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.mine_dynamic_empty_notifies)
      } else {
        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.public_dynamic_empty_notifies)
      }
    requireView().findViewById<EmptyListRetryContent>(R.id.empty_list_retry).apply {
      setIconMarginTop(marginTop)
      showEmptyWithoutBtn(content, "", com.dorvarex.velsanor.framework.R.drawable.ico_list_empty)
    }
  }

  /**
   * Null paging data is replaced by an empty list so the adapter is cleared instead of keeping
   * stale rows.
   */
  private fun restorePagingData() {
    val dependency = viewModel?.pagingData?.value
    if (dependency == null) {
      dynamicAdapter.setListData(lifecycleScope, mutableListOf())
    } else {
      dynamicAdapter.setPagingData(lifecycleScope, dependency)
    }
  }


  override fun getTags(): String = getLogTag()


  override fun onDestroyView() {
    super.onDestroyView()
  }


  companion object {
    val TAG = "DynamicListFragment"

    /**
     * queryUid defaults to the logged-in user's id, so callers only pass it for another user's
     * list.
     */
    fun newInstance(
      pageSource: Int,
      queryUid: Long = AccountManager.getLoggedInUserId()
    ): DynamicListFragment {
      val bundle = Bundle().apply {
        putInt("pageSource", pageSource)
        putLong("queryUid", queryUid)
      }
      return DynamicListFragment().apply {
        arguments = bundle
      }
    }

    /**
     * Receives the fragment explicitly and is called from the user observer in initData. The
     * refresh is triggered only when the view model reports a changed user, and is deferred until
     * resumed; setCurUser runs on every non-null update so the next comparison uses the latest
     * info.
     */
    private fun handleUserInfo(inst: DynamicListFragment, userinfo: VelsanorUser.UserInfo?) {
      userinfo?.let {
        if (inst.viewModel?.isUserChanged(it).isTrue()) {
          Log2.info(inst.getLogTag(), "user info changed.")
          inst.lifecycleScope.launchWhenResumed {
            inst.requireView().findViewById<RecyclerView>(R.id.rv_dynamic)
              .scrollToPosition(0)
            inst.requireView().findViewById<SmartRefreshLayout>(R.id.srf_dynamic).autoRefresh()
          }
        }
        inst.viewModel?.setCurUser(userinfo)
      }
    }

    /**
     * A null context counts as network available. When offline, the spinner is finished at once so
     * it does not hang; otherwise getDynamicData is called with its result unused, leaving the
     * load-state collector to finish the spinner.
     */
    private fun onRefreshRequested(inst: DynamicListFragment, it: RefreshLayout) {
      val isNetworkUnAvailable =
        inst.context?.let { context ->
          val con = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
          val networkInfo = con.activeNetworkInfo
          networkInfo == null || !networkInfo.isConnectedOrConnecting
        } ?: false
      if (isNetworkUnAvailable) {
        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
        it.finishRefresh()
        return
      }
      inst.viewModel?.getDynamicData()
    }
  }

  /**
   * Scrolls to the top, then autoRefresh shows the refresh header and fires the listener set
   * above, which leads to onRefreshRequested.
   */
  fun smoothTopAndRefresh() {
    Log2.info(getLogTag(), "smoothTopAndRefresh")
    requireView().findViewById<RecyclerView>(R.id.rv_dynamic)
      .scrollToPosition(0)
    requireView().findViewById<SmartRefreshLayout>(R.id.srf_dynamic).autoRefresh()
  }
}
