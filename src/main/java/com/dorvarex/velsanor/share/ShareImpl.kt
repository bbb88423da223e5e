/*
 * Shares content to a third-party platform chosen by ShareProduct and reports the outcome to an
 * OnResultCallBack. startShare builds a title, copy text, link and cover from either the remote
 * config bean or the given ShareData. Image products go through requestBitmapAndShare, which loads
 * the cover with Glide and may save it via saveBitmapToLocal. Everything ends in shareWithContent
 * or shareSnapchatContent, which hand the content to ShareHelper with this object as listener.
 * isSharing and retryCount are shared between those methods, the BaseActivity success hook and the
 * IShareListener callbacks, and callbackRef is set to null after every onFail or onSuccess, so
 * later results for that start are dropped.
 */
package com.dorvarex.velsanor.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import log.Logger
import app.share2.ShareHelper
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.api.ShareDataBean
import com.dorvarex.velsanor.share.api.ShowType
import com.lorranex.meta.privacy.fix.ClipboardHelper
import share.media.LinkShareMedia
import share.media.PhotosShareMedia
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMedia
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareMixContent
import tv.athena.share.api.model.ShareSnapchatContent
import tv.athena.util.AppContext
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * ShareHelper reports results back to this same instance, so one instance serves one share at a
 * time; a new startShare replaces the stored activity, callback and ShareData.
 */
internal class ShareImpl : IShareListener {

    /**
     * Held weakly, so it can be cleared while a Glide load or IO task is pending; every use reads
     * it through ?.get().
     */
    private var activityRef: WeakReference<Activity?>? = null
    /**
     * Set to null after a final onFail or onSuccess, so a start gets at most one of those reports.
     */
    private var callbackRef: WeakReference<OnResultCallBack<ShareProduct>?>? = null
    /**
     * Set true just before content is built and handed off; set false by a fail, a success, an
     * exception or the BaseActivity hook; listener callbacks ignore results while it is false,
     * except for VK.
     */
    private var isSharing = false //是否已经发起分享

    /**
     * Reset to 0 at each share and on each listener result; it only lets shareWithContent's hook
     * skip the first Twitter call.
     */
    private var retryCount = 0 //重试次数
    /**
     * Also read by shareWithContent to pick the media template; when null, that method always
     * falls back to mix content.
     */
    private var shareData: ShareData? = null


    companion object {
        private const val TAG = "ShareImpl"
        /**
         * The INSTAGRAM image file sits two directories below the external storage root, and
         * saveBitmapToLocal creates both directories one level at a time before writing.
         */
        private val shareRootDir = Environment.getExternalStorageDirectory().path + "/GIRGIRSHARE/"
        private val cameraDir = shareRootDir + "Camera/"
        private val imageFile = cameraDir + "girgirshareimage.jpg"
    }


