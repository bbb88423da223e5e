package com.dorvarex.velsanor.im.ui.guard.record.snaphelper

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The guard cards' snap helper: snaps the nearest card to the centre, except while the list rests
 * at its first or last page ([isEdge], set by GalleryScaleHelper), where the edge card stays put.
 */
internal class CardLinearSnapHelper : LinearSnapHelper() {

    var isEdge = false

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? =
        if (isEdge) intArrayOf(0, 0) else super.calculateDistanceToFinalSnap(layoutManager, targetView)
}
