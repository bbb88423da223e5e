/*
 * Shows a bottom dialog with two tabs, friends first and interactive second, each hosted as a
 * fragment page in a view pager. show builds the DialogParam with a 0.6 dim, bottom gravity and
 * the layout, then passes it as a bundle to DialogUtil2. The dialog spans the full width and takes
 * half the real screen height. Once the view exists, onDialogViewCreated calls setupTabs, which
 * builds the tab list, attaches the adapter and tab layout, and selects the first tab.
 */
package com.dorvarex.velsanor.share

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.framework.util.DialogUtil2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter.TabInfo
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam

class ShareAppInnerDialog : BaseDialogFragment<DialogParam>() {

    companion object {
        /**
         * A null context shows nothing.
         */
        fun show(context: Context?) {
            context?.apply {
                val param = DialogParam().apply {
                    dimAmount = 0.6f
                    gravity = Gravity.BOTTOM
                    layoutResource = R.layout.layout_dialog_app_inner_share
                }
                DialogUtil2.showDialog(this, ShareAppInnerDialog::class.java, "ShareAppInnerDialog", param.toBundle())
            }
        }
    }

    override val dialogWidth: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val dialogHeight: Int get() {
        // Half the real screen height; for example, 2400 px gives 1200 px, and a reported height
        // of 0 falls back to 350 dp.
        val height = ScreenUtils.getRealHeight() / 2
        return if (height == 0) dpToPx(350) else height
    }

    override fun onDialogViewCreated(view: View) {
        super.onDialogViewCreated(view)
        setupTabs(view)
    }

    private fun setupTabs(view: View) {
        val datas = arrayListOf<TabInfo>()
        val appFriend = TabInfo(
            title = getString(com.dorvarex.velsanor.framework.R.string.share_app_friends),
            tabSelectedColor = ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.white),
            cls = AppFriendsFragment::class.java,
            args = null,
            tab = "AppFriendsFragment",
            tabUnSelectColor = ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_3_999999)
        )
        val interactive = TabInfo(
            title = getString(com.dorvarex.velsanor.framework.R.string.share_app_interactive),
            tabSelectedColor = ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.white),
            cls = InteractiveFragment::class.java,
            args = null,
            tab = "InteractiveFragment",
            tabUnSelectColor = ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.text_3_999999)
        )
        // The order of these adds fixes the tab indexes, so index 0, selected below, is the
        // friends tab.
        datas.add(appFriend)
        datas.add(interactive)
        // childFragmentManager makes the page fragments children of this dialog, so they are
        // removed along with it.
        val adapter = TabPageAdapter(requireContext(), childFragmentManager, datas)
        val vp = view.findViewById<RtlViewPager>(R.id.vp_share)
        val tabLayout = view.findViewById<TransformerTabLayout>(R.id.tl_share)
        vp.adapter = adapter
        // With only two pages, a limit of 2 keeps both pages alive while switching tabs, so the
        // interactive query is not rerun on each switch.
        vp.offscreenPageLimit = 2
        tabLayout.bindViewPagerAndTransformer(vp, datas, null)
        // getTabAt can return null, hence the safe call before selecting.
        val selectTab = tabLayout.getTabAt(0)
        selectTab?.select()
    }
}
