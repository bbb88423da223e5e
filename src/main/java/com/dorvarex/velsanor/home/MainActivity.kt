package com.dorvarex.velsanor.home

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.log2.Log2
import app.scene.HomeScene
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.dataconfig.TabChangeMessage
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.home.entrance.TaskCenterEntrance
import com.duowan.voice.shortvideo.ShortVideoUploadResultEvent
import com.google.android.material.tabs.TabLayout
import com.norvino.queue.scene.IScene
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import tv.athena.annotation.MessageBinding

/**
 * The home screen: one fragment per bottom tab of [MainTabHelper] (from the data config), shown
 * in fl_container, the tabs in tabContainer. The intent extra KEY_TARGET_MAIN_TAB names the tab
 * to open (see IHomeService.toHome); without it the first tab opens.
 */
class MainActivity : BaseActivity() {

    private lateinit var viewModel: MainViewModel
    private lateinit var tabLayout: TabLayout
    /** tab name -> its fragment, created when the tab is first selected */
    private val pages = HashMap<String, IFragmentObserver>()
    private var current: IFragmentObserver? = null
    /** The task center's floating entrance over the tabs; it hides itself on the me tab. */
    private lateinit var taskCenterEntrance: TaskCenterEntrance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_main)
        tabLayout = findViewById(R.id.tabContainer)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        viewModel.initViewModel()
        taskCenterEntrance = TaskCenterEntrance(this).apply { init() }
        buildTabs()
        selectTab(intent?.getStringExtra("KEY_TARGET_MAIN_TAB"))
    }

    /** The dialog queue's scene of the home screen: the dialogs its tabs queue for HomeScene show here. */
    override fun currentScene(): Class<out IScene> = HomeScene::class.java

    private fun buildTabs() {
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()
        for (item in MainTabHelper.getMainTabs()) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabLayout, false)
            view.findViewById<TextView>(R.id.tv_title).apply {
                text = item.text
                textSize = item.textSize.toFloat()
                setTextColor(item.defaultTextColor)
            }
            view.findViewById<ImageView>(R.id.iv_icon).let { icon ->
                icon.layoutParams = icon.layoutParams.apply {
                    width = item.drawableSize
                    height = item.drawableSize
                }
                item.defaultSrc?.let { GlideUtilsKt.loadImage(icon, it) }
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(view).setTag(item.tabName), false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab, true)
                taskCenterEntrance.updateTab(tab.position, tab.tag as? String ?: "")
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = showTab(tab, false)

            override fun onTabReselected(tab: TabLayout.Tab) {
                pages[tab.tag as? String]?.onTabDoubleClick()
            }
        })
    }

    private fun selectTab(tabName: String?) {
        val tabs = MainTabHelper.getMainTabs()
        val index = tabs.indexOfFirst { it.tabName == tabName }.takeIf { it >= 0 } ?: 0
        if (index < tabLayout.tabCount) tabLayout.getTabAt(index)?.select()
    }

    /** Shows or hides the tab's fragment and colours its title and icon. */
    private fun showTab(tab: TabLayout.Tab, selected: Boolean) {
        val name = tab.tag as? String ?: return
        val item = MainTabHelper.getMainTabs().firstOrNull { it.tabName == name } ?: return
        tab.customView?.findViewById<TextView>(R.id.tv_title)
            ?.setTextColor(if (selected) item.selectedTextColor else item.defaultTextColor)
        tab.customView?.findViewById<ImageView>(R.id.iv_icon)?.let { icon ->
            (if (selected) item.selectedSrc else item.defaultSrc)?.let { GlideUtilsKt.loadImage(icon, it) }
        }
        val page = if (selected) pages.getOrPut(name) {
            MainTabHelper.getFragmentByTag(name) ?: return Log2.info(TAG, "no page for tab $name")
        } else pages[name] ?: return
        val transaction = supportFragmentManager.beginTransaction()
        if (selected) {
            page.onTabClick()
            current?.takeIf { it !== page }?.let { transaction.hide(it.getFragment()) }
            if (page.getFragment().isAdded) transaction.show(page.getFragment())
            else transaction.add(R.id.fl_container, page.getFragment(), name)
            current = page
            transaction.commitAllowingStateLoss()
            page.onTabSelect()
            page.fragmentLazyLoaded()
        } else {
            transaction.hide(page.getFragment()).commitAllowingStateLoss()
            page.onTabUnSelect()
        }
    }

    override fun onDestroy() {
        taskCenterEntrance.unregister()
        super.onDestroy()
    }

    /** Drops every tab page, e.g. when the user logs out or the tab list changes. */
    private fun removeAllPages() {
        runCatching {
            val transaction = supportFragmentManager.beginTransaction()
            pages.values.forEach { transaction.remove(it.getFragment()) }
            transaction.commitNowAllowingStateLoss()
        }.onFailure(RemoveAllFragmentsErrorHandler())
        pages.clear()
        current = null
    }

    @MessageBinding
    fun onLoginSuccess(event: UserUnoEvent) {
        Log2.info(TAG, "onLoginSuccess uid:${event.userId}")
        LoginSucTaskAssemble.init()
    }

    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        Log2.info(TAG, "onKickOutEvent code:${event.code}")
        runCatching(KickOutRemoveWindowAction()).onFailure(KickOutErrorHandler())
    }

    @MessageBinding
    fun onShortVideoUploadStatusUpdate(event: ShortVideoUploadResultEvent) {
        Log2.info(TAG, "onShortVideoUploadStatusUpdate success:${event.uploadSuc}")
    }

    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        Log2.info(TAG, "onLogoutEvent")
        removeAllPages()
        finish()
    }

    @MessageBinding
    fun onAppBackgroundForeground(event: AppBackgroundForegroundEvent) {
        Log2.info(TAG, "onAppBackgroundForeground $event")
    }

    @MessageBinding
    fun onMainTabChangeEvent(event: TabChangeMessage) {
        Log2.info(TAG, "onMainTabChangeEvent")
        val selected = tabLayout.getTabAt(tabLayout.selectedTabPosition)?.tag as? String
        runCatching {
            removeAllPages()
            buildTabs()
            selectTab(selected)
        }.onFailure(MainTabChangeErrorHandler())
    }

    companion object {
        private const val TAG = "MainActivity"
    }
}
