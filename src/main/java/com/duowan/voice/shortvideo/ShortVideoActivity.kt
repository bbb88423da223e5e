/*
 * Hosts the short-video player screen: start() puts a ShortVideoParam into the launch intent under
 * KEY_PARAM, and onCreate sets the layout and then calls initView, which reads the parameter back
 * and places a ShortVideoPlayFragment built from it in fl_container.
 */
package com.duowan.voice.shortvideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.duowan.voice.shortvideo.play.ShortVideoPlayFragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import log.Logger as ShortVideoLogger

class ShortVideoActivity : BaseActivity() {
    companion object {
        const val KEY_PARAM = "param"

        /**
         *
         *  启动ShortVideoActivity页面
         *
         */
        fun start(context: Context, param: ShortVideoParam) {
            ShortVideoLogger.info("ShortVideoActivity", "startActivity context:$context param:$param")
            val intent = Intent().apply {
                setClass(context,ShortVideoActivity::class.java)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (context !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                putExtra(KEY_PARAM, param)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_video)
        initView()
    }

    override fun finish() {
        super.finish()
        ShortVideoLogger.info("ShortVideoActivity", "finish called")
    }

    fun initView() {
        // Must use the same KEY_PARAM as start(); if the extra is missing this is null and no
        // fragment is added.
        val param = intent.getParcelableExtra<ShortVideoParam>(KEY_PARAM)
        ShortVideoLogger.info("ShortVideoActivity", "initView param:$param")
        param?.apply {
            val shortVideoPlayFragment = ShortVideoPlayFragment.newInstance(param)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, shortVideoPlayFragment)
                .commitAllowingStateLoss()
        }
    }
}
