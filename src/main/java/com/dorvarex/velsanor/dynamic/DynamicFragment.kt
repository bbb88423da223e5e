/*
 * Runs the dynamic feed screen: a tab strip bound to a view pager of child pages, a publish
 * entrance and a notification button with a red dot. initViews pads the container, creates the
 * view model, wires clicks and observes the publishing flag and notify messages, while the tabs
 * are built only later in lazyLoadData, which then fetches notifies and admin data. The red dot is
 * shown by a matching unicast event or a non-empty notify list and is hidden only when the notify
 * button is clicked. Tab choice comes from the host activity's intent extras after tab setup and
 * on every new intent.
 */
package com.dorvarex.velsanor.dynamic

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.FindYouDynamic
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveFragment
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.PermissionUtil
import com.dorvarex.velsanor.dynamic.notify.DynamicNotifyActivity
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishActivity
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService
import com.dorvarex.velsanor.dynamic.viewmodel.DynamicViewModel
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.dynamic_dynamic_fragment_layout.*
import logging.debug
import log.Logger3.info
import service.ServiceLocator
import statistics.DynamicStatistics
import tv.athena.annotation.MessageBinding
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.StatusBarUtil as StatusBarUtils
import unicast.UnicastEvent

class DynamicFragment : AbsActiveFragment() {

    companion object {

    }

    /**
     * Assigned in initViews; every use goes through a safe call, so calls made before that do
     * nothing.
     */
    private var viewModel: DynamicViewModel? = null
    /**
     * Stays empty until setupTabs runs, so handleSwitchTab called earlier finds no named tab and
     * indexOfFirst gives -1.
     */
    private var tabInfos = arrayListOf<TabPageAdapter.TabInfo>()

    /**
     * Called through the generated binder for each UnicastEvent; only the comment unicast from the
     * dynamics server is handled, and all others are ignored.
     */
    @MessageBinding
    fun onDynamicNotify(event: UnicastEvent) {
        when {
            event.serverName == "dynamics" && event.funcName == "dynamicCommentUnicast" -> {
                val value = FindYouDynamic.DynamicCommentNewsResp.parseFrom(event.data)
                debug(getLogTag(), "onDynamicNotify :value ${value}")
                // Both a zero code and at least one comment are needed, so a reply with code 0 and
                // commentSize 0 leaves the dot as it is.
                if (value.code == 0 && value.commentSize > 0) {
                    showRedDot()
                }
            }
        }
    }

    override fun onNewIntent() {
        super.onNewIntent()

        handleSwitchTab()
    }

    /**
     * Refreshes only the page under the selected tab, and only if it is a DynamicListFragment; a
     * missing tab layout falls back to position 0.
     */
    override fun onTabDoubleClick() {
        val tabCount = (view?.findViewById<TransformerTabLayout>(R.id.tab_layout_dynamic)?.selectedTabPosition
                ?: 0)
        val adapter = view?.findViewById<RtlViewPager>(R.id.tab_layout_viewpager)?.adapter as? TabPageAdapter
        val fragment = adapter?.getItem(tabCount)
        if (fragment != null && fragment is DynamicListFragment)
            fragment.smoothTopAndRefresh()
    }

    override fun onTabSelect() {
        super.onTabSelect()
        runWhenInitialized {
            val commonReport = ServiceLocator.getService(IWellato::class.java)
            commonReport?.sendEvent("20101", "0002", "5")
            // The pending-publish tips need a live activity, so nothing is posted once the
            // fragment is detached.
            activity?.also { DynamicPublishService.postShowPendingTips(it) }
        }
    }

    private fun selectTab(tabIndex: Int) {
        info(getLogTag(), "tabSelect:$tabIndex")
        view?.findViewById<TransformerTabLayout>(R.id.tab_layout_dynamic)?.let {
            it.getTabAt(tabIndex)?.select()
        }
    }