    /**
     * @param shareData  分享数据
     */
    fun startShare(activity: Activity?, product: ShareProduct, path: String?, callback: OnResultCallBack<ShareProduct>?, shareData: ShareData?) {
        // Stored before the activity check, so even an early return replaces the previous activity
        // and callback.
        callbackRef = WeakReference(callback)
        activityRef = WeakReference(activity)
        // Returns without calling the callback, so the caller gets no result for a missing or
        // destroyed activity.
        if (activity == null || activity.isDestroyed) {
            return
        }
        try {
            this.shareData = shareData
            val d: ShareDataBean
            if (shareData == null) {
                // A missing config object also returns silently with no callback.
                d = AppConfigV2.getObject(
                    AppConfigKey.SHARE_DATA,
                    ShareDataBean::class.java
                ) ?: return
                val shareLink = d.sharelinkurl
                val language = DeviceUtil.getLanguage()
                // The title is picked by device language; a missing language gives an empty title,
                // so the text is just the link.
                val shareTitle = if (d.multilaunage.containsKey(language)) d.multilaunage[language] ?: "" else ""
                Logger.info(TAG, "shareTitle = $shareTitle")
                // For WHATSAPP and SNAPCHAT the link is appended to the title, so it appears twice
                // in newContent: title "Hi " and link "L" give newShareTitle "Hi L" and newContent
                // "Hi LL".
                val newShareTitle =
                    if (product == ShareProduct.WHATSAPP || product == ShareProduct.SNAPCHAT) {
                        shareTitle + shareLink
                    } else shareTitle

                val newContent = newShareTitle + shareLink
                val coverUri = Uri.EMPTY

                // In the config path only SNAPCHAT and INSTAGRAM load an image, taken from path
                // (empty when null); other products share text with an empty cover Uri.
                if (product == ShareProduct.SNAPCHAT || product == ShareProduct.INSTAGRAM) {
                    requestBitmapAndShare(
                        product,
                        newShareTitle,
                        newContent,
                        path ?: "",
                        shareLink,
                        ""
                    )//分享bitmap到SnapChat走另一个流程
                } else {
                    shareWithContent(product, newShareTitle, newContent, coverUri, shareLink, null, "");//分享文字
                }
            } else {
                val hideContent = shareData.shareTitle ?: ""
                val replaceHashContent = shareData.shareLink ?: ""
                val replaceHashDescription = shareData.linkDesc ?: ""
                val coverUrl = shareData.imageUrl ?: ""

                var modifyTitle =
                    if (product == ShareProduct.WHATSAPP || product == ShareProduct.SNAPCHAT) {
                        hideContent + replaceHashContent
                    } else hideContent

                val modifyContent = modifyTitle + replaceHashContent

                // With ShareData, the WeChat products and QQ also load the cover, so they can
                // receive the bitmap in memory; imageUrl is the cover to load.
                if (product == ShareProduct.SNAPCHAT || product == ShareProduct.INSTAGRAM || product == ShareProduct.WECHAT_FRIENDS || product == ShareProduct.WECHAT_MOMENTS || product == ShareProduct.QQ) {
                    requestBitmapAndShare(
                        product,
                        modifyTitle,
                        modifyContent,
                        coverUrl,
                        replaceHashContent,
                        replaceHashDescription
                    )//分享bitmap到SnapChat走另一个流程
                } else {
                    shareWithContent(
                        product,
                        modifyTitle,
                        modifyContent,
                        Uri.EMPTY,
                        replaceHashContent,
                        null,
                        replaceHashDescription
                    );//分享文字
                }
            }
        } catch (t: Throwable) {
            // Any Throwable raised while starting is reported as onFail(-1, "share fail") and the
            // callback is dropped.
            if (null != callbackRef && callbackRef?.get() != null) {
                callbackRef?.get()?.onFail(-1, "share fail")
                callbackRef = null
            }
            Logger.error(TAG, "error e =$t")
        }
    }

