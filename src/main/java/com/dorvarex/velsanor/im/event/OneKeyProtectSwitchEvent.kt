package com.dorvarex.velsanor.im.event

import tv.athena.core.sly.SlyMessage

/**
 * Posted when the one-key protection switch was toggled.
 */
class OneKeyProtectSwitchEvent : SlyMessage
