/*
 * Adapts sticker requests to the sticker data manager singleton and the sticker UI. Selector
 * binding and unbinding, default-sticker lookup, selection by name and both download paths all go
 * to that same manager instance, so they share its state. Both download paths build a
 * BeautyFileWrapper from the given fields before handing it over. The view method fills a caller's
 * container with a sticker view group.
 */
package com.dorvarex.velsanor.videobeauty

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import beauty.BeautySelectorBase
import com.dorvarex.velsanor.videobeauty.api.IStickerApi
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.repository.LifecycleCallbackWrapper
import com.dorvarex.velsanor.videobeauty.repository.StickerDataManager
import com.dorvarex.velsanor.videobeauty.ui.StickerDialogFragment
import com.dorvarex.velsanor.videobeauty.ui.StickerViewGroup
import java.util.concurrent.atomic.AtomicBoolean
import tv.athena.util.common.SizeUtils

internal class StickerApiImpl : IStickerApi {

    /**
     * The owner and selector are wrapped together before binding, so the manager receives both in
     * one wrapper object.
     */
    override fun setStickerSelector(owner: LifecycleOwner, beautySelectorBase: BeautySelectorBase) {
        StickerDataManager.getInstance().bindBeautySelector(
            LifecycleCallbackWrapper(owner, beautySelectorBase)
        )
    }

    override fun emptyChosenSticker() {
        StickerDataManager.getInstance().resetToDefaultSticker()
    }

    /**
     * Returns the beautyFilePath of the default sticker that the manager holds.
     */
    override fun getDefaultSticker(): String {
        return StickerDataManager.getInstance().defaultSticker.beautyFilePath
    }

    override fun removeStickerSelector() {
        StickerDataManager.getInstance().unBindBeautySelector()
    }

    override fun showStickerFragment(context: Context) {
        StickerDialogFragment.newInstance().show(context)
    }

    /**
     * Clearing the container first means repeated calls leave a single sticker view. Its height is
     * SizeUtils.dp2px applied to 248f.
     */
    override fun showStickerView(content: ViewGroup, unLoginView: ViewGroup?){
        content.removeAllViews()
        // The optional unLoginView is passed through as the view group's overlay.
        val stickerView = StickerViewGroup(content.context, overlay = unLoginView)
        content.addView(stickerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(248f)
        ))
    }

    /**
     * Starts false, and no code in this class changes it. Being an AtomicBoolean, it can be read
     * and set from any thread that holds the API.
     */
    override val hasFaceSticker = AtomicBoolean(false)

    override fun downloadStickerFromName(name: String) {
        StickerDataManager.getInstance().selectStickerByName(name)
    }

    override fun downloadSticker(id:Int, name:String, zipUrl: String, thumb: String, md5: String?) {
        // A null md5 becomes an empty string here. The wrapper is marked DOWNLODED before
        // prepareSticker receives it.
        val beautyFile =
            BeautyFileWrapper().apply { this.id = id; this.name = name; this.iconUrl = thumb;this.md5=md5?: "";this.url = zipUrl;this.fileState = BeautyFileWrapper.FileState.DOWNLODED }
        StickerDataManager.getInstance().prepareSticker(beautyFile)
    }

    override fun downloadByClick(id:Int, name:String, zipUrl: String, thumb: String, md5: String?) {
        // Unlike downloadSticker, md5 is passed as given, and null stays null.
        val beautyFile =BeautyFileWrapper().apply { this.id = id; this.name = name; this.iconUrl = thumb;this.url = zipUrl;this.md5=md5;this.fileState = BeautyFileWrapper.FileState.DOWNLODED }
        // The download is requested first; the same wrapper is then set as the chosen sticker.
        StickerDataManager.getInstance().downloadSticker(beautyFile)
        StickerDataManager.getInstance().setChosenSticker(beautyFile)
    }
}
