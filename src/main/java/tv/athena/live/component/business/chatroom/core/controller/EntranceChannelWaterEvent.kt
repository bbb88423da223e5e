package tv.athena.live.component.business.chatroom.core.controller

import tv.athena.core.sly.SlyMessage

/** A user entered the channel: shown as an entrance line unless entrance lines are ignored. */
class EntranceChannelWaterEvent(
    var enterUid: Long,
    var entranceUserName: String?,
    var entranceCount: Int,
    var extend: String?
) : SlyMessage
