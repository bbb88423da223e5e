package com.dorvarex.velsanor.webview.api

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A web page shown in a bottom dialog (see IWebViewService.iDialogFragment).
 */
interface IDialogFragment {
    /** The dialog to show. */
    fun getDialogFragment(): DialogFragment

    /** Shows the dialog over [activity] under [tag]. */
    fun show(activity: FragmentActivity, tag: String)

    fun dismiss()

    /** The page inside, once the dialog's view exists. */
    fun getWebViewFragment(): IWebViewFragment?
}
