package com.dorvarex.velsanor.voicecard.views

import androidx.recyclerview.widget.RecyclerView

/**
 * Hears the swipe-away card stack of [ItemTouchHelperCallback]: the top card moving, a card gone
 * (with the item it showed) and the stack empty.
 */
interface OnSlideListener<T> {
    /**
     * The top card is being dragged: [ratio] is how far, -1 (fully left) to 1 (fully right);
     * [direction] is ItemTouchHelper.LEFT or RIGHT, or 1 while the card is centred.
     */
    fun onSliding(viewHolder: RecyclerView.ViewHolder, ratio: Float, direction: Int)

    /** A card was swiped off: [direction] is 1 for left, 4 for right. */
    fun onSlided(viewHolder: RecyclerView.ViewHolder, item: T, direction: Int)

    /** The last card is gone. */
    fun onClear()
}
