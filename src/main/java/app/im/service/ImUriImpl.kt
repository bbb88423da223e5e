/*
 * Implements the ImUri navigation interface and registers it as that service. Topic navigation
 * starts from whichever top activity is still alive and does nothing when none exists;
 * recent-visitor navigation launches from the activity the caller passes.
 */
package app.im.service

import android.app.Activity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.TopicActivity
import com.dorvarex.velsanor.im.ui.session.recentvisitor.RecentVisitorActivity
import com.dorvarex.velsanor.im.uri.ImUri
import tv.athena.annotation.ServiceRegister

/**
 * <p> ImUri实现 </p>
 *
 */
@ServiceRegister(serviceInterface =
ImUri::class)
class ImUriImpl : ImUri {

    override fun toTopicActivity(topicId: Int) {
        BasicConfig.getNotDestroyedTopActivity()?.apply {
                TopicActivity.start(this, topicId)
                }
    }

    override fun toRecentVisitors(activity: Activity, hasFilter: Boolean){
        RecentVisitorActivity.launch(activity, hasFilter)
    }
}
