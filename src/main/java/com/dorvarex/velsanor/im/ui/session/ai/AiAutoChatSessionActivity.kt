package com.dorvarex.velsanor.im.ui.session.ai

import android.os.Bundle
import android.widget.ImageView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.im.R

/**
 * Screen of the AI auto-chat sessions (the session list's AI entry opens it): a back button over
 * one [AiAutoChatSessionFragment].
 */
class AiAutoChatSessionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_auto_chat_session)
        // Replace keeps a single fragment when the activity is recreated.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, AiAutoChatSessionFragment())
            .commitAllowingStateLoss()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
