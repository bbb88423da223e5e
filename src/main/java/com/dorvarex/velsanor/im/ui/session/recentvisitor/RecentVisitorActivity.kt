/*
 * Hosts the recent visitor screen. launch starts it, and onCreate sets a white status bar with
 * dark icons, places a new RecentVisitorFragment in fl_main and makes the back button finish the
 * activity. statisticPageId reports the page to the statistics framework.
 */
package com.dorvarex.velsanor.im.ui.session.recentvisitor

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.im.R

class RecentVisitorActivity : BaseActivity(), IStatisticPage {

    companion object Launcher {
        fun launch(context: Context, isFirstActivity: Boolean = false) {
            val intent = Intent(context, RecentVisitorActivity::class.java)
            intent.putExtra("key_is_first_activity", isFirstActivity)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_recent_visitor)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        // Light mode draws dark status bar icons so they stay visible on the white color set just
        // above.
        StatusBarUtil.setLightMode(this)
        // On recreation, super.onCreate restores the old fragment first and replace then swaps in
        // a new one. commitAllowingStateLoss lets the commit run even after state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main,RecentVisitorFragment())
                .commitAllowingStateLoss()

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClick {
            finish()
        }
    }

    override val statisticPageId: Int
        get() = StatisticPage.RECENT_VISITOR_PAGE.number
}
