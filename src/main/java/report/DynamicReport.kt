package report

import log.Logger

/** Records the outcome of publishing a moment. */
object DynamicReport {
    /**
     * [result] 1 published, 2 failed; [source] where the post was started; [contentType] 1 text,
     * 2 text and pictures, 3 text and video; [status] the publish step reached.
     */
    fun report(result: Int, source: Int, contentType: Int, status: Int) {
        Logger.info("DynamicReport", "publish result=$result source=$source contentType=$contentType status=$status")
    }
}
