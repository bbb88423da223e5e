/*
 * Declares the share service. shareRequest takes an explicit ShareProduct and doShare takes none.
 * Both accept nullable share data and cover, and report through an OnResultCallBack typed with
 * ShareProduct.
 */
package com.dorvarex.velsanor.share.api

import androidx.fragment.app.FragmentActivity
import profile.cover.ProfileCover
import tv.athena.share.api.ShareProduct

interface IShareService {
    fun shareRequest(activity: FragmentActivity, shareProduct: ShareProduct, localUrl: ShareData?
                     , cover: ProfileCover?, onShareResultCallBack: OnResultCallBack<ShareProduct>)

    fun doShare(activity: FragmentActivity, localUrl: ShareData?
                , cover: ProfileCover?, onShareResultCallBack: OnResultCallBack<ShareProduct>)
}
