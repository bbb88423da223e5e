/*
 * Closes the loading dialog with the fragment's context; requireContext throws if the fragment has
 * no context.
 */
package com.dorvarex.velsanor.home.page.home

import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils

fun HomeFragment.dismissNewbieWithdrawLoading() {
    LoadingDialogUtils.dismissLoadingDialog2(this.requireContext())
}
