package com.dorvarex.velsanor.im.ui.guard.record

import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.im.ui.guard.record.adapter.GuardRecordPageAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The guard list screen (the chat service's gotoGuardListPage, funmet://newGuardList): two tabs,
 * the user's guardians and those the user guards, each a [GuardRecordFragment] page of
 * [GuardRecordPageAdapter].
 */
class GuardRecordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_guard_record)
        findViewById<ImageView>(R.id.iv_guard_record_back).setOnClickListener { finish() }
        val pager = findViewById<ViewPager2>(R.id.vp_guard_record)
        pager.adapter = GuardRecordPageAdapter(this)
        // The adapter's pages: 0 my guardians, 1 those I guard.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tl_guard_record), pager) { tab, position ->
            tab.setText(if (position == 0) R.string.im_guard_record_tab_guard_me else R.string.im_guard_record_tab_me_guard)
        }.attach()
    }
}
