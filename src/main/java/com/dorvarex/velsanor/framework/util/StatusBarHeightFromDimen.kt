/*
 * Gets the system status_bar_height dimension id by reflection on the internal R$dimen class. It
 * resolves that id to pixels with the activity's resources and stores the result in the shared
 * IntRef.
 */
package com.dorvarex.velsanor.framework.util

import android.app.Activity
import java.lang.reflect.Field
import kotlin.jvm.internal.Ref

/**
 * 获取通知栏高度  方式一
 */
class StatusBarHeightFromDimen(
	private val statusBarHeight: Ref.IntRef,
	private val activity: Activity
) : () -> Unit {
	override fun invoke() {
		val c: Class<*>
		val obj: Any
		val field: Field
		val x: Int
		c = Class.forName("com.android.internal.R\$dimen")
		obj = c.newInstance()
		field = c.getField("status_bar_height")
		x = field[obj].toString().toInt()
		statusBarHeight.element = activity.resources.getDimensionPixelSize(x)
	}

}
