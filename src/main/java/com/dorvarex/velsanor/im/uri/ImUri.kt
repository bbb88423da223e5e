/*
 * Declares navigation to recent visitors and to a topic screen.
 */
package com.dorvarex.velsanor.im.uri

import android.app.Activity

interface ImUri {
    fun toRecentVisitors(activity: Activity, isMale: Boolean)

    fun toTopicActivity(topicId: Int)
}
