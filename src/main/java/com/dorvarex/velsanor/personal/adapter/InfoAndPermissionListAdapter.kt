/*
 * Binds each InfoAndPermission entry to a personal_info_and_permission_item row and sets only
 * tv_title from its title; a null entry leaves the row unchanged.
 */
package com.dorvarex.velsanor.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.appconfig.bean.InfoAndPermission
import com.dorvarex.velsanor.personal.R

class InfoAndPermissionListAdapter : BaseQuickAdapter<InfoAndPermission, BaseViewHolder>(R.layout.personal_info_and_permission_item) {

    override fun convert(helper: BaseViewHolder, data: InfoAndPermission?) {
        data?.let {
            with(helper) {
                setText(R.id.tv_title, it.title)
            }
        }
    }
}
