/*
 * Empty SlyMessage type that carries no data; receivers react to its arrival alone.
 */
package com.dorvarex.velsanor.edit.widget

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class AiPhotoChangeEvent: SlyMessage