    private fun reportSelectedTab() {
        // Tab positions are zero-based but the statistic is one-based, so the second tab reports
        // 2.
        tab_layout_dynamic.selectedTabPosition.let {
            DynamicStatistics.clickDynamicNotifyButton(it + 1)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Top padding clears the status bar and bottom padding reserves 50 dp, converted to pixels
        // for the current screen.
        cl_container.setPadding(0, StatusBarUtils.getStatusBarHeight(AppContext.getContext()), 0, ScreenUtils.dpToPx(50))

        viewModel = ViewModelProviders.of(this)[DynamicViewModel::class.java]

        initClickListeners()
        initData()
        iv_entrance.loadImage(DataConfigManager.getPageConfigOrDefault().dynamic.dynamic_publishIcon, R.drawable.dynamic_ic_dynamic_publish_entrance)
        iv_dynamic_notify.loadImage(DataConfigManager.getPageConfigOrDefault().dynamic.dynamic_noticeIcon, R.drawable.dynamic_ic_dynamic_notify)

        // Keeps the loading dialog in step with the publishing flag for as long as this fragment's
        // lifecycle is active.
        viewModel?.publishing?.observe(this, Observer {
            if (it) {
                LoadingDialogUtils.showLoadingDialog2(activity)
            } else {
                LoadingDialogUtils.dismissLoadingDialog2(activity)
            }
        })
    }

    private fun setupTabs() {
        if (LanguageUtils.isChineseLanguage()) {
            tab_layout_dynamic.tabFont = 2
        }

        // Replaces the list before the adapter is built, so the adapter and handleSwitchTab use
        // the same tab names and order.
        tabInfos = FlavorDiffConfigUtils.buildDynamicTabs()

        val tabPageAdapter = TabPageAdapter(requireContext(), getChildFragmentManager(), tabInfos)
        tab_layout_viewpager.adapter = tabPageAdapter
        // A limit equal to the tab count keeps every child page alive instead of recreating pages
        // on swipe.
        tab_layout_viewpager.offscreenPageLimit = tabInfos.size
        tab_layout_dynamic.run {
            // Touches on the tab strip are swallowed
            setOnTouchListener { v, event -> true }
            bindViewPagerAndTransformer(tab_layout_viewpager, tabInfos, null)
            recursiveViewGroupClip(tab_layout_dynamic)
        }

        // Must run after the adapter and binding exist, otherwise getTabAt has no tabs to select.
        handleSwitchTab()
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        // Tabs and data are set up on lazy load rather than in initViews, so they wait until the
        // base class decides to load.
        setupTabs()

        refreshDynamicList()
    }

    private fun showCameraPermissionDialog() {
        val commonDialog = CommonDialog.Builder().apply {
            setTitle(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.dynamic_entrance_permission_title))
            setContent(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.dynamic_entrance_permission_content))
            setGravity(Gravity.CENTER)
            setConfirmText(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.dynamic_entrance_permission_setting))
            setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    // The cancel button is hidden, so the only action the dialog offers is opening
                    // this app's system settings.
                    PermissionUtil.openAppSettings(requireActivity(), AppContext.packageName)
                }
            })
            setHideCancel(true)
        }.build()
        commonDialog.show(this)
    }

    override fun initData() {
        super.initData()

        viewModel?.observeNotifyMsgs(this, Observer { notifyMsgs ->
            if (notifyMsgs.isNotEmpty()) {
                showRedDot()
            }
        })
    }

    private fun refreshDynamicList() {
        viewModel?.fetchDynamicNotifies(true)
        viewModel?.queryDynamicAdminReq()
    }

    override fun getActiveDialogKey(): String {
        return "dynamic_tag"
    }

    override fun getRootViewLayoutResId(): Int {
        return R.layout.dynamic_dynamic_fragment_layout
    }

    override fun getTags(): String {
        return getLogTag()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initClickListeners() {
        iv_entrance?.let {
            it.setOnClickWithNetworkCheck {
                // Only one publish may run at a time; a second tap during an upload shows a tip
                // instead.
                if (DynamicPublishService.hasPublishingInProgress()) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_has_dynamic_publish_tip)
                } else {
                    val pActivity = context as FragmentActivity
                    PermissionDialogUtil.also { permissionDialogUtil ->
                        permissionDialogUtil.registerPermissionCallback2(pActivity, object : PermissionDialogUtil.Callback {
                            override fun onSuccess() {
                                info(getLogTag(), "camera permission granted.")
                                // On success the flow continues to the view model check, and the
                                // publish screen opens only if that check passes too.
                                checkDynamicPostPermission()
                            }

                            override fun onNeverAskAgain() {
                                info(getLogTag(), "camera permission denied.")
                                showCameraPermissionDialog()
                            }

                            override fun onCancel() {

                            }

                        })
                        permissionDialogUtil.requestPermissionsByType(pActivity, 3, com.dorvarex.velsanor.framework.R.string.storage_permission_title, com.dorvarex.velsanor.framework.R.string.storage_permission_explain)
                    }
                }
            }
        }

        // Clicking hides the red dot before opening the notify list, then reports which tab was
        // selected at the time.
        dynamic_notify?.setOnClickWithNetworkCheck {
            dynamic_red_dot.visibility = View.GONE
            DynamicNotifyActivity.start(requireContext())
            reportSelectedTab()
        }
    }

    private fun checkDynamicPostPermission() {
        // Assumes the host context is a FragmentActivity; the publish activity is launched only
        // from the verifyPermission callback.
        val fragmentActivity = context as FragmentActivity
        viewModel?.verifyPermission(fragmentActivity) {
            info(getLogTag(), "checkDynamicPostPermission granted.")
            DynamicPublishActivity.launch(requireActivity())
        }
    }

    private fun handleSwitchTab() {
        activity?.intent?.also {
            val mainTab = it.getStringExtra("KEY_TARGET_MAIN_TAB")
            val subTab = it.getStringExtra("KEY_TARGET_SUB_TAB")
            // Example: a dynamic main tab with a sub tab matching the second tab's name selects
            // index 1; any other main tab, including none, selects the first tab; with no activity
            // or intent nothing changes.
            if (mainTab == FragmentTab.DYNAMIC.value) {
                info(getLogTag(), "handleSwitchTab,mainTab:$mainTab subTab:$subTab")
                val tab = tabInfos.indexOfFirst { it.name == subTab }
                selectTab(tab)
            } else {
                selectTab(0)
            }
        }
    }

    private fun showRedDot() {
        dynamic_red_dot.visibility = View.VISIBLE
    }
}
