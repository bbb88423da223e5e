/*
 * Shows the avatar image on the IM tab's custom view and loads it with Glide when the given avatar
 * string is non-empty; otherwise it hides that image view.
 */
package com.dorvarex.velsanor.home

import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.google.android.material.tabs.TabLayout
import log.Logger3

private fun MainActivity.updateUnreadMsgAvatar(avatar: String) {
    Logger3.info("MainActivity", "updateUnreadMsgAvatar $avatar")
    if (!android.text.TextUtils.isEmpty(avatar)) {
        // 有未读消息显示头像
        findViewById<TabLayout>(R.id.tabContainer)
            ?.getTabAt(MainTabHelper.getImTabIndex())
            ?.customView
            ?.findViewById<com.dorvarex.velsanor.framework.widget.image.CircleImageView>(R.id.tab_avatar)
            ?.setVisible()

        // The view is looked up again here rather than reused. Each lookup chain stops at the
        // first null, so a missing tab, custom view or image view turns the step into a no-op.
        findViewById<TabLayout>(R.id.tabContainer)
            ?.getTabAt(MainTabHelper.getImTabIndex())
            ?.customView
            ?.findViewById<com.dorvarex.velsanor.framework.widget.image.CircleImageView>(R.id.tab_avatar)
            ?.let { GlideUtilsKt.loadImage(it, avatar) }
    } else {
        // An empty avatar string hides the image view instead of clearing it.
        findViewById<TabLayout>(R.id.tabContainer)
            ?.getTabAt(MainTabHelper.getImTabIndex())
            ?.customView
            ?.findViewById<com.dorvarex.velsanor.framework.widget.image.CircleImageView>(R.id.tab_avatar)
            ?.setGone()
    }
}
