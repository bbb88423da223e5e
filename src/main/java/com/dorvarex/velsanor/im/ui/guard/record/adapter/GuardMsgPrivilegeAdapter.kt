/*
 * Binds each string in the list to the iv_privilege ImageView of guard_msg_privilege_layou by
 * passing it, as is and even when null, to loadImageSimple.
 */
package com.dorvarex.velsanor.im.ui.guard.record.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.glide.ImageLoader as imageLoader
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.im.R

class GuardMsgPrivilegeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.guard_msg_privilege_layou) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        imageLoader.loadImageSimple(helper.getView<ImageView>(R.id.iv_privilege), item)
    }
}
