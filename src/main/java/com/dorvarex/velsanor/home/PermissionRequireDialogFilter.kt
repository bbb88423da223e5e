package com.dorvarex.velsanor.home

import com.dorvarex.velsanor.home.dialogs.PermissionRequireDialog
import com.norvino.queue.task.DialogTask

/**
 * Returns true while not all of the target permissions are granted.
 */

class PermissionRequireDialogFilter(private val targetPermissions: LinkedHashMap<String, String>) :
    Function1<DialogTask, Boolean> {
    override fun invoke(it: DialogTask): Boolean =
        !PermissionRequireDialog.hasAllPermissionsGranted(targetPermissions)
}
