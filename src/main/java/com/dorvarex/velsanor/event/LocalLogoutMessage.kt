package com.dorvarex.velsanor.event

import tv.athena.core.sly.SlyMessage

/**
 * Posted after the user chose to log out on this device and the login page was opened.
 */
class LocalLogoutMessage : SlyMessage
