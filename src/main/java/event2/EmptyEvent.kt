package event2

import tv.athena.core.sly.SlyMessage

/**
 * 统一Empty事件
 */
class EmptyEvent : SlyMessage
