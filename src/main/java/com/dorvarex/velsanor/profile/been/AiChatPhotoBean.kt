/*
 * Wraps one VelsanorNotice.AiChatPhoto message in a data class marked DontProguardClass.
 */
package com.dorvarex.velsanor.profile.been

import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class AiChatPhotoBean(val data: VelsanorNotice.AiChatPhoto)
