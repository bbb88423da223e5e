package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.log2.Log2
import com.dorvarex.velsanor.framework.platform.BaseActivity

/**
 * The greeting topics screen (quick-reply texts, pictures, voices and videos the user sends when
 * striking up a chat): the topic fragment of the chat keyboard
 * ([com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.StrikeUpTopicFragment]) with the topic
 * type the opener asks for ("topicType", as the chat service opens it) and the tab to show.
 */
class TopicActivity : BaseActivity() {

    companion object {
        private const val TAG = "TopicActivity"
        const val KEY_TOPIC_TYPE = "topicType"
        const val KEY_TAB_INDEX = "tabIndex"
        private const val TOPIC_FRAGMENT = "com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.StrikeUpTopicFragment"

        fun start(context: Context, topicType: Int, tabIndex: Int = 0) {
            val intent = Intent(context, TopicActivity::class.java)
                .putExtra(KEY_TOPIC_TYPE, topicType)
                .putExtra(KEY_TAB_INDEX, tabIndex)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState != null) return
        val topicType = intent.getIntExtra(KEY_TOPIC_TYPE, 0)
        Log2.info(TAG, "topicType:$topicType tab:${intent.getIntExtra(KEY_TAB_INDEX, 0)}")
        val fragment = runCatching {
            supportFragmentManager.fragmentFactory.instantiate(classLoader, TOPIC_FRAGMENT)
        }.getOrElse {
            Log2.error(TAG, "topic fragment missing: $it")
            return
        }
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitAllowingStateLoss()
    }
}
