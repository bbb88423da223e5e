package com.dorvarex.velsanor.feedback

import com.dorvarex.velsanor.feedback.impl.FeedbackLogService
import tv.athena.core.axis.AxisProvider

class `IFeedbackLogService$$AxisBinder` : AxisProvider<IFeedbackLogService> {
    /**
     * Each call builds a new FeedbackLogService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IFeedbackLogService>): IFeedbackLogService {
        return FeedbackLogService()
    }
}
