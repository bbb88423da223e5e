/*
 * Message carrying whether face certification succeeded, defaulting to false.
 */
package com.dorvarex.velsanor.caldetor.api

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class FaceCartifySuccessEvent(var isSucess : Boolean = false) : SlyMessage
