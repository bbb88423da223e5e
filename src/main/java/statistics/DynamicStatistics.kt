package statistics

import log.Logger

/** Records what users do on the moments pages. */
object DynamicStatistics {
    private const val TAG = "DynamicStatistics"

    /** A tab of the moments page was chosen; [tab] counts from 1. */
    fun clickDynamicNotifyButton(tab: Int) {
        Logger.info(TAG, "tab selected $tab")
    }

    /** A comment was posted ([type] 1 on a moment) and got [commentId]; [result] 1 success. */
    fun reportPostComment(type: Int, result: Int, commentId: Long) {
        Logger.info(TAG, "comment posted type=$type result=$result id=$commentId")
    }

    fun reportPostFailure(type: Int, result: Int) {
        Logger.info(TAG, "comment failed type=$type result=$result")
    }

    /** A moment's detail page was shown, opened from [source]. */
    fun reportPageShow(source: Int, authorGender: Int, dynamicId: Long, authorUid: Long) {
        Logger.info(TAG, "detail shown source=$source gender=$authorGender dynamic=$dynamicId author=$authorUid")
    }
}
