package com.dorvarex.velsanor.im.data.event

import tv.athena.core.sly.SlyMessage

/**
 * Posted when the not-replied session list changed, so the session tabs refresh their counts.
 */
class UnRecvReplyFragmentFinishEvent : SlyMessage
