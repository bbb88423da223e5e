/*
 * Shows a short download-success toast for a non-empty result, while a null or empty result shows
 * nothing.
 */
package com.dorvarex.velsanor.personal.settings

import com.dorvarex.velsanor.framework.util.ToastUtil

internal object DownloadResultToast : (String?) -> Unit {
    override fun invoke(result: String?) {
        if(!result.isNullOrEmpty()) {
            ToastUtil.showShortToast("下载成功")
        }
    }
}
