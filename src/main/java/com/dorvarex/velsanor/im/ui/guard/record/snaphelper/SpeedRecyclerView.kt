package com.dorvarex.velsanor.im.ui.guard.record.snaphelper

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The guard panel's privilege card list (rv_enjoy_privilege). Written from its one caller, which
 * uses it as a plain RecyclerView under GalleryScaleHelper; nothing there gives it a fling speed of
 * its own, so it flings as RecyclerView does.
 */
class SpeedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle)
