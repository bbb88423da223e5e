/*
 * Shows a bottom-sheet dialog with one tab and one web page per activity entry held in the
 * activity-scoped BannerDataSource, and opens on the entry whose activityId matches the id given
 * to newInstance. onCreateView inflates the layout, and onViewCreated then calls loadBanners.
 * loadBanners asks the web-view service for one fragment per entry, attaches the fragments to the
 * pager and tabs, and restyles the tab text as tabs are selected and unselected. The list is read
 * once, when the view is created.
 */
package com.duowan.voice.room.banner.view

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.duowan.voice.commoncomponent.banner.BannerDataSource
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.widget.adapters.SimpleFragmentPagerAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.dialog_banner_activity.*
import service.ServiceLocator
import webclient.WebViewClientAdapter

class ActivityBannerDialog : BaseBottomSheetDialog() {

    private val tag: String = "ActivityBannerDialog"

    /**
     * Scoped to the host activity, so this dialog shares the same instance and data with the
     * activity's other fragments.
     */
    val viewModel : BannerDataSource by activityViewModels()

    companion object {
        // The id goes into the arguments bundle so it survives fragment recreation, and
        // loadBanners reads it back under the same "activityId" key.
        fun newInstance(activityId: Int): ActivityBannerDialog {
            val dialog = ActivityBannerDialog()
            val args = Bundle()
            args.putInt("activityId", activityId)
            dialog.arguments = args
            return dialog
        }
    }

    override fun getDialogTag(): String = tag

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBanners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun loadBanners() {
        // With no arguments the id is 0. If no entry matches, currentIndex stays 0: ids [5, 9, 12]
        // with aid 9 give page 1, and with aid 7 give page 0.
        val aid = arguments?.getInt("activityId") ?: 0
        // If the holder or its value is null, no tabs or pages are built.
        val list = viewModel.activityInfosData?.value ?: return
        val fragments: MutableList<Fragment> = ArrayList()
        var currentIndex = 0
        // Each entry adds one tab and one page in list order, so the list, tab and page indexes
        // line up, and the title loop below relies on that. If ids repeat, the last match wins.
        list.forEachIndexed { index, it ->
            if (aid == it.activityId) {
                currentIndex = index
            }
            tabLayout.addTab(tabLayout.newTab())
            val bannerFragment = ServiceLocator.getService(
                IWebViewService::class.java
            )?.getWebViewFragment(it.url)
            bannerFragment!!.setWebViewUIClient(object : WebViewClientAdapter() {
            })
            // The JS bridge takes the activity from this dialog's context and the current URL from
            // the fragment's web view, or an empty string when there is no URL.
            bannerFragment?.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
                override fun getActivity(): Activity {
                    return context as Activity
                }

                override fun getUrl(): String {
                    return bannerFragment.webView?.url ?: ""
                }
            })
            fragments.add(bannerFragment.webViewFragment)
        }
        // With four or more pages the tabs scroll instead of sharing a fixed width.
        if (fragments.size > 3) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
        // Keeps every other page retained off-screen; for example, 4 pages give a limit of 3.
        viewPager.offscreenPageLimit = fragments.size - 1
        // Linked before the adapter is set, so assigning the adapter repopulates the tabs from it
        // and replaces the tabs added in the loop.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = SimpleFragmentPagerAdapter(fragments, childFragmentManager)
        viewPager.currentItem = currentIndex
        // Runs after the adapter is attached, because attaching it rebuilds the tabs. Each title
        // goes into an inflated TextView, which the listener below casts and restyles.
        list.forEachIndexed { index, it ->
            tabLayout.getTabAt(index)?.also { tab ->
                val textView = LayoutInflater.from(context).inflate(R.layout.item_banner_tab, null) as TextView
                textView.text = it.title
                tab.customView = textView
            }
        }
        // Selecting a tab makes its text bold and dark, and unselecting it restores normal weight
        // and a light color. Reselecting changes nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                (tab?.customView as TextView).setTextColor(ContextCompat.getColor(context!!, com.dorvarex.velsanor.commonresource.R.color.text_dark1d))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                (tab?.customView as TextView).setTextColor(ContextCompat.getColor(context!!, com.dorvarex.velsanor.commonresource.R.color.text_light99))
            }
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent. The synthetic tabLayout and viewPager used in loadBanners are
        // found in this view.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_banner_activity, null)
        return view
    }


}
