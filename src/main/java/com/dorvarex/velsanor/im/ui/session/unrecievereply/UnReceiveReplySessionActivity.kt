package com.dorvarex.velsanor.im.ui.session.unrecievereply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.im.R

/**
 * Screen of the sessions that got no reply (the session list's "not replied" entry opens it): a
 * back button over one [UnReceiveReplySessionFragment]; [start]'s meNotReply picks the list of
 * matches the user has not answered instead.
 */
class UnReceiveReplySessionActivity : BaseActivity() {

    companion object {
        private const val ARGS_IS_ME_NOT_REPLY = "args_is_me_not_reply"

        fun start(context: Context, meNotReply: Boolean = false) {
            val intent = Intent(context, UnReceiveReplySessionActivity::class.java)
            intent.putExtra(ARGS_IS_ME_NOT_REPLY, meNotReply)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_unrecieve_reply_session)
        val fragment = UnReceiveReplySessionFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARGS_IS_ME_NOT_REPLY, intent.getBooleanExtra(ARGS_IS_ME_NOT_REPLY, false))
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, fragment).commitAllowingStateLoss()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
