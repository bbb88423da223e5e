// Stands in for the com.yy image-picker library (not served by any registry): its loading dialog hook.
package com.yy.imagepicker.image.loadingdialog

/** The picker shows and hides its loading dialog through the proxy the app sets. */
object LoadingDialogUtil {
    @Volatile
    var loadingDialogProxy: ILoadingDialogProxy? = null
        private set

    @JvmStatic
    fun setLoadingDialogProxy(proxy: ILoadingDialogProxy) {
        loadingDialogProxy = proxy
    }
}
