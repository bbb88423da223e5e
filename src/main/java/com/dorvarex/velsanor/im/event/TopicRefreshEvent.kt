package com.dorvarex.velsanor.im.event

import tv.athena.core.sly.SlyMessage

/**
 * The user's custom topics changed on the server; topic lists reload.
 */
class TopicRefreshEvent : SlyMessage
