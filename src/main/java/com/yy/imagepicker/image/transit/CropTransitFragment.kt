// Part of the image-picker library's own screens (the library is only partly in the tree; this is written
// from its callers): the headless fragment that runs one crop for an ImageCropBuilder and answers its
// callback.
package com.yy.imagepicker.image.transit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.yy.imagepicker.image.builder.ImageCropBuilder
import com.yy.imagepicker.image.crop.CropActivity

class CropTransitFragment : Fragment() {

    companion object {
        const val TAG = "CropTransitFragment"
        private const val REQUEST_CROP = 0x7201
        private const val KEY = "cropParamKey"
    }

    var cropParamKey = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            cropParamKey = savedInstanceState.getLong(KEY)
            return
        }
        startActivityForResult(
            Intent(requireContext(), CropActivity::class.java)
                .putExtra(CropActivity.KeyFrom, CropActivity.FromCrop)
                .putExtra(CropActivity.KeyParamKey, cropParamKey),
            REQUEST_CROP
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY, cropParamKey)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CROP) return
        val callback = ImageCropBuilder.cropParamPools[cropParamKey]?.cropParam?.cropCallback
        val path = data?.getStringExtra(CropActivity.KeyResultPath)
        if (resultCode == Activity.RESULT_OK && !path.isNullOrEmpty()) callback?.onSuccess(path) else callback?.onFail()
        ImageCropBuilder.cropParamPools.remove(cropParamKey)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
