package com.dorvarex.velsanor.im.ui.session.ai

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.dialog.AiChatIneligibleDialog
import com.dorvarex.velsanor.im.ui.session.ChatSessionListViewModel
import kotlinx.coroutines.launch

/**
 * Screen of the AI auto-chat sessions (the session list's AI entry opens it): a back button and
 * the AI chat switch over one [AiAutoChatSessionFragment]. The switch shows on only at status 3;
 * a tap turns it over through [ChatSessionListViewModel.operateAiSwitch], and at status 1 (not yet
 * eligible) opens [AiChatIneligibleDialog] with the tasks instead.
 */
class AiAutoChatSessionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_auto_chat_session)
        // Replace keeps a single fragment when the activity is recreated.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, AiAutoChatSessionFragment())
            .commitAllowingStateLoss()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val viewModel = ViewModelProvider(this)[ChatSessionListViewModel::class.java]
        val switch = findViewById<TextView>(R.id.tv_state)
        viewModel.getAiAutoChatItemData(true).observe(this) {
            switch.text = getString(if (it.status == 3) com.dorvarex.velsanor.framework.R.string.on else com.dorvarex.velsanor.framework.R.string.off)
            switch.isSelected = it.status == 3
        }
        switch.setOnClickListener {
            val status = viewModel.getAiAutoChatItemData().value?.status ?: return@setOnClickListener
            if (status == 1) AiChatIneligibleDialog().show(this)
            else lifecycleScope.launch { viewModel.operateAiSwitch(status != 3) }
        }
    }
}
