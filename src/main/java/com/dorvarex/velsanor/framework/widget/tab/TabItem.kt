package com.dorvarex.velsanor.framework.widget.tab

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.LinearLayout

/**
 * What one tab shows: its title and text look, and its icon either as drawables
 * ([defaultDrawable]/[selectedDrawable]) or as image urls ([defaultSrc]/[selectedSrc]), each in an
 * unselected and a selected form. The shortVideoTabShow* forms are used while the full-screen
 * short-video tab is shown. Sizes are in pixels, [textSize] in sp.
 */
class TabItem {
    /** The tab's name in the tab config (e.g. "home"); empty for tabs built in code. */
    var tabName: String = ""
    /** The tab kind, as the screen hosting the tabs defines it. */
    var type: Int = 0
    var text: String? = null
    var textSize: Int = 14
    var defaultTextColor: Int = Color.GRAY
    var selectedTextColor: Int = Color.BLACK
    var shortVideoTabShowTextColor: Int = Color.WHITE
    var defaultSrc: String? = null
    var selectedSrc: String? = null
    var shortVideoTabShowSrc: String? = null
    var defaultDrawable: Drawable? = null
    var selectedDrawable: Drawable? = null
    /** A badge drawn at the icon's top right corner. */
    var rightTopBadgeDrawable: Drawable? = null
    var drawableSize: Int = 0
    var drawableBottomMargin: Int = 0
    /** How the tab is laid out in its row; null keeps the default. */
    var params: LinearLayout.LayoutParams? = null
}
