package com.dorvarex.velsanor.login.been

import tv.athena.core.sly.SlyMessage

/**
 * Posted once the login module finished its initialisation.
 */
class LoginModuleInitializedEvent : SlyMessage
