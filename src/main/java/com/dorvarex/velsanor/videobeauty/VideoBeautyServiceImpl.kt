/*
 * Keeps one lazily loaded EffectRenderParams holding the user's beauty settings: filter,
 * smoothing, face reshaping and sticker. The settings are restored from local storage as JSON, or
 * built from defaults, and each change is pushed to the video effect service as a freshly built
 * EffectRender. Setters and saving run on one single-thread dispatcher, so they apply in call
 * order. Nothing is saved until saveEffetRenderLocalToSP is called. The class also restarts the
 * effect pipeline while keeping the current effect, manages extra stickers, and opens the preview
 * screen after checking call state and camera permission.
 */
package com.dorvarex.velsanor.videobeauty

import android.Manifest
import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.videobeauty.api.IBeautyApi
import com.dorvarex.velsanor.videobeauty.api.IFaceModelApi
import com.dorvarex.velsanor.videobeauty.api.IStickerApi
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.repository.StickerDataManager
import com.dorvarex.velsanor.videobeauty.ui.BeautyPreviewActivity
import com.dorvarex.velsanor.videobeauty.utils.DefaultBeautyFileHelper

import beauty.BeautyDefaults
import beauty.EffectRenderParams

import app.log2.Log2
import service.ServiceHub
import com.dorvarex.velsanor.videobeauty.LocalStorage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

import tv.athena.annotation.ServiceRegister
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.EffectRender
import tv.athena.live.component.videoeffect.render.ThunderRenderBuilderDsl
import tv.athena.live.component.videoeffect.render.VideoEffectConfig

@ServiceRegister(serviceInterface = IVideoBeautyService::class)
class VideoBeautyServiceImpl : IVideoBeautyService {
    /**
     * Cached settings, null until the first getEffectRenderLocalData call. Setters change its
     * fields in place rather than replacing it, and only this class can assign it.
     */
    var effectRenderLocal: EffectRenderParams? = null
        private set

    // Runs setter and save work one at a time, in call order.
    private val effectDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    override fun init() {
        DefaultBeautyFileHelper.preloadDefault()
    }

    override fun currentEffect(): Any? {
        // Declared as Any? but always returns a non-null EffectRender built from the current
        // settings; restart casts it back.
        return buildEffectRender(getEffectRenderLocalData())
    }

    override fun setEffectRenderLocalDataWhenStartPreview() {
        // Runs on Dispatchers.IO, not effectDispatcher, so it is not queued behind pending setter
        // calls.
        GlobalScope.launch(Dispatchers.IO) {
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
        }
    }

    /**
     * A new builder copies all five fields each time, so the render is a snapshot of the settings
     * at build time and later edits need a new call.
     */
    private fun buildEffectRender(effectRenderLocal: EffectRenderParams): EffectRender {
        return ThunderRenderBuilderDsl().run {
            setSticker(effectRenderLocal.stickerDirPath) // 特效路径配置
            setLookUpTable(effectRenderLocal.lookupTablePath) // 美妆路径或者滤镜路径配置
            setLookUpTableParam(effectRenderLocal.lookupTableParam)
            setBeauty6EffectParam(effectRenderLocal.beauty6EffectParam)
            setFaceLiftValueOpt(effectRenderLocal.faceLiftValueOpt)
            build()
        }
    }

    override fun saveEffetRenderLocalToSP() {
        // Queued on effectDispatcher, so it runs after any setter launched before it and stores
        // their changes as one JSON string.
        GlobalScope.launch(effectDispatcher) {
            LocalStorage.getInstance()?.putString("EffectRenderLocal", JsonUtil2.toJson(effectRenderLocal))
        }
    }

    /**
     * Synchronized so threads racing on first use load or create the settings only once. Lookup
     * order: cached value, then stored JSON, then defaults.
     */
    @Synchronized
    override fun getEffectRenderLocalData(): EffectRenderParams {
        if (effectRenderLocal == null) {
            effectRenderLocal = JsonUtil2.fromJson<EffectRenderParams>(LocalStorage.getInstance()?.getString("EffectRenderLocal"), EffectRenderParams::class.java)
            if (effectRenderLocal == null) {
                effectRenderLocal = EffectRenderParams().apply {
                    // Defaults are smoothing 0.3 and filter strength 0.15 on the default filter.
                    // Nothing is stored here until a save is requested.
                    beauty6EffectParam = 0.3f
                    lookupTableParam = 0.15f
                    lookupTablePath = DefaultBeautyFileHelper.lolitaFilterPath
                    val userService = ServiceHub.registry.getService(IUserService::class.java)
                    // Face reshaping defaults apply only when the user service exists and reports
                    // a female user. If faceLiftValueOpt is null, the safe calls skip both puts.
                    if (userService?.currentIsFemale() == true) {
                        // face lift keys: 1 = face thinning, 18 = big eyes
                        faceLiftValueOpt?.put(1, 0.25f)
                        faceLiftValueOpt?.put(18, 0.4f)
                    }
                }
            }
        }
        // The elvis branch returns a new instance that is not cached, so edits made to it would
        // not persist.
        return effectRenderLocal ?: EffectRenderParams()
    }

