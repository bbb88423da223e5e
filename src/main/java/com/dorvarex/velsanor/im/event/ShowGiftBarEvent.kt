package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * @param from where a gift come from
 * @param autoNavigateToGuardTab whether need to jump to guard tab in gift bag
 */
@DontProguardClass
class ShowGiftBarEvent(var from: String, var autoNavigateToGuardTab: Boolean? = false) :
    SlyMessage
