package com.dorvarex.velsanor.framework.widget.tab

/**
 * The tabs a [TabContainer] shows, in order. Changing them redraws the container.
 */
class TabAdapter {
    private val items = mutableListOf<TabItem?>()
    private var observer: (() -> Unit)? = null

    val count: Int get() = items.size

    fun getItem(position: Int): TabItem? = items.getOrNull(position)

    fun setItems(tabs: List<TabItem?>) {
        items.clear()
        items.addAll(tabs)
        observer?.invoke()
    }

    fun addTab(tab: TabItem) {
        items.add(tab)
        observer?.invoke()
    }

    internal fun setObserver(observer: (() -> Unit)?) {
        this.observer = observer
    }
}
