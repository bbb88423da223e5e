/*
 * Pairs a grid entry's PhotoItemType with its picked image, which stays null for add entries.
 */
package com.dorvarex.velsanor.dynamic.publish

import com.dorvarex.velsanor.profile.been.PhotoItemType
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.imagepicker.image.bean.ImageItem

@DontProguardClass
data class PhotoWallBeen(val type: PhotoItemType, var item: ImageItem?)
