// Stands in for the com.yy image-picker library (not served by any registry): the app's loading dialog, as the picker sees it.
package com.yy.imagepicker.image.loadingdialog

import android.content.Context

interface ILoadingDialogProxy {
    fun showLoadingDialog(context: Context)
    fun hideLoadingDialog(context: Context)
}
