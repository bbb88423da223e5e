/*
 * Sets the shared IntRef to the top of the window's visible display frame, taken as the status bar
 * height; the Throwable argument is not read.
 */
package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.graphics.Rect
import kotlin.jvm.internal.Ref

/**
 * 获取通知栏高度  方式二
 *
 */
class StatusBarHeightFromDisplayFrame(
	private val activity: Activity,
	private val statusBarHeight: Ref.IntRef
) : (Throwable) -> Unit {
	override fun invoke(it: Throwable) {
		val rect = Rect()
		val window = activity.window
		window.decorView.getWindowVisibleDisplayFrame(rect)
		statusBarHeight.element = rect.top
	}
}
