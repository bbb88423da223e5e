/*
 * Hosts the quick-match screen by adding QuickMatchSubFragment into the content view under the tag
 * "match", forwarding the launch intent's "source" extra. It also sends one analytics event on
 * create, reports its statistic page id, and allows active dialogs under its own key. Every finish
 * switches the background music off through the quick-match repo first.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Bundle
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveActivity
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchMaleRepo
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchRepo
import com.dorvarex.velsanor.wellato.api.IWellato
import com.norvino.queue.scene.IScene
import app.scene.QuickMatchScene
import service.ServiceLocator

/**
 * 快速匹配Activity
 */
class QuickMatchActivity : AbsActiveActivity(), IStatisticPage {

    override fun finish() {
        // The male repo service is used through the IVQuickMatchRepo type; if no service is
        // registered the music toggle is skipped and finishing still proceeds.
        val matchRepo = ServiceLocator.getService(IVQuickMatchMaleRepo::class.java) as IVQuickMatchRepo?
        matchRepo?.toggleBgm(false, "back press")
        super.finish()
    }

    override fun currentScene(): Class<out IScene> {
        return QuickMatchScene::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the restored fragment already carries the tag, so this check keeps a
        // second copy from being added.
        if (
            supportFragmentManager.findFragmentByTag(
                "match"
            ) == null
        ) {
            supportFragmentManager.beginTransaction().add(
                android.R.id.content,
                QuickMatchSubFragment().apply {
                    arguments = Bundle().apply {
                        // A missing extra or a null intent both forward 0.
                        putInt("source", intent?.getIntExtra("source", 0) ?: 0)
                    }
                },
                "match"
            ).commitNowAllowingStateLoss()
        }

        val wellato = ServiceLocator.getService(IWellato::class.java)
        wellato?.sendEvent(
            "57014",
            "0002"
        )
    }

    override val statisticPageId: Int
        get() = StatisticPage.VIDEO_QUICK_MATCH_PAGE.number

    override fun canShowDialog(): Boolean = true

    override fun getActiveDialogKey(): String = "quickmatch_tag"
}
