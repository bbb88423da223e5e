package com.dorvarex.velsanor.home.page.match.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/** The user bound a phone number, so going live may go on (the room list asked for it). */
@DontProguardClass
class BindMobileEventSuc : SlyMessage
