package com.dorvarex.velsanor.personal.settings

import com.dorvarex.velsanor.framework.util.BasicConfig

/**
 * Named (by class name) to the translation preview screen, which runs it to close every open
 * screen of the app once a preview is applied.
 */
class FinishAllActivitiesHandler : Runnable {
    override fun run() {
        BasicConfig.getActivities().toList().forEach { if (!it.isFinishing) it.finish() }
    }
}
