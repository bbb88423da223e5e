/*
 * Sets the chat list's height through RecyclerUtils to 60 dp, then, while the showHotTopicShake
 * preference is still true, waits a configured time and opens the hot topic list unless the
 * keyboard reports a hot topic was already sent.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.KeyBoardOutFunctionView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.HotTopicConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorvarex.velsanor.framework.util.CommonPref

class ChatFragmentHotTopicScroll(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        RecyclerUtils.setHeight(fragment.view?.findViewById(R.id.rv_chat), ScreenUtils.dpToPx(60).toFloat())
        if (CommonPref.instance().getBoolean("showHotTopicShake", true)) {
            // lifecycleScope ties the wait to the fragment's lifecycle, so the pending popup is
            // cancelled when it is destroyed.
            fragment.lifecycleScope.launch {
                val hotTopicConfig: HotTopicConfig? = AppConfigV2.getObject(
                    AppConfigKey.IM_HOT_TOPIC_CONFIG,
                    HotTopicConfig::class.java
                )
                // Falls back to 2000 ms when the config or its shake time is missing; multiplying
                // by 1L makes the count the Long that delay takes.
                delay(
                    (hotTopicConfig?.getIm_hot_topic_shake_time()
                        ?: 2000) * 1L
                )
                if (!fragment.view?.findViewById<KeyBoardOutFunctionView>(R.id.imKeyBoardOutFunctionView)
                        ?.alreadySendHotTopic.isTrue()
                ) {
                    // The flag is cleared only when the list is shown, so if a topic was already
                    // sent the next invoke waits and checks again.
                    CommonPref.instance().putBoolean("showHotTopicShake", false)
                    ChatFragment.showHotTopicList(
                        fragment,
                        fragment.view?.findViewById<KeyBoardOutFunctionView>(R.id.imKeyBoardOutFunctionView)
                            ?.findViewById(R.id.rv_hot_topic)
                    )
                }
            }
        }
    }
}
