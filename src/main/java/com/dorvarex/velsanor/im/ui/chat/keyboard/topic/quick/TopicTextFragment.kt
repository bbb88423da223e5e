/*
 * Text tab of a topic editor: it keeps an EditText in step with the view model's text-topic
 * LiveData, shows a character count against a limit read from app config, and tells the shared
 * callback whether the text is non-blank for tab index 1. In onViewCreated the order matters: the
 * watcher is attached first, then any stored text is restored, then the length filter is set.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.velsanor.proto.nano.FindYouYrpcNotice.TextTopic
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.config.IMTopicLimitConfig
import com.dorvarex.velsanor.im.R

class TopicTextFragment : BaseTopicFragment() {

    private var maxTextLength = 25

    override fun getLayoutId(): Int {
        return R.layout.im_fragment_topic_text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.et_text_content).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Builds the counter from the current length and the config limit, so 7 characters
                // with the default limit reads "7/25".
                requireView().findViewById<TypeCompatTextView>(R.id.tv_input_count).text = String.format("%s/${getTextLimit()}",s?.length ?: 0)
                getCallback().invoke(!requireView().findViewById<EditText>(R.id.et_text_content)?.text.isNullOrBlank(),getTextTabIndex())
                // Writes to the LiveData only when the text differs from the stored value, so
                // restoring the same text does not set an identical value again.
                if(!TextUtils.equals(viewModel?.getTextTopicLiveData()?.value?.textTopic,s?.toString())){
                    viewModel?.getTextTopicLiveData()?.value = TextTopic().apply { textTopic = s.toString() }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The watcher is already attached, so setText here fires afterTextChanged, which refreshes
        // the counter and callback. A stored topic with null text clears the field instead.
        viewModel?.getTextTopicLiveData()?.value?.let { topic ->
            topic.textTopic?.run {
                requireView().findViewById<EditText>(R.id.et_text_content).setText(this)
            }?:run {
                requireView().findViewById<EditText>(R.id.et_text_content).text?.clear()
            }
        }
        // The filter is set after the restore, so it limits later typing and does not cut the
        // restored text.
        requireView().findViewById<EditText>(R.id.et_text_content).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getTextLimit()))
    }

    /**
     * Reads the config on every call and falls back to 25 when the lookup yields no limit.
     */
    fun getTextLimit(): Int {
        val config: IMTopicLimitConfig? =
            AppConfigV2.getObject(AppConfigKey.IM_TOPIC_LIMIT_CONFIG, IMTopicLimitConfig::class.java)
        return config?.textTemplateLimitLength ?: 25
    }

    override fun getTextTabIndex(): Int = 1

    override fun getTags(): String {
        return "TopicTextFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
