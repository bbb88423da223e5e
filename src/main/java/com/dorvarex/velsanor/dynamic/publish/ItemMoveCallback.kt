package com.dorvarex.velsanor.dynamic.publish

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2

class ItemMoveCallback(private val contract: ItemTouchHelperContract) : ItemTouchHelper.Callback() {

    companion object {
        private const val TAG = "ItemMoveCallback"
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The add cell is never a drop target, so photos cannot be moved into its place.
        return if (target is PhotoWallAdapter.AddViewHolder) false else super.canDropOver(
            recyclerView,
            current,
            target
        )
    }

    /**
     * The add cell never starts a drag, so only photo holders get their UI state restored.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        Log2.info(TAG, "clearView() $viewHolder")
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is PhotoWallAdapter.PhotoViewHolder) contract.onRowClear(viewHolder)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        Log2.info(TAG, "getMovementFlags() $viewHolder")
        // Zero flags keep the add cell from being dragged or swiped.
        if (viewHolder is PhotoWallAdapter.AddViewHolder) {
            return makeMovementFlags(0, 0)
        }
        // All four directions are allowed because items in a grid move across rows and columns.
        val dragFlag = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlag, 0)
    }

    /**
     * Swiping is off, so onSwiped is never expected to do more than log.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        Log2.info(TAG, "isItemViewSwipeEnabled()")
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        Log2.info(TAG, "isLongPressDragEnabled()")
        return true
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        Log2.info(TAG, "onMove() $viewHolder and target is: $target")
        // Returning true tells ItemTouchHelper the move took place. The contract must reorder its
        // data and notify the adapter.
        contract.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        Log2.info(TAG, "onSelectedChanged() $viewHolder and state is: $actionState")
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is PhotoWallAdapter.PhotoViewHolder) contract.onRowSelected(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Log2.info(TAG, "onSwiped() $direction")
    }

    interface ItemTouchHelperContract {

        /**
         * Called when a row is dragged from one position to another.
         */
        fun onRowMoved(fromPosition: Int, toPosition: Int)

        /**
         * Called when the finger is released on the touched row. On the callback, you can restore
         * the UI state of the view holder.
         */
        fun onRowClear(viewHolder: PhotoWallAdapter.PhotoViewHolder)

        /**
         * Called when a row is picked up for dragging. On the callback, you can change
         * the UI state of the view holder.
         */
        fun onRowSelected(viewHolder: PhotoWallAdapter.PhotoViewHolder)
    }
}