    override fun setSkinWhiteningValue(value: Float) {
        GlobalScope.launch(effectDispatcher) {
            // Besides the strength, this also sets the lookup table path back to the default
            // filter. For example, a value of 0.5 gives the default filter at 0.5 in place of any
            // other lookup table.
            getEffectRenderLocalData().lookupTableParam = value
            getEffectRenderLocalData().lookupTablePath = DefaultBeautyFileHelper.lolitaFilterPath
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
        }
    }

    override fun setSkinGrindingValue(value: Float) {
        GlobalScope.launch(effectDispatcher) {
            getEffectRenderLocalData().beauty6EffectParam = value
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
        }
    }

    override fun setFaceThiningValue(value: Float) {
        GlobalScope.launch(effectDispatcher) {
            // Writes key 1, the same key used for the female default; setBigEyesValue writes key
            // 18.
            getEffectRenderLocalData().faceLiftValueOpt?.put(1, value)
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
        }
    }

    override fun setBigEyesValue(value: Float) {
        GlobalScope.launch(effectDispatcher) {
            getEffectRenderLocalData().faceLiftValueOpt?.put(18, value)
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
        }
    }

    override fun setStickerPath(stickerPath: String?) {
        GlobalScope.launch(effectDispatcher) {
            // A null path is passed straight to setSticker in the next build.
            getEffectRenderLocalData().stickerDirPath = stickerPath
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
        }
    }

    override fun restart() {
        try {
            // The effect is captured before teardown so it can be reapplied once the pipeline is
            // back. It is fetched through ServiceHub, so it comes from whichever
            // IVideoBeautyService is registered.
            val currentEffect = ServiceHub.registry.getService(IVideoBeautyService::class.java)?.currentEffect()
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.unRegister()
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.deInit()
            // The order is unregister, deinit, init with beauty and face recognition on, then
            // register. Any Throwable stops the sequence and is only logged, which can leave later
            // steps undone.
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.init(VideoEffectConfig.Builder().setBeautyEnable(true).setFaceRecognitionEnable(true).build())
            ServiceHub.registry.getService(IVideoEffectService::class.java)?.register()
            (currentEffect as? EffectRender)?.also {
                ServiceHub.registry.getService(IVideoEffectService::class.java)?.consumeEffect(it)
            }
        } catch (e: Throwable) {
            Log2.errorWithThrowable(TAG, "restart failed", e)
        }
    }

    companion object {
        private const val TAG = "VideoBeautyServiceImpl"
    }

    /**
     * Created on the first read and reused afterwards.
     */
    override val stickerApi: IStickerApi by lazy { StickerApiImpl() }

    /**
     * Created lazily on first access, like stickerApi and faceModelApi.
     */
    override val beautyApi: IBeautyApi by lazy { BeautyApiImpl() }

    override val faceModelApi: IFaceModelApi by lazy { FaceModelApiImpl() }

    override fun removeAllExtraStickers() {
        StickerDataManager.getInstance().removeExtraStickers()
    }

    override fun addExtraSticker(name: String, zipUrl: String, thumb: String, isFront: Boolean?) {
        // Extra stickers are marked as already downloaded, and every one gets the same id from
        // BeautyDefaults.defaultValue.
        val bean = BeautyFileWrapper().apply {
            id = BeautyDefaults.defaultValue
            this.name = name
            iconUrl = thumb
            url = zipUrl
            fileState = BeautyFileWrapper.FileState.DOWNLODED
        }
        // A null isFront is treated as false.
        StickerDataManager.getInstance().addExtraSticker(bean, isFront ?: false)
    }

    override fun toBeautyPreviewActivity(context: Context) {
        // Opens the preview directly, with no call-state or permission checks and no auto_pop
        // extra.
        context?.startActivity(Intent(context, BeautyPreviewActivity::class.java))
    }

    override fun toBeautyPreviewActivity(context: FragmentActivity, autoPop: Boolean) {
        // Both checks always run, so a user in a 1v1 feature who is also on a mic seat sees two
        // toasts, and either one blocks entry.
        var canEnter = true
        if (ServiceHub.registry.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()) {
            ToastUtil.showShortToast(context.getString(R.string.in_1v1_feature_unavailable))
            canEnter = false
        }
        if (ServiceHub.registry.getService(IVideoChatService::class.java)?.amIOnMicSeat().isTrue()) {
            ToastUtil.showShortToast(context.getString(R.string.room_to_1v1))
            canEnter = false
        }
        if (canEnter) {
            // The callback is registered before the permission request below so the result can
            // reach it. Only onSuccess opens the preview, passing autoPop as auto_pop. A permanent
            // denial shows the camera permission dialog, and a cancel does nothing.
            PermissionDialogUtil.registerPermissionCallback2(context, object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    Log2.info("context", "camera permission granted.")
                    context.startActivity(
                        Intent(
                            context,
                            BeautyPreviewActivity::class.java
                        ).also { it.putExtra("auto_pop", autoPop) }
                    )
                }

                override fun onNeverAskAgain() {
                    Log2.info("context", "camera permission denied. onNeverAskAgain")
                    PermissionDialogUtil.showCameraPermissionDialog(context)
                }

                override fun onCancel() {
                }
            })
            // Asks only for CAMERA, using the given title and explanation strings.
            PermissionDialogUtil.requestPermissionsFor(
                context,
                arrayOf(Manifest.permission.CAMERA),
                R.string.camera_permission_titles,
                R.string.camera_permission_explain
            )
        }
    }
}
