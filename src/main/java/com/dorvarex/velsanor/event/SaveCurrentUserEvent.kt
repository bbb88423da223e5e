package com.dorvarex.velsanor.event

import tv.athena.core.sly.SlyMessage

/**
 * Posted after the current user's info was saved locally.
 */
class SaveCurrentUserEvent : SlyMessage
