package com.dorvarex.velsanor.im.ui.session.holder

import app.chat.data.CustomerServiceData
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R

/** Customer-service entry row (item type 6); the fragment opens the contact dialog on click. */
class CustomerServiceItemHolder : SimpleItemHolder<CustomerServiceData>() {

    override fun itemType(): Int = 6

    override fun layoutId(): Int = R.layout.im_item_session_customer_service

    override fun bindItem2(item: ItemHelper, data: CustomerServiceData, action: List<Any>?) {
        item.itemView.visibility = if (data.customerService.showImTabEntrance) android.view.View.VISIBLE else android.view.View.GONE
    }
}
