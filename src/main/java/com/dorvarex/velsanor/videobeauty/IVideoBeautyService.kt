/*
 * Defines the beauty module's service contract. It covers opening the preview screen, reading and
 * storing effect render parameters, and setting each beauty strength as a Float. It also exposes
 * three sub-APIs for beauty, face models and stickers, plus extra stickers added by name and URLs.
 */
package com.dorvarex.velsanor.videobeauty

import android.content.Context
import androidx.fragment.app.FragmentActivity
import beauty.EffectRenderParams
import com.dorvarex.velsanor.videobeauty.api.IBeautyApi
import com.dorvarex.velsanor.videobeauty.api.IFaceModelApi
import com.dorvarex.velsanor.videobeauty.api.IStickerApi

interface IVideoBeautyService {

    /**
     * 开启预览
     */
    fun toBeautyPreviewActivity(context: Context)

    /**
     * This overload takes an activity instead of a context, plus a flag named showLogin.
     */
    fun toBeautyPreviewActivity(activity: FragmentActivity, showLogin: Boolean)

    fun restart()

    fun init()

    fun currentEffect(): Any?

    fun setEffectRenderLocalDataWhenStartPreview()

    fun saveEffetRenderLocalToSP()

    /**
     * 获取本次存储的美颜开关值
     */
    fun getEffectRenderLocalData(): EffectRenderParams

    fun setSkinGrindingValue(params: Float)

    fun setBigEyesValue(params: Float)

    fun setFaceThiningValue(params: Float)

    fun setSkinWhiteningValue(params: Float)

    fun setStickerPath(path: String?)

    /**
     * The implementations in this package reach these through the service locator.
     */
    val beautyApi: IBeautyApi

    val faceModelApi: IFaceModelApi

    val stickerApi: IStickerApi

    fun addExtraSticker(name:String, zipUrl:String, thumb: String, isFront: Boolean?)

    fun removeAllExtraStickers()

}
