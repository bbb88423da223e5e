/*
 * Shows the activity's loading view with the uploading-video text. UploadVideoListener hides it
 * again through hideLoading when the upload ends.
 */
package com.dorvarex.velsanor.jsmodule

import com.funmi.funmet.R
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi

fun showUploadingTips(api: IJsSupportWebApi?) {
    (api?.activity as BaseActivity).showLoadingWithContent(AppContextHolder.getString(R.string.uploading_video_tips))
}
