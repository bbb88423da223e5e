/*
 * Shows a full-screen, dimmed notice with a title, message and button text that start() passes as
 * intent extras. onCreate lays out the views, wires the button and reports an opening event. The
 * confirm button reports a second event and finishes. onDestroy then posts
 * KickOutActivityDestroyEvent through Sly. Back presses are swallowed.
 */
package com.dorvarex.velsanor.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.event.KickOutActivityDestroyEvent
import service.ServiceHub
import tv.athena.core.sly.Sly

/**
 * <p> 用于踢人下线 信息弹框</p>
 */
public class KickOutActivity : BaseActivity() {

    /**
     * start() and setupViews() both use these extra keys, so renaming one key breaks the lookup on
     * the other side.
     */
    companion object {
        const val ARGS_MSG = "ARGS_MSG"
        const val ARGS_TITLE = "ARGS_TITLE"
        const val ARGS_BT = "ARGS_BT"

        fun start(activity: Activity, title: String, msg: String, bt: String) {
            val intent = Intent(activity, KickOutActivity::class.java)
            intent.putExtra(ARGS_TITLE, title)
            intent.putExtra(ARGS_MSG, msg)
            intent.putExtra(ARGS_BT, bt)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_kickout)
        setupViews()
        initListener()
        // The event is sent only when ServiceHub returns an IWellato; a null service skips it
        // silently.
        ServiceHub.instance.getService(IWellato::class.java)?.sendEvent("20001", "0010", "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, including the one caused by finish() in onSureClick.
        Sly.post(KickOutActivityDestroyEvent())
    }

    fun setupViews() {
        // The window is sized to the display's pixels (e.g. 1080x2340) so the 0.4 dim covers the
        // whole screen; overridePendingTransition(0, 0) turns off the open animation.
        window.setDimAmount(.4f)
        val params = window.attributes
        val dm = resources.displayMetrics // 获取屏幕分辨率
        params.width = dm.widthPixels
        params.height = dm.heightPixels
        window.attributes = params
        overridePendingTransition(0, 0)

        // Missing extras become "", and the checks below replace an empty title or button with the
        // framework's notice and confirm strings; an empty message stays blank.
        val title = intent.getStringExtra(ARGS_TITLE) ?: ""
        val msg = intent.getStringExtra(ARGS_MSG) ?: ""
        val bt = intent.getStringExtra(ARGS_BT) ?: ""
        findViewById<TypeCompatTextView>(R.id.tv_title).text = if (title.isNotEmpty()) title else getString(FrameworkR.string.notice)
        findViewById<TypeCompatTextView>(R.id.tv_msg).text = msg
        findViewById<Button>(R.id.btn_sure).text = if (bt.isNotEmpty()) bt else getString(FrameworkR.string.confirm)
    }

    fun initListener() {
        findViewById<Button>(R.id.btn_sure).setOnClickListener { onSureClick(it) }
    }

    fun onSureClick(view: View) {
        // The event is reported before finish(), and finish() leads to onDestroy posting the
        // destroy event.
        ServiceHub.instance.getService(IWellato::class.java)?.sendEvent("20001", "0011", "2")
        finish()
    }

    override fun onBackPressed() {
        // Back is ignored; the dialog can only be closed with the confirm button.
    }
}
