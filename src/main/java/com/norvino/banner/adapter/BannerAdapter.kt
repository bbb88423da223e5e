package com.norvino.banner.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The pages of a [com.norvino.banner.Banner]: one page per item of the data list, bound by
 * [onBindView] (which also gets the list's size).
 */
abstract class BannerAdapter<T, VH : RecyclerView.ViewHolder>(datas: List<T>?) : RecyclerView.Adapter<VH>() {

    protected val datas: MutableList<T> = datas?.toMutableList() ?: mutableListOf()

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindView(holder: VH, data: T, position: Int, size: Int)

    fun getData(position: Int): T? = datas.getOrNull(position)

    fun setDatas(list: List<T>?) {
        datas.clear()
        list?.let { datas.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindView(holder, datas[position], position, datas.size)
    }
}
