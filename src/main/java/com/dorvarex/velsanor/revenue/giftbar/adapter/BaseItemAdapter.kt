/*
 * Backs a RecyclerView with a mutable copy of the given items, which drives item count, binding
 * and clicks. Each bind passes the item at that position to the holder's bindData and then
 * attaches a click handler to the row. The handler reads the listener only when the row is
 * clicked, so setOnItemClickListener works before or after binding, and a null listener makes
 * clicks do nothing. Clicks report currentPage with the row position.
 */
package com.dorvarex.velsanor.revenue.giftbar.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.athena.util.FP

abstract class BaseItemAdapter<T>(
    datas: List<T>,
    var currentPage: Int
) : RecyclerView.Adapter<BaseItemAdapter.BaseItemViewHolder<T>>() {

    var items: MutableList<T> = mutableListOf()

    /**
     * Copies datas, so later changes to the caller's list do not reach the adapter.
     */
    init {
        items.clear()
        items.addAll(datas)
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        holder.bindData(
            payLoadsEmpty = FP.empty(payloads),
            info = items[position],
            position = position
        )
        bindClickListener(
            holder = holder,
            position = position
        )
    }

    /**
     * Without payloads the holder always gets payLoadsEmpty true, which asks it for a full bind.
     */
    override fun onBindViewHolder(holder: BaseItemViewHolder<T>, position: Int) {
        holder.bindData(
            payLoadsEmpty = true,
            info = items[position],
            position = position
        )
        bindClickListener(
            holder = holder,
            position = position
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun updateRange(start: Int, end: Int)

    private var onItemClickListener: OnItemClickListener<T>? = null

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        onItemClickListener = listener
    }

    fun bindClickListener(holder: BaseItemViewHolder<T>, position: Int) {
        // Each bind replaces the row's earlier click handler, and the click reports the position
        // captured here.
        holder.itemView.setOnClickListener { v ->
            onItemClickListener?.onItemClick(
                view = v,
                info = items[position],
                currentPage = currentPage,
                positionInCurrentPage = position
            )
        }
    }

    interface OnItemClickListener<T> {
        fun onItemClick(view: View, info: T?, currentPage: Int, positionInCurrentPage: Int)
    }

    abstract class BaseItemViewHolder<T>(itemView: View): RecyclerView.ViewHolder(itemView) {
        abstract fun bindData(payLoadsEmpty: Boolean, info: T?, position: Int)
    }
}
