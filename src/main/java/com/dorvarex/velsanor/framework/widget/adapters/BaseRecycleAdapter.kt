package com.dorvarex.velsanor.framework.widget.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.AppContextHolder

/**
 * A RecyclerView adapter over a list of items: subclasses create [BaseViewHolder]s and the adapter
 * binds them by position.
 *
 * When an item click listener is set, a click on an item view reports that view and its item; a
 * holder that sets its own click listener in bind replaces it.
 */
abstract class BaseRecycleAdapter<T>(context: Context? = null) : RecyclerView.Adapter<BaseViewHolder>() {

    /** The context passed in, or the application context. */
    val context: Context = context ?: AppContextHolder.getContext()

    val dataList: MutableList<T> = ArrayList()

    /** The same list as [dataList], under the names subclasses use. */
    val data: MutableList<T>
        get() = dataList

    val items: MutableList<T>
        get() = dataList

    val mData: MutableList<T>
        get() = dataList

    private var itemClickListener: ((View, T) -> Unit)? = null

    fun setOnItemClickListener(listener: ((View, T) -> Unit)?) {
        itemClickListener = listener
    }

    /** Replaces the items and redraws the list; null clears it. */
    open fun setData(list: List<T>?) {
        dataList.clear()
        if (list != null) dataList.addAll(list)
        notifyDataSetChanged()
    }

    open fun addData(list: List<T>?) {
        if (list.isNullOrEmpty()) return
        val start = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    open fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = dataList.getOrNull(position)

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val listener = itemClickListener
        if (listener != null) {
            holder.itemView.setOnClickListener { view ->
                val pos = holder.bindingAdapterPosition
                if (pos in dataList.indices) listener(view, dataList[pos])
            }
        }
        holder.bind(position)
    }
}
