/*
 * Drives long-press dragging of items in the photo wall grid, in all four directions, with swiping
 * turned off. The Add cell can neither be dragged nor be dropped onto. Each drag step passes the
 * two adapter positions to the contract. When a photo is picked up, or released after a drag, the
 * contract is notified, so the adapter can apply and report the new order.
 */
package com.dorvarex.velsanor.edit.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2

/**
 * @describe Recyclerview拖动辅助类 - 负责拖动移位处理、不可被拖动的ViewHolder处理。
 */
class ItemMoveCallback(val mAdapter: ItemTouchHelperContract) : ItemTouchHelper.Callback() {

  companion object {
    const val TAG = "ItemMoveCallback"
  }

  /**
   * 验证不可被拖动的ViewHolder
   */
  override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
    // Refusing drops onto the Add cell keeps photos from being dragged past it.
    return if (target is PhotoWallAdapter.AddViewHolder) {
      false
    } else {
      super.canDropOver(recyclerView, current, target)
    }
  }

  /**
   * 拖动结束后通知契约方
   */
  override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    Log2.info(TAG, "clearView() $viewHolder")
    super.clearView(recyclerView, viewHolder)
    // ItemTouchHelper calls this when the dragged view is released; only photo holders are
    // reported, so the adapter sees one onRowClear per finished photo drag.
    if (viewHolder is PhotoWallAdapter.PhotoViewHolder) {
      mAdapter.onRowClear(viewHolder)
    }
  }

  /**
   * 告诉RecyclerView是否支持左右滑动item时移除item。
   */
  override fun isItemViewSwipeEnabled(): Boolean {
    Log2.info(TAG, "isItemViewSwipeEnabled()")
    return false
  }

  /**
   * 是否支持长按Drag。
   * ItemTouchHelper内部实现了长按拖动的手势监测。
   */
  override fun isLongPressDragEnabled(): Boolean {
    Log2.info(TAG, "isLongPressDragEnabled()")
    return true
  }

  override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
    Log2.info(TAG, "onMove() $viewHolder and target is: $target")
    // Called for each step as the dragged item passes another holder, using positions from that
    // moment; returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
    // item.
    mAdapter.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
    return true
  }

  override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, state: Int) {
    Log2.info(TAG, "onSelectedChanged() $holder and state is: $state")
    // The idle state marks a release, which clearView already reports, so only drag or swipe
    // states count as a selection.
    if (state != ItemTouchHelper.ACTION_STATE_IDLE) {
      if (holder is PhotoWallAdapter.PhotoViewHolder) {
        mAdapter.onRowSelected(holder)
      }
    }
    super.onSelectedChanged(holder, state)
  }

  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    Log2.info(TAG, "onSwiped() $direction")
  }

  override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
    Log2.info(TAG, "getMovementFlags() $viewHolder")
    // Zero drag and swipe flags make the Add cell immovable.
    return if (viewHolder is PhotoWallAdapter.AddViewHolder) {
      makeMovementFlags(0, 0)
    } else {
      val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
      makeMovementFlags(dragFlags, 0)
    }
  }

  /**
   * RecyclerView契约 - 用于拖动移位处理。
   *
   * #The adapter `PhotoWallAdapter` implements this interface.
   */
  interface ItemTouchHelperContract {
    fun onRowMoved(fromPosition: Int, toPosition: Int)
    fun onRowSelected(myViewHolder: PhotoWallAdapter.PhotoViewHolder)
    fun onRowClear(myViewHolder: PhotoWallAdapter.PhotoViewHolder)
  }
}
