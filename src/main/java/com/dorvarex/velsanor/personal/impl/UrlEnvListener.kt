/*
 * Singleton environment-change listener that only writes a debug log under the tag "UrlProvider"
 * for develop, product and test switches, and holds three topic page addresses.
 */
package com.dorvarex.velsanor.personal.impl

import com.dorvarex.velsanor.framework.setting.OnEnvChangeListener
import log.Logger

object UrlEnvListener : OnEnvChangeListener {
    override fun onDevelop() {
        Logger.debug("UrlProvider", "onDevelop")
    }

    override fun onProduct() {
        Logger.debug("UrlProvider", "onProduct")
    }

    override fun onTest() {
        Logger.debug("UrlProvider", "onTest")
    }
    /**
     * Declared as var, so any code holding the object can replace these at runtime; the
     * environment callbacks never change them.
     */
    var topicUrl = "https://topic.service.example/et/topic?pageId=5dd241e4bdd0e997cea30c96&defaultLang=en&projectName=SampleApp"
    var topicUrlSecond = "https://topic.service.example/et/topic?pageId=5dd245b9bdd0e997cea30d8c&defaultLang=en&projectName=SampleApp"
    var topicUrlThird = "https://topic.service.example/et/topic?pageId=5dd245d0bdd0e997cea30d92&defaultLang=en&projectName=SampleApp"

}
