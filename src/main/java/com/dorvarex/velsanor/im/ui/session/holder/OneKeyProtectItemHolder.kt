package com.dorvarex.velsanor.im.ui.session.holder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.data.OneKeyProtectData

/** One-key protection entry row (item type 9); it carries no data of its own. */
class OneKeyProtectItemHolder : SimpleItemHolder<OneKeyProtectData>() {

    override fun itemType(): Int = 9

    override fun layoutId(): Int = R.layout.im_item_session_one_key_protect

    override fun bindItem2(item: ItemHelper, data: OneKeyProtectData, action: List<Any>?) {}
}
