/*
 * Opens the share UI for the given data and picks one of two dialogs. A missing link shows a short
 * toast and stops. An IMAGE show type opens ShareImageDialog with the cover and data. Any other
 * type opens ShareNormalDialog, which is the only path that receives the result callback.
 */
package com.dorvarex.velsanor.share

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.dialog.ShareImageDialog
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.api.ShowType
import profile.cover.ProfileCover
import tv.athena.share.api.ShareProduct

object ShareDispatcher {
    fun show3(
        context: FragmentActivity,
        shareData: ShareData?,
        cover: ProfileCover?,
        callback: OnResultCallBack<ShareProduct>?
    ) {
        // TextUtils.isEmpty treats null as empty, so a null shareData or a null link returns here,
        // and shareData is non-null past this check.
        if (TextUtils.isEmpty(shareData?.shareLink)) {
            ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.share_content_empty))
            return
        }
        if (shareData?.showType == ShowType.IMAGE) {
            ShareImageDialog.create(cover, shareData).show(context)
        } else {
            val dialog = ShareNormalDialog()
            dialog.setShareParams(cover, shareData, callback)
            dialog.show(context)
        }
    }

}
