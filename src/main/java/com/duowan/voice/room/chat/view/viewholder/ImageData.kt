/*
 * Image message payload: address, dimensions, and whether the address is remote.
 */
package com.duowan.voice.room.chat.view.viewholder

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ImageData(val url: String, val width: Int, val height: Int, val isRemote: Boolean)
