package com.dorvarex.velsanor.login.been

import tv.athena.core.sly.SlyMessage

/**
 * Posted after the password was reset through the find-password flow.
 */
class FindPasswordEvent : SlyMessage
