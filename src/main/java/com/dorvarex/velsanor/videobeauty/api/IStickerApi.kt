/*
 * Contract for sticker features: selector binding, choosing, downloading, and showing sticker UI
 * as a dialog or embedded view.
 */
package com.dorvarex.velsanor.videobeauty.api

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import beauty.BeautySelectorBase
import java.util.concurrent.atomic.AtomicBoolean

interface IStickerApi {

    /**
     * A shared flag held by the implementation.
     */
    val hasFaceSticker: AtomicBoolean

    fun downloadStickerFromName(name: String)

    fun downloadSticker(id:Int, name:String, zipUrl: String, thumb: String, md5: String?)

    /**
     * md5 defaults to an empty string when the caller omits it.
     */
    fun downloadByClick(id:Int, name:String, zipUrl: String, thumb: String, md5: String? = "")

    fun setStickerSelector(owner: LifecycleOwner, beautySelectorBase: BeautySelectorBase)

    fun emptyChosenSticker()

    fun getDefaultSticker(): String

    fun removeStickerSelector()

    fun showStickerFragment(context: Context)

    /**
     * The container's existing child views are removed before the sticker view is added.
     */
    fun showStickerView(container: ViewGroup, unLoginView: ViewGroup?)
}
