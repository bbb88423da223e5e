/*
 * Hosts the guard web page in a GuardWebViewFragment and adds an SVGA/VAP animation container on
 * top of it. start packs six values into intent extras under fixed keys, and onCreate reads them
 * back, builds a topic URL from the uid, passes both to the fragment and places it in R.id.fl.
 * Back presses go to the fragment first and reach the activity only when the fragment does not
 * handle them. The back image calls finish() directly and skips the fragment's back handling.
 */
package com.dorvarex.velsanor.revenue.gift.guard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.config4.UrlConfig
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import service.ServiceLocator

/**
 * <p>
 * 　守护Webview页
 */
class GuardActivity : FragmentActivity() {


    private var guardFragment: GuardWebViewFragment? = null

    override fun onBackPressed() {
        // A missing fragment counts the same as false, so the default back behaviour runs.
        if (!(guardFragment?.handleBackPressed() ?: false)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.revenue_activity_guard)

        findViewById<ImageView>(R.id.guard_back).setOnClickListener {
            finish()
        }

        // The defaults of 0 and 1 apply when the activity is started without the extras that
        // start() puts in.
        val uid = intent.getLongExtra("ARGS_UID", 0)
        val sid = intent.getLongExtra("ARGS_SID", 0)
        val playType = intent.getIntExtra("ARGS_PLAYTYPE", 1)
        val target = intent.getLongExtra("ARGS_TARGET", 0)
        val realAnchorUid = intent.getLongExtra("ARGS_REALANCHORUID", 0)
        val roomType = intent.getIntExtra("ARGS_ROOMTYPE", 1)

        var url = UrlConfig.getTopicUrl(uid)
        guardFragment = GuardWebViewFragment()
        // This local shadows the nullable field so that the calls below need no null checks.
        val guardFragment = this.guardFragment!!
        guardFragment.setParams(url, uid, sid, playType, target, realAnchorUid, roomType)

        // When the activity is recreated, onCreate runs again and this replace swaps in a fresh
        // fragment.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl, guardFragment, "guard")
                .commitAllowingStateLoss()

        //注入一个SVGA/VAP容器
        val vapData = IGiftUIService.SVGAData().apply {
            from = IGiftUIService.SVGAData.From.GUARD_WEB
        }
        // The container is installed only if an IGiftUIService is registered; otherwise the page
        // shows without it.
        ServiceLocator.lookupService(IGiftUIService::class.java)?.installSVGAView(this, vapData, guardTopViewId = R.id.fl_revenue_guard_top)
    }


    companion object {
        /**
         * These keys must match the ones onCreate reads.
         */
        fun start(act: Activity, uid: Long, sid: Long, playType: Int, target: Long, realAnchorUid: Long, roomType: Int) {
            val intent = Intent(act, GuardActivity::class.java)
            intent.putExtras(Bundle().apply {
                putLong("ARGS_UID", uid)
                putLong("ARGS_SID", sid)
                putInt("ARGS_PLAYTYPE", playType)
                putLong("ARGS_TARGET", target)
                putLong("ARGS_REALANCHORUID", realAnchorUid)
                putInt("ARGS_ROOMTYPE", roomType)
            })
            act.startActivity(intent)
        }
    }
}
