/*
 * Contract a floating view offers so touch code can read its window params and move it.
 */
package com.dorvarex.velsanor.commonresource.widget.floatwindow

import android.view.WindowManager

interface IFloatWindowView {

    fun startToRemoveFromManager()

    fun onLongPressed()

    fun updateViewLayout(x: Float, y: Float)

    fun getWindowParam(): WindowManager.LayoutParams?

    fun setWindowParam(params: WindowManager.LayoutParams)
}
