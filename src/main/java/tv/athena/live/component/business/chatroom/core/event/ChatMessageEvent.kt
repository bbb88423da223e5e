/*
 * Sly message for one chat line: timestamp, sender and channel ids, uuid, two string maps and
 * optional text.
 */
package tv.athena.live.component.business.chatroom.core.event

import tv.athena.core.sly.SlyMessage

class ChatMessageEvent(
    var timestamp: Long,
    var fromId: Long,
    var topSid: Long,
    var uuid: String,
    var outerMap: HashMap<String, String?>,
    var innerMap: HashMap<String, String?>,
    var message: String?
) : SlyMessage
