package com.norvino.feedback

/**
 * @ClassName: FeedbackUtils
 */
class FeedbackUtils
