package com.dorvarex.velsanor.framework.widget.adapters

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * GridLayoutManager with the same guard as [LinearLayoutManagerWrapper]: an inconsistent adapter
 * drops the layout pass instead of crashing.
 */
open class GridLayoutManagerWrapper : GridLayoutManager {

    constructor(context: Context?, spanCount: Int) : super(context, spanCount)

    constructor(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
        super(context, spanCount, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("GridLayoutManagerWrapper", "onLayoutChildren: $e")
        }
    }
}
