// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): MultiItemEntity, written from the app's callers.
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter} which
 * view type (and so which item layout) it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
