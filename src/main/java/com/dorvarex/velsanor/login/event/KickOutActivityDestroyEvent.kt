package com.dorvarex.velsanor.login.event

import tv.athena.core.sly.SlyMessage

/**
 * Posted when the kick-out screen closes, so the log-in screen knows the notice was seen.
 */
class KickOutActivityDestroyEvent : SlyMessage
