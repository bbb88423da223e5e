package com.dorvarex.velsanor.im.data.event

import com.yy.spf.proto.nano.SpfImcustom
import tv.athena.core.sly.SlyMessage

/**
 * The relationship (follow, friend, ...) between the logged-in user and another changed; [info]
 * is the server's notice as it came in the IM message.
 */
class RelationShipEvent(val info: SpfImcustom.RelationshipChangeNotice) : SlyMessage
