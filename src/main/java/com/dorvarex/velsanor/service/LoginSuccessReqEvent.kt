package com.dorvarex.velsanor.service

import tv.athena.core.sly.SlyMessage

/** Posted once the log-in report to the user server has been answered. */
class LoginSuccessReqEvent : SlyMessage
