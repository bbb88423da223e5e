/*
 * Reacts to the status of a feedback log upload by logging completion and progress, and it toasts
 * a submit tip on completion or an error message on failure.
 */
package com.dorvarex.velsanor.personal.settings

import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import tv.athena.feedback.api.FeedbackData

class UploadLogListener : FeedbackData.FeedbackStatusListener {
    override fun onComplete() {
        Log2.info(ShakeSettingFragment.TAG, "upload log success")
        com.dorvarex.velsanor.framework.util.ToastUtil.showToastRes(R.string.feedback_submit_tip)
    }

    override fun onFailure(failReason: FeedbackData.FeedbackStatusListener.FailReason) {
        // The fail reason is neither logged nor shown, so every failure gets the same toast.
        com.dorvarex.velsanor.framework.util.ToastUtil.showToastRes(R.string.im_feedback_error)
    }

    override fun onProgressChange(progress: Int) {
        Log2.info(ShakeSettingFragment.TAG, "upload log progress: $progress")
    }
}
