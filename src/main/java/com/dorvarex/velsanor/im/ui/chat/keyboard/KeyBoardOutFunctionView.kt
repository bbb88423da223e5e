/*
 * Hosts two features above the chat keyboard: a horizontal row of hot-topic suggestions, and a
 * translation module run by IMTranslationHelper. updateHotTopicData shows the row only when the
 * remote config enables it and the list is non-empty. It drops the first list entry, and tapping a
 * suggestion sends it and collapses the content on every row. initTranslateView sets up
 * translation. The translation tip follows keyboard visibility, and pending translation is
 * cancelled when the view detaches.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.IMTranslationHelper
import com.dorvarex.velsanor.im.ui.chat.keyboard.adapter.HotTopicAdapter
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.HotTopicConfig
import kotlinx.coroutines.CoroutineScope

class KeyBoardOutFunctionView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var TAG: String = "EmoticonsKeyBoard"

    /**
     * The helper belongs to this view and is cancelled in onDetachedFromWindow.
     */
    var translateHelper = IMTranslationHelper()

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.im_keyboard_out_view, this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        translateHelper.cancelTranslation()
    }

    /**
     * This is set once any suggestion is sent and is never reset in this class.
     */
    var alreadySendHotTopic = false // 已经发送过热聊的开场白

    // 热聊开场白的展示
    fun updateHotTopicData(list: List<String>, cancelFunc:(() -> Unit)? = null, sendClickFunc:((data: String, isContent: Boolean) -> Unit)? = null) {
        // 热聊的开关
        val hotTopicConfig = AppConfigV2.getObject(AppConfigKey.IM_HOT_TOPIC_CONFIG, HotTopicConfig::class.java)

        // A missing config or flag shows nothing. An empty list also leaves the row in its
        // previous state.
        if (hotTopicConfig?.im_show_hot_topic.isTrue() && !list.isNullOrEmpty()) {
            // 可以展示热聊信息部分
            cancelFunc?.invoke()

            findViewById<RecyclerView>(R.id.rv_hot_topic).setVisible()
            // Each call builds a fresh adapter, discarding the earlier listeners and hideContent
            // state.
            var hotTopicAdapter = HotTopicAdapter()
            findViewById<RecyclerView>(R.id.rv_hot_topic).adapter = hotTopicAdapter
            findViewById<RecyclerView>(R.id.rv_hot_topic).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // Example: ["A","B","C"] shows "B" and "C". A one-item list shows an empty row.
            val contentList = list.toMutableList().drop(1)    // 热聊内容，舍弃第一个

            hotTopicAdapter.setNewData(contentList)
            hotTopicAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tv_hot_topic -> {
                        // Tapping the topic title passes an empty string with isContent false.
                        sendClickFunc?.invoke("", false)
                    }

                    R.id.tv_content, R.id.iv_hot_topic_send -> {
                        // 点击把内容原封不动发送
                        alreadySendHotTopic = true
                        // position indexes contentList, the same list given to the adapter, so
                        // tapped rows and sent text match.
                        val content = contentList[position]

                        sendClickFunc?.invoke(content, true)

                        // hideContent applies to the whole adapter, so every row is
                        // rebound here.
                        hotTopicAdapter.hideContent = true
                        hotTopicAdapter.notifyDataSetChanged()

                    }
                }
            }
        }

    }

    // 翻译模块初始化
    fun initTranslateView(lifecycleScope: CoroutineScope, close: ((source: Boolean) -> Unit)? = null) {
        // The close callback is passed through to the helper unchanged.
        translateHelper.initTranslateView(this, lifecycleScope, close)
    }
    
    fun keyboardVisibleChange(visible: Boolean) {
        // The translation tip is hidden while the keyboard is visible.
        translateHelper.setTipHidden(visible)
    }
}
