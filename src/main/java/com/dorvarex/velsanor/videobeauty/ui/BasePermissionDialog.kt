/*
 * Base dialog built on BaseDialog that exposes the storage permission list from
 * PermissionDialogUtil as one shared companion value and returns a fixed dialog tag.
 */
package com.dorvarex.velsanor.videobeauty.ui

import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog

open class  BasePermissionDialog: BaseDialog() {

    companion object {
        val permissions
                = PermissionDialogUtil.instance.storagePermissions
    }

    override fun getDialogTag(): String {
        return "BasePermissionDialog"
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
