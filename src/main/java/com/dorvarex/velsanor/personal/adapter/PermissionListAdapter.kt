/*
 * Binds each PermissionBean to a layout_item_permission_list row, showing its image resource in
 * item_permission_image, its title in item_permission_name and its description in
 * item_permission_describe.
 */
package com.dorvarex.velsanor.personal.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.mine.PermissionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.personal.R

class PermissionListAdapter : BaseQuickAdapter<PermissionBean, BaseViewHolder>(R.layout.layout_item_permission_list) {

    override fun convert(helper: BaseViewHolder, item: PermissionBean?) {
        // A null item leaves the row exactly as the recycled view had it, including any earlier
        // image and text.
        item?.let {
            val imageView = helper.getView<ImageView>(R.id.item_permission_image)
            val name = helper.getView<TextView>(R.id.item_permission_name)
            val describe = helper.getView<TextView>(R.id.item_permission_describe)
            // The resource value is passed straight to setImageResource, so it must name an image
            // the app can load.
            imageView.setImageResource(it.resource)
            // Empty title or description clears the field, so a recycled row shows no earlier
            // text there. The image is always replaced.
            if (!TextUtils.isEmpty(it.permissionTitle))
                name.text = it.permissionTitle
            else
                name.text = ""
            if (!TextUtils.isEmpty(it.describe))
                describe.text = it.describe
            else
                describe.text = ""
        }
    }
}
