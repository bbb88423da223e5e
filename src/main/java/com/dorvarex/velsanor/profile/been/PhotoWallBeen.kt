/*
 * Pairs a PhotoItemType with an optional MultiMedia item, so a wall entry may carry no media at
 * all.
 */
package com.dorvarex.velsanor.profile.been

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PhotoWallBeen(val type: PhotoItemType, val data: VelsanorUser.MultiMedia?) {
}
