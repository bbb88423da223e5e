/*
 * Keeps the counter used to number default topic names, both in memory and in preferences under
 * topic_name_index. A zero in memory means the value has not been loaded yet, so reads first load
 * it from preferences with a default of 1.
 */
package com.dorvarex.velsanor.im.util

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

object TopicNameHelper {

    private var topicNameIndex = 0

    /**
     * Writes memory and preferences together, so getTopicName uses this value without reloading
     * it.
     */
    fun setIndex(index: Int) {
        topicNameIndex = index
        PreferenceHelper.getInstance().putInt("topic_name_index", index)
    }

    fun getTopicName(): String {
        if (topicNameIndex == 0) {
            topicNameIndex = PreferenceHelper.getInstance().getInt("topic_name_index", 1)
        }
        // Fills the index into the my_content string; for example, index 3 is passed as "3".
        return getStringWithArgs(R.string.my_content, topicNameIndex.toString())
    }

    fun reportIndex(rate: Int) {
        // upload wellato log
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20610",
            "0001",
            rate.toString()
        )
    }

    /**
     * The in-memory value is incremented before it is saved. If nothing has been loaded yet,
     * the stored value is read first.
     */
    fun increaseIndex() {
        if (topicNameIndex == 0) {
            topicNameIndex = PreferenceHelper.getInstance().getInt("topic_name_index", 1)
        }
        PreferenceHelper.getInstance().putInt("topic_name_index", ++topicNameIndex)
    }
}
