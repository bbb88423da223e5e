package com.dorvarex.velsanor.login.been

import tv.athena.core.sly.SlyMessage

/**
 * Posted when a log-in has succeeded but before the log-in screen moved on.
 */
class PreLoginSucEvent : SlyMessage
