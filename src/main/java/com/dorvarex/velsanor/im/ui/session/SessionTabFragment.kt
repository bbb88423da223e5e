package com.dorvarex.velsanor.im.ui.session

import android.os.Bundle
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.im.R

/**
 * The chat tab of the main screen ([com.dorvarex.velsanor.im.IIMChatService.getChatFragment]):
 * the conversation lists the page config names for the IM tab (all, intimate, call records; see
 * [FlavorDiffConfigUtils.getTabInfos]) as tabs over a pager.
 */
class SessionTabFragment : AbsBaseFragment() {

    override fun getRootViewLayoutResId(): Int = R.layout.im_fragment_chat_session_list

    override fun getTags(): String = FragmentTab.IM.value

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val root = requireView()
        val tabInfos = FlavorDiffConfigUtils.getTabInfos()
        val pager = root.findViewById<RtlViewPager>(R.id.vp_session)
        pager.adapter = TabPageAdapter(requireContext(), childFragmentManager, tabInfos)
        pager.offscreenPageLimit = tabInfos.size
        root.findViewById<TransformerTabLayout>(R.id.tl_session).bindViewPagerAndTransformer(pager, tabInfos, null)
    }
}
