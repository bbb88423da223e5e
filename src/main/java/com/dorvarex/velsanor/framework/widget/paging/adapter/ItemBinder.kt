package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.View

/**
 * Binds one kind of row. [ItemHelper.bindItemHolder] makes one binder per row: [onCreate] once,
 * then [onBind] for every bind, which hands the item to [bind].
 */
abstract class ItemBinder<T> {

    /** The row's view, set by [ItemHelper.bindItemHolder] before [onCreate]. */
    var itemView: View? = null

    /** The row is bound for the first time. */
    open fun onCreate(helper: ItemHelper, data: T?) {}

    fun onBind(helper: ItemHelper, data: T?, payloads: List<Any>?) {
        bind(helper, data, payloads)
    }

    /** Binds [data] (null for a placeholder) to the row; [action] are the change payloads. */
    abstract fun bind(item: ItemHelper, data: T?, action: List<Any>?)

    /** The row left the window (scrolled away or the list was detached). */
    open fun onViewDetached(item: ItemHelper) {}
}
