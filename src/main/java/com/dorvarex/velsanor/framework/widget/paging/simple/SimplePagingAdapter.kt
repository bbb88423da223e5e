/*
 * Runs a RecyclerView paging adapter that matches each DifferData to a registered SimpleItemHolder
 * by item type and can show one header row before the items. Construction fills a type-to-layout
 * table for creating rows and a type-to-holder map for binding them. The last scope given with
 * data is kept, so remove and addItem can resubmit the loaded snapshot.
 */
package com.dorvarex.velsanor.framework.widget.paging.simple

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

open class SimplePagingAdapter constructor(vararg holders: SimpleItemHolder<*>) :
    PagingAdapter<DifferData>(
        createConfig({ old, new -> old.areItemsTheSame(new) },
                { old, new -> old.areContentsTheSame(new) },
                { old, new -> old.getChangePayload(new) }
        )
) {

    companion object {
        private const val HEADER_VIEW = 0x00000111
    }

    // Created on the first addItemType; until then every layout lookup gives 0.
    private var layoutIds: SparseIntArray? = null
    // Keyed by itemType; a later holder with the same type replaces the earlier one here and in
    // layoutIds.
    private val holders: MutableMap<Int, SimpleItemHolder<*>> = mutableMapOf()
    var headerLayout: LinearLayout? = null

    /**
     * 配置视图和类型
     */
    init {
        registerHolders(holders)
    }

    fun addItemType(type: Int, @LayoutRes layoutId: Int) {
        if (layoutIds == null) {
            layoutIds = SparseIntArray()
        }
        layoutIds?.put(type, layoutId)
    }

    override fun getItemViewType(position: Int): Int {
        val hCount = getHeaderLayoutCount()
        if(position < hCount){
            return HEADER_VIEW
        }
        // Item positions are shifted past the header; data with no registered holder gets type 0.
        return findHolder(getItem(position - hCount))?.itemType() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows bind nothing; with a header shown, position 3 binds item 2.
        when(getItemViewType(position)){
            HEADER_VIEW -> {

            }
            else ->{
                (holder as? PagingAdapter<*>.ViewHolder)?.bind(position - getHeaderLayoutCount())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            HEADER_VIEW -> HeaderViewHolder(headerLayout)
            else -> ViewHolder(parent, getLayoutId(viewType))
        }
    }

    override fun convert(item: ItemHelper, data: DifferData?, list: List<Any>?) {
        val holder = findHolder(data) ?: return
        // Passes the holder's class and payloads to the item helper; data without a holder stays
        // unbound.
        item.bindItemHolder(holder.javaClass, list)
    }

    fun registerHolders(holders: Array<out SimpleItemHolder<*>>) {
        holders.forEach {
            addItemType(it.itemType(), it.layoutId())
            this.holders[it.itemType()] = it
        }
    }

    // Gives 0 or 1, so 5 loaded items plus a non-empty header make getItemCount 6.
    fun getHeaderLayoutCount(): Int {
        val layout = headerLayout
        if (layout == null || layout.childCount == 0) {
            return 0
        }
        return 1
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + getHeaderLayoutCount()
    }

    fun getLayoutId(type: Int): Int {
        return layoutIds?.get(type, 0) ?: 0
    }

    fun findHolder(data: DifferData?) = data?.getItemType()?.let { holders[it] }

    // remove and addItem do nothing while this is null.
    private var dataScope: CoroutineScope? = null

    fun <T : DifferData> setListData(scope: CoroutineScope, list: List<T>){
        dataScope = scope
        // The list becomes a static PagingData, shown as-is with no further pages loaded.
        super.submitData(scope, PagingData.from(list), true)
    }

    /**
     * Takes [item] out of the list: the loaded items without it are shown as a fixed list (the
     * next refresh pages again). Nothing happens before data was set.
     */
    fun remove(item: DifferData) {
        val scope = dataScope ?: return
        // Filters by equality, so every loaded item equal to item goes.
        setListData(scope, snapshot().items.filter { it != item })
    }

    /**
     * Puts [item] in front of the loaded items (the newest first), shown as a fixed list (the next
     * refresh pages again). Nothing happens before data was set.
     */
    fun addItem(item: DifferData) {
        val scope = dataScope ?: return
        setListData(scope, listOf(item) + snapshot().items)
    }

    /** Redraws every row. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun refreshList() = notifyDataSetChanged()

    fun <T: DifferData>setPagingData(scope: CoroutineScope, pagingData: PagingData<T>, submit: Boolean? = true){
        dataScope = scope
        // A null submit flag counts as true.
        super.submitData(scope, pagingData as PagingData<DifferData>, submit ?: true)
    }

    fun setPager(scope: CoroutineScope, pager: SimplePager<*, DifferData>){
        scope.launch {
            // A newer PagingData cancels handling of the older one; each is submitted with the
            // launched coroutine's scope, which becomes dataScope.
            pager.flow.collectLatest {
                setPagingData(this, it)
            }
        }
    }

    /**
     * HeaderViewHolder
     */
    class HeaderViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
}
