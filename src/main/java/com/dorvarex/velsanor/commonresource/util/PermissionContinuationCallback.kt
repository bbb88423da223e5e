/*
 * Bridges PermissionDialogUtil's callback to a coroutine by resuming a suspended continuation with
 * the Permission that matches the dialog outcome.
 */
package com.dorvarex.velsanor.commonresource.util

import kotlinx.coroutines.CancellableContinuation

class PermissionContinuationCallback : PermissionDialogUtil.Callback {

    /**
     * This must be assigned before any callback fires; otherwise the lateinit access throws.
     */
    lateinit var continuation: CancellableContinuation<Permission>

    override fun onCancel() {
        continuation.resume(Permission.CANCEL, null)
    }

    override fun onNeverAskAgain() {
        continuation.resume(Permission.NEVER_ASK, null)
    }

    override fun onSuccess() {
        continuation.resume(Permission.GRANT, null)
    }


}
