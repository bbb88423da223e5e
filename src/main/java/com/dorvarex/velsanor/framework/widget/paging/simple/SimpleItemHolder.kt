/*
 * Abstract binder for one kind of list row: it reports the view type and layout the adapter
 * registers, and its final bind silently skips null data so subclasses get non-null values.
 */
package com.dorvarex.velsanor.framework.widget.paging.simple

import androidx.annotation.LayoutRes
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemBinder
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

/**
 * 列表项的视图
 */
abstract class SimpleItemHolder< T : DifferData> : ItemBinder<T>() {
    /**
     * 数据项类型
     */
    abstract fun itemType(): Int
    /**
     * 获得布局id
     */
    @LayoutRes
    abstract fun layoutId(): Int

    /**
     * 绑定view到数据
     * @param item 数据项
     * @param data 数据
     */
    final override fun bind(item: ItemHelper, data: T?, action: List<Any>?) {
        data ?: return
        bindItem2(item, data, action)
    }

    /**
     * Receives the payload list from bind unchanged.
     */
    abstract fun bindItem2(item: ItemHelper, data: T, action: List<Any>?)
}
