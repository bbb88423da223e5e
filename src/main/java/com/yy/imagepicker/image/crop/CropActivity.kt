/*
 * Crops one image and returns the saved file's path as the activity result. onCreate reads a long
 * key and an origin string from the intent, then looks up the CropParam in the matching builder
 * pool; it finishes at once if either is missing. Next it inflates the layout, sets the button and
 * guide texts, and loads a downsampled bitmap into the CropImageView. On confirm the view saves
 * the crop and reports back through onBitmapSaveSuccess or onBitmapSaveError, and both callbacks
 * close the screen.
 */
package com.yy.imagepicker.image.crop

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.base.BaseActivity
import com.yy.imagepicker.image.bean.CropParam
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImageCropBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.crop.view.CropImageView
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.util.BitmapUtil
import java.io.File

/**
 * Implements the save listener so that the CropImageView, registered in initCropImageView, can
 * report the save result back to this activity.
 */
class CropActivity : BaseActivity(), CropImageView.OnBitmapSaveCompleteListener {
    companion object {
        var TAG = "CropActivity"
            private set

        /**
         * The intent value must equal FromCrop, FromCamera or FromPicker; any other value leaves
         * cropParam null, and onCreate then closes the screen.
         */
        const val KeyFrom = "keyFrom"

        const val FromCrop = "fromCrop"
        const val FromCamera = "fromCamera"
        const val FromPicker = "fromPicker"

        const val KeyParamKey = "keyParamKey"

        const val KeyResultPath = "KeyResultPath"
    }

    /**
     * Stays null until onCreate resolves it, and it is never read before then.
     */
    private var cropParam: CropParam? = null
    private var cropParamKey = 0L
    private var from = ""

    private fun initView() {
        findViewById<TextView>(R.id.crop_cancel).text = cropParam?.cancelBnText
        findViewById<TextView>(R.id.crop_confirm).text = cropParam?.confirmBnText
        findViewById<TextView>(R.id.tv_crop_guide).text = cropParam?.topGuideText
        initCropImageView()
    }

    private fun initCropImageView() {
        findViewById<CropImageView>(R.id.cv_crop_image).setFocusStyle(cropParam?.cropStyle)
        // If no parameters are present, the on-screen focus area falls back to 200 by 200, unlike
        // the 640 fallback used on confirm.
        findViewById<CropImageView>(R.id.cv_crop_image).setFocusWidth(cropParam?.cropFocusWidth ?: 200)
        findViewById<CropImageView>(R.id.cv_crop_image).setFocusHeight(cropParam?.cropFocusHeight ?: 200)

        // This first pass only reads the image bounds, so the sample size can be chosen against
        // the screen size before any pixels are loaded.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(cropParam?.srcPath, options)
        val displayMetrics = resources.displayMetrics
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, displayMetrics.widthPixels, displayMetrics.heightPixels)
        options.inJustDecodeBounds = false
        // The second decode uses the computed inSampleSize and returns a bitmap no larger than
        // needed for the display.
        val bitmap = BitmapFactory.decodeFile(cropParam?.srcPath, options)
        findViewById<CropImageView>(R.id.cv_crop_image).setImageBitmap(findViewById<CropImageView>(R.id.cv_crop_image)
                .rotate(bitmap, BitmapUtil.getBitmapDegree(cropParam?.srcPath ?: "")))

        findViewById<CropImageView>(R.id.cv_crop_image).setRotateSwitch(cropParam?.canRotate ?: false)
        findViewById<CropImageView>(R.id.cv_crop_image).setOnBitmapSaveCompleteListener(this)
    }

    private fun initListen() {
        findViewById<TextView>(R.id.crop_confirm).setOnClickListener {
            val width = cropParam?.cropFocusWidth ?: 640
            val height = cropParam?.cropFocusHeight ?: 640
            val outputSideSize = cropParam?.outputSideSize ?: 640
            val outputWidth: Int
            val outputHeight: Int
            // The longer side of the focus area becomes outputSideSize, the other keeps the aspect ratio
            if (width > height) {
                outputWidth = outputSideSize
                outputHeight = height * outputSideSize / width
            } else {
                // Equal sides also land here and give a square. For example, a 200x300 focus area
                // with outputSideSize 640 becomes 426x640, because integer division drops the
                // fraction.
                outputWidth = width * outputSideSize / height
                outputHeight = outputSideSize
            }
            findViewById<CropImageView>(R.id.cv_crop_image).saveBitmapToFile(BitmapUtil.getCropFile(this), outputWidth, outputHeight, false)
            LogUtil.i(TAG, "click crop confirm")
        }
        findViewById<TextView>(R.id.crop_cancel).setOnClickListener {
            finish()
        }
    }

    override fun onBitmapSaveError(file: File?) {
        LogUtil.e(TAG, "onBitmapSaveError")
        finish()
    }

    override fun onBitmapSaveSuccess(file: File?) {
        // A null file produces an empty path rather than a null extra.
        val path = file?.absolutePath ?: ""
        LogUtil.i(TAG, "onBitmapSaveSuccess $path")
        val intent = Intent()
        intent.putExtra(KeyResultPath, path)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero is both the default and the "no key" marker, so a pool entry stored under key 0 can
        // never be opened.
        cropParamKey = intent.getLongExtra(KeyParamKey, 0)
        if (cropParamKey == 0L) {
            finish()
            return
        }

        from = intent.getStringExtra(KeyFrom) ?: ""
        when {
            from == FromCrop -> {
                cropParam = (ImageCropBuilder.cropParamPools.get(cropParamKey) as ImageCropBuilder?)?.cropParam
            }
            from == FromCamera -> {
                cropParam = (ImageCameraBuilder.cameraParamPools.get(cropParamKey) as ImageCameraBuilder?)?.cropParam
            }
            from == FromPicker -> {
                cropParam = (ImagePickerBuilder.pickerParamPools.get(cropParamKey) as ImagePickerBuilder?)?.pickerParam?.cropParam
            }
        }
        if (cropParam == null) {
            finish()
            return
        }

        // The layout is inflated only after cropParam is confirmed, so initView and initListen
        // always find their views and their parameters.
        setContentView(R.layout.image_activity_crop)
        initView()
        initListen()
    }
}
