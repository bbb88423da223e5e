// Part of the image-picker library's own screens (the library is only partly in the tree; this is written
// from its callers): the headless fragment that runs one pick for an ImagePickerBuilder: the picker
// screen, then the crop screen when asked for, then the builder's callback.
package com.yy.imagepicker.image.transit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.crop.CropActivity
import com.yy.imagepicker.image.picker.ImagePickerActivity

class PickerTransitFragment : Fragment() {

    companion object {
        const val TAG = "PickerTransitFragment"
        private const val REQUEST_PICK = 0x7101
        private const val REQUEST_CROP = 0x7102
        private const val KEY = "cropParamKey"
        private const val KEY_PICKED = "picked"
    }

    var cropParamKey = 0L
    private var picked: ArrayList<ImageItem>? = null

    private val builder get() = ImagePickerBuilder.pickerParamPools[cropParamKey]

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            cropParamKey = savedInstanceState.getLong(KEY)
            picked = savedInstanceState.getSerializable(KEY_PICKED) as? ArrayList<ImageItem>
            return
        }
        startActivityForResult(
            Intent(requireContext(), ImagePickerActivity::class.java).putExtra(ImagePickerActivity.KEY_BUILDER, cropParamKey),
            REQUEST_PICK
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY, cropParamKey)
        outState.putSerializable(KEY_PICKED, picked)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val param = builder?.pickerParam
        when (requestCode) {
            REQUEST_PICK -> {
                val list = data?.getSerializableExtra(ImagePickerActivity.KEY_RESULT) as? ArrayList<ImageItem>
                if (resultCode != Activity.RESULT_OK || list.isNullOrEmpty() || param == null) {
                    param?.callback?.onCancel()
                    done()
                    return
                }
                if (param.isNeedCrop && !list[0].isVideo) {
                    picked = list
                    param.cropParam.srcPath = list[0].path
                    startActivityForResult(
                        Intent(requireContext(), CropActivity::class.java)
                            .putExtra(CropActivity.KeyFrom, CropActivity.FromPicker)
                            .putExtra(CropActivity.KeyParamKey, cropParamKey),
                        REQUEST_CROP
                    )
                    return
                }
                param.callback?.onSuccess(list)
                done()
            }
            REQUEST_CROP -> {
                val path = data?.getStringExtra(CropActivity.KeyResultPath)
                val first = picked?.firstOrNull()
                if (resultCode != Activity.RESULT_OK || path.isNullOrEmpty() || first == null || param == null) {
                    param?.callback?.onCancel()
                } else {
                    // The cropped copy replaces the picked photo.
                    val cropped = ImageItem().apply {
                        name = java.io.File(path).name
                        this.path = path
                        size = java.io.File(path).length() / 1024
                        mimeType = "image/jpeg"
                        addTime = System.currentTimeMillis() / 1000
                    }
                    param.callback?.onSuccess(arrayListOf(cropped))
                }
                done()
            }
        }
    }

    private fun done() {
        ImagePickerBuilder.pickerParamPools.remove(cropParamKey)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
