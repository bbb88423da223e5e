package report

import log.Logger

/** Records what the user did on the moment-publish page; [action] 1 = left the page without publishing. */
object DynamicPublishReport {
    fun report(action: Int) {
        Logger.info("DynamicPublishReport", "publish page action=$action")
    }
}
