package tv.athena.feedback.api

import feedback.FeedbackServiceImpl
import tv.athena.core.axis.AxisProvider

class `IFeedbackService$$AxisBinder`: AxisProvider<IFeedbackService> {
    override fun buildAxisPoint(p0: Class<IFeedbackService>): IFeedbackService {
        return FeedbackServiceImpl()
    }
}
