/*
 * Shows a full-screen camera preview where the user can open beauty and sticker panels, then leave
 * with a done button. On create it registers for Sly messages and starts the preview in the
 * preview frame through the view model. It then wires the done and beauty buttons, may open the
 * beauty panel at once, and installs a sticker selector that passes each choice to the video
 * beauty service and to StickerSettings. Going to the background stops the preview, and returning
 * starts it again. On finish it stops the preview, calls destroyComponent and removes the sticker
 * selector.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import beauty.BeautyFile
import beauty.BeautySelectorBase
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.WindowHelper
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.videobeauty.R
import service.ServiceLocator
import sticker.StickerSettings
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class BeautyPreviewActivity : BaseActivity() {
    val tag = "BeautyPreviewActivity"

    private val viewModel by lazy { ViewModelProvider(this).get(BeautyPreviewViewModel::class.java) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Sly.register(this)
        WindowHelper.setupFullscreen(this)
        WindowHelper.setupStatusBar(this)
        setContentView(R.layout.activity_videobeauty_preview)

        viewModel.startPreview(findViewById<FrameLayout>(R.id.fl_preview))
        findViewById<TypeCompatTextView>(R.id.tv_beauty).apply {
            val layoutParams: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
            // The window is full screen, so the label gets a top margin equal to the status bar
            // height to keep it clear of the status bar.
            layoutParams.topMargin = ScreenUtils.getActivityStatusBarHeight(this@BeautyPreviewActivity)
            setLayoutParams(layoutParams)
        }

        val activity = this
        findViewById<TypeCompatTextView>(R.id.tv_done).setOnClickListener { activity.closeOnDone(it) }

        findViewById<TypeCompatTextView>(R.id.tv_beauty).setOnClickListener { activity.showSettingsDialog(it) }

        // The extra defaults to true, so the beauty panel opens on entry unless the caller passes
        // false for "auto_pop".
        intent.getBooleanExtra("auto_pop", true).let {
            if(it) {
                ServiceLocator.getService(IVideoBeautyService::class.java)?.beautyApi?.showBeautyFragment(this)
            }
        }

        ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.let {
            it.setStickerSelector(this, object : BeautySelectorBase() {
                override fun onSelected(b: BeautyFile?) {

                    Log2.info(tag, "iStickerApi.set=" + b)

                    // A null selection passes a null path to the service and stores empty strings
                    // as the sticker name and path.
                    ServiceLocator.getService(IVideoBeautyService::class.java)?.setStickerPath(b?.filePath)
                    StickerSettings.saveName(b?.name ?: "")
                    StickerSettings.savePath(b?.filePath ?: "")
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
    }

    /**
     * Cleanup runs here rather than in onDestroy, so the preview stops as soon as the activity
     * starts closing; stopPreview does nothing if no preview is running.
     */
    override fun finish() {
        super.finish()
        viewModel.stopPreview()
        viewModel.destroyComponent()
        ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.apply {
            removeStickerSelector()
        }
    }

    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        // The view model's previewing flag keeps these calls balanced: stopping twice does
        // nothing, and a restart is ignored while a preview is still marked as running.
        if(event.isBackground) {
            viewModel.stopPreview()
        } else {
            // The coroutine waits until the activity is resumed before it looks up the frame, so
            // the preview is not restarted while the activity is off screen.
            lifecycleScope.launchWhenResumed {
                findViewById<FrameLayout>(R.id.fl_preview)?.let { viewModel.startPreview(it) }
            }
        }
    }

}

//region

fun BeautyPreviewActivity.closeOnDone(v: View) {
    finish()
}

/**
 * Builds a bottom sheet with two entries, beauty settings and sticker settings, each opening its
 * panel through the matching extension below.
 */
fun BeautyPreviewActivity.showSettingsDialog(v: View) {
    CommonBottomDialog.CommonBottomDialogBuilder(this)
        .addItem(ButtonItem(getString(com.dorvarex.velsanor.framework.R.string.beauty_setting)) {
            openBeautyFragment()
        }).addItem(ButtonItem(getString(com.dorvarex.velsanor.framework.R.string.sticker_setting)) {
            openStickerFragment()
        }).create().show()
}

fun BeautyPreviewActivity.openBeautyFragment() {
    ServiceLocator.getService(IVideoBeautyService::class.java)?.beautyApi?.showBeautyFragment(this)
}

fun BeautyPreviewActivity.openStickerFragment() {
    // The sticker panel opens only while isNetworkConnected reports a connection; otherwise a
    // network error toast is shown and nothing opens.
    if (isNetworkConnected()) {
        Log2.info(tag, "showStickerFragment")
        ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.showStickerFragment(this)
    } else {
        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
    }
}

//endregion
