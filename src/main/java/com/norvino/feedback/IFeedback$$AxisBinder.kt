package com.norvino.feedback

import tv.athena.core.axis.AxisProvider

class `IFeedback$$AxisBinder` : AxisProvider<IFeedback> {
    /**
     * Each call builds a new FeedbackImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IFeedback>): IFeedback {
        return FeedbackImpl()
    }
}