    /**
     * Writes the bitmap on the IO dispatcher and delivers the file to function1 on the main
     * thread; the return value is always null, so the file only arrives through function1.
     */
    private fun saveBitmapToLocal(product: ShareProduct, bitmap: Bitmap, function1: (file: File?) -> Unit): File? {
        CoroutinesTask {
            Logger.info(TAG, "saveToLocal bitmap")
            var newFile: File? = null
            try {
                // SNAPCHAT writes to a "snap" file in the activity's cache dir; INSTAGRAM reuses
                // one fixed file; for any other product newFile stays null, the stream constructor
                // throws, the error is logged and function1 receives null.
                if (product == ShareProduct.SNAPCHAT) {
                    val context = activityRef?.get()
                    val cacheDir = context?.cacheDir
                    newFile = File(cacheDir, "snap")
                } else if (product == ShareProduct.INSTAGRAM) {
                    // Deletes an earlier share image so the new one replaces it; directories are
                    // only created when the file did not exist.
                    newFile = File(imageFile)//判断本地存储是否有已有的这个分享文件
                    if (newFile.exists()) {
                        newFile.delete()
                    } else {
                        val rootFile = File(shareRootDir)
                        if (!rootFile.exists()) {
                            rootFile.mkdir()
                        }
                        val imageFile = File(cameraDir)
                        if (!imageFile.exists()) {
                            imageFile.mkdir()
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors here are only logged and the write is still tried.
                Logger.info(TAG, e.toString())
            }

            var fos: FileOutputStream? = null
            try {
                Logger.info(TAG, "saveToLocal bitmap begin")
                fos = FileOutputStream(newFile)
                // PNG is lossless, so the quality argument has no effect.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush()
                    fos.close()
                }
            } catch (e: Exception) {
                Logger.info(TAG, "saveToLocal failed $e")
            } finally {
                // The finally close also covers a compress that returned false or threw.
                try {
                    if (fos != null) {
                        fos.close()
                    }
                } catch (e: Exception) {
                    Logger.info(TAG, "close File error!")
                }
            }
            // Returned whether or not the write succeeded, so a non-null file passed to function1
            // does not prove it holds the image.
            newFile
        }.runOn(CoroutinesTask.IO).resultOn(CoroutinesTask.MAIN).onResult(function1).execute()
        return null
    }

    /**
     * Loads the cover through Glide with the application context; content is the title and
     * copyContent the text copied to the clipboard.
     */
    private fun requestBitmapAndShare(product: ShareProduct, content: String, copyContent: String, coverUri: String, h5Url: String, shareDescription: String) {
        Logger.infoFormat(TAG, "requestBitmapAndShare content = %s,coverUri = %s,h5Url = %s", content, coverUri, h5Url)
        GlideUtilsKt.loadBitmap(AppContext.context, coverUri, listener = object : GlideUtilsKt.IImageCallBack<Bitmap?> {

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            // A failed load reports onFail once; isSharing is not touched because no share has
            // started yet.
            override fun onLoadFailed() {
                Logger.info(TAG, "getBitmap failed")
                if (null != callbackRef && callbackRef?.get() != null) {
                    callbackRef?.get()?.onFail(-1, "getBitmap failed")
                    callbackRef = null
                }

            }

            override fun onLoadSucceeded(resource: Bitmap?) {
                // WeChat and QQ get the bitmap in memory plus the cover string parsed as a Uri;
                // nothing is written to disk.
                if (product == ShareProduct.WECHAT_FRIENDS || product == ShareProduct.WECHAT_MOMENTS || product == ShareProduct.QQ) {
                    val uri = Uri.parse(coverUri)
                    shareWithContent(product, content, copyContent, uri, h5Url, resource, shareDescription)

                } else {
                    // A null bitmap ends the flow with no callback.
                    if (resource != null) {
                        saveBitmapToLocal(product, resource) {
                            if (it != null) {
                                // SNAPCHAT passes the raw file; INSTAGRAM needs a content Uri from
                                // FileProvider, and getUriForFile throws unless that authority and
                                // the file's directory are set up for the provider.
                                if (product == ShareProduct.SNAPCHAT) {
                                    beginShareFile(it, product, content, copyContent, h5Url)
                                } else if (product == ShareProduct.INSTAGRAM) {
                                    val uri = FileProvider.getUriForFile(
                                        AppContext.context,
                                        "com.funmi.funmet.share.provider",
                                        it
                                    )

                                    shareWithContent(
                                        product,
                                        content,
                                        copyContent,
                                        uri,
                                        h5Url, null,
                                        shareDescription
                                    )
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs just before the handoff to ShareHelper, so the text is already on the clipboard when
     * the target app opens.
     */
    private fun copyToClipboard(shareTitle: String?, product: ShareProduct) {
        val clipboardManager = BasicConfig.appContext
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager//剪切板复制
        if (product == ShareProduct.FACEBOOK) {
            // For FACEBOOK null is passed instead of the text.
            ClipboardHelper.setText(clipboardManager, null)
        } else {
            // Empty text leaves the clipboard as it was.
            if (!TextUtils.isEmpty(shareTitle)) {
                ClipboardHelper.setText(clipboardManager, shareTitle)
            }
        }
    }

    /**
     * A null file reports "requestBitmapAndShare failed"; a throw from shareSnapchatContent
     * reports "share fail".
     */
    private fun beginShareFile(mFile: File?, product: ShareProduct, content: String, mShareMessage: String, h5Url: String) {
        if (mFile != null) {
            try {
                Logger.info(TAG, "beginShare resource")
                shareSnapchatContent(
                    product,
                    content,
                    mShareMessage,
                    mFile,
                    h5Url
                )
            } catch (t: Throwable) {
                Logger.info(TAG, t.toString())
                callbackRef?.get()?.onFail(-1, "share fail")
                callbackRef = null
            }
        } else {
            Logger.info(TAG, "requestBitmapAndShare failed")
            callbackRef?.get()?.onFail(-1, "requestBitmapAndShare failed")
            callbackRef = null

        }
    }

    /**
     * Builds Snapchat content with the saved file attached and hands it to ShareHelper.
     */
    fun shareSnapchatContent(product: ShareProduct, sharecontent: String, copyContent: String, coverUri: File, h5Url: String) {
        Logger.info(TAG, "product:$product,shareContent:$sharecontent,copyContent:$copyContent,coverUri:$coverUri,h5Url:$h5Url")
        // Without a network it only shows a toast: no callback is called and isSharing is left
        // unchanged.
        if (!isNetworkConnected()) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        isSharing = true
        try {
            retryCount = 0
            var contentMedia: ShareMedia?

            if (activityRef != null && activityRef?.get() is BaseActivity) {
                (activityRef?.get() as BaseActivity?)?.setShareSuccessCallback(object : BaseActivity.ShareSuccessCallback {
                    // The hook only clears isSharing and unregisters itself; it does not notify
                    // the callback.
                    override fun onSuccess() {
                        if (isSharing) {
                            isSharing = false
                        }
                        if (activityRef != null && activityRef?.get() != null) {
                            (activityRef?.get() as BaseActivity?)?.setShareSuccessCallback(null)
                        }
                    }
                })
            }


            //snapchat走这个流程
            contentMedia = ShareSnapchatContent(sharecontent, h5Url).apply {
                this.setFile(coverUri)
            }


            // Snapchat content is sent with an empty description.
            val content = ShareMediaContent(
                sharecontent,
                "",
                contentMedia
            )//分享的内容
            copyToClipboard(copyContent, product)//然后copy文字信息
            (activityRef?.get() as AeFragmentActivity?)?.let {
                // The cast throws if the activity is not an AeFragmentActivity; that is caught
                // below and reported as onFail.
                ShareHelper.share(it, product, content, this)
            }
            // onShare only means the content was handed off; a final result comes later from the
            // listener methods.
            callbackRef?.get()?.onShare()

        } catch (e: Exception) {

            if (null != callbackRef && callbackRef?.get() != null) {
                callbackRef?.get()?.onFail(-1, e.message)
                callbackRef = null
            }

            // Cleared so a late listener callback for this attempt is ignored.
            isSharing = false
            Logger.infoFormat(TAG, "share fail current procuct = %s,exception = %s ", product.key, e.toString())
            return
        }
    }


    /**
     * Picks a media template from shareData.showType and the product, attaches an optional bitmap,
     * copies text and hands off to ShareHelper.
     */
    fun shareWithContent(product: ShareProduct, sharecontent: String, copyContent: String, coverUri: Uri, h5Url: String, bitmap: Bitmap?, shareDescription: String) {
        Logger.info(TAG, "product:$product,shareContent:$sharecontent,copyContent:$copyContent,coverUri:$coverUri,h5Url:${h5Url}shareDescription:$shareDescription")
        // Without a network it only shows a toast, with no callback.
        if (!isNetworkConnected()) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        isSharing = true
        try {
            retryCount = 0
            if (activityRef != null && activityRef?.get() is BaseActivity) {
                (activityRef?.get() as BaseActivity).setShareSuccessCallback(object : BaseActivity.ShareSuccessCallback {
                    override fun onSuccess() {

                        // For TWITTER the first hook call raises retryCount to 1 and returns,
                        // keeping isSharing true and the hook registered; the second call resets
                        // it to 0 and ends the share. Other products end on the first call.
                        if (isSharing) {
                            //Twitter 的第一次回调不算分享结束
                            if (product == ShareProduct.TWITTER) {
                                retryCount += 1
                                if (retryCount == 1) {
                                    return
                                }
                                retryCount = 0
                            }
                            isSharing = false
                        }
                        (activityRef?.get() as BaseActivity?)?.setShareSuccessCallback(null)
                    }
                })
            }

            var contentMedia: ShareMedia? = null

            // 根据类型选择template
            if (shareData?.showType == ShowType.IMAGE) {
                // IMAGE sends a single-photo list with the cover, which is Uri.EMPTY in the config
                // path.
                val imgList = ArrayList<Uri>()
                imgList.add(coverUri)
                contentMedia = PhotosShareMedia(imgList)

            } else if (shareData?.showType == ShowType.LINK) {
                // LINK to WeChat sends link media for h5Url, and the cover Uri's string goes in
                // its description.
                if (product == ShareProduct.WECHAT_FRIENDS || product == ShareProduct.WECHAT_MOMENTS) {
                    val uri = Uri.parse(h5Url)
                    contentMedia = LinkShareMedia(uri).apply {
                        description = coverUri.toString()
                    }
                } else if (product == ShareProduct.QQ) {
                    // LINK to QQ uses mix content in Uri mode.
                    val uri = Uri.parse(h5Url)
                    ShareMixContent(sharecontent, uri, coverUri).apply {
                        this.setMixMode(ShareMixContent.MixMode.Uri)
                    }.apply {
                        contentMedia = this
                    }
                }
            }

            // Any case not matched above, including a null shareData, falls back to mix content
            // with the text, the parsed link and the cover.
            if (contentMedia == null) {
                ShareMixContent(sharecontent, Uri.parse(h5Url), coverUri).apply {
                    this.setMixMode(ShareMixContent.MixMode.Uri)
                }.apply {
                    contentMedia = this
                }
            }

            // The description is ShareData.linkDesc, or empty in the config path.
            val content =
                ShareMediaContent(sharecontent, shareDescription, contentMedia)

            if (bitmap != null) {
                content.setBitmap(bitmap)
            }

            copyToClipboard(copyContent, product)//然后copy文字信息

            // If the activity is gone or of another type, the handoff is skipped but onShare below
            // is still called.
            if (null != activityRef?.get() && activityRef?.get() is AeFragmentActivity) {
                ShareHelper.share(activityRef?.get() as AeFragmentActivity, product, content, this)

            }
            callbackRef?.get()?.onShare()

        } catch (e: Exception) {
            // Unlike shareSnapchatContent, onFail is called without first checking that the
            // callback is still referenced.
            callbackRef?.get()?.onFail(-1, e.message)
            callbackRef = null

            isSharing = false
            Logger.infoFormat(TAG, "share fail current procuct = %s,exception = %s ", product.key, e.toString())
            return
        }
    }


    /**
     * Maps a platform failure to a callback result and ends the share.
     */
    override fun onShareFail(product: ShareProduct, fail: ShareFailResult) {
        Logger.infoFormat(TAG, "share fail current procuct = %s ", product.key)
        // Results that arrive while no share is running are dropped, except for VK, which is
        // handled either way.
        if (!isSharing) {
            if (product != ShareProduct.VK) {
                Logger.info(TAG, "mSharing onShareFail wrong")
                return
            }
        }
        retryCount = 0

        // A TWITTER failure with code 100001 shows the room_shared toast.
        if (ShareProduct.TWITTER == product && fail.getCode() == 100001) {
            ToastUtil.showToastRes(R.string.room_shared)
        }
        isSharing = false
        Logger.info(TAG, "shareFailResult code = ${fail.getCode()}")
        // Code 300001 reports "no install"; any code other than 100001 reports "share fail"; code
        // 100001 only reports for QQ. For example, TWITTER with 100001 gets only the toast:
        // isSharing becomes false, and no onFail is sent, so the callback is kept.
        when {
            fail.getCode() == 300001 -> {
                callbackRef?.get()?.onFail(-1, "no install")
                callbackRef = null
            }
            fail.getCode() != 100001 -> {
                callbackRef?.get()?.onFail(-1, "share fail")
                callbackRef = null
            }
            ShareProduct.QQ == product && fail.getCode() == 100001 -> {
                callbackRef?.get()?.onFail(-1, "share fail")
                callbackRef = null
            }
        }
    }

    /**
     * Reports success to the callback and ends the share.
     */
    override fun onShareSuccess(product: ShareProduct) {

        // A success while not sharing is ignored unless the product is VK.
        if (!isSharing) {
            if (product != ShareProduct.VK) {
                Logger.info(TAG, "mSharing onShareSuccess wrong")
                return
            }
        }

        // With the check above, a SNAPCHAT success never reaches onSuccess, so for Snapchat the
        // caller only gets onShare and possibly onFail. isSharing stays true until the
        // BaseActivity hook or a failure clears it.
        if (isSharing && product == ShareProduct.SNAPCHAT) {
            Logger.info(TAG, "share is snapchat must be return")
            return
        }

        retryCount = 0
        // The success callback is sent once; the callback is then dropped and the share ends.
        callbackRef?.get()?.onSuccess(product)
        callbackRef = null
        isSharing = false
    }

}
