package com.dorvarex.velsanor.framework.widget.dialog

/**
 * Empty dialog callbacks; subclasses override only the ones they need.
 */
abstract class DialogLifecycleAdapter {

    /**
     * Does nothing by default, so overrides need not call super.
     */
    open fun onDialogShow(dialog: BaseDialog) {

    }

    open fun onDialogDismiss(dialog: BaseDialog) {

    }
}
