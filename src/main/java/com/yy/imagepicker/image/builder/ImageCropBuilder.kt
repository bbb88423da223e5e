/*
 * Launches image cropping. build checks the Android version: on Android 13 and later it skips the
 * storage request, and below that it asks for WRITE_EXTERNAL_STORAGE first. When cropping is
 * allowed, this builder is put into cropParamPools under a generated key, and a headless
 * CropTransitFragment holding that key is attached to the activity. All settings and the result
 * callback travel inside cropParam, whose cropCallback also receives permission refusals.
 */
package com.yy.imagepicker.image.builder

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yy.imagepicker.image.bean.CropParam
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.permission.IPermission
import com.yy.imagepicker.image.permission.PermissionUtil
import com.yy.imagepicker.image.transit.CropTransitFragment
import java.util.concurrent.ConcurrentHashMap

class ImageCropBuilder {
    private val TAG = "ImageCropBuilder"
    val cropParam = CropParam()

    fun build(activity: FragmentActivity) {
        // If getPermissionImpl() returns null, nothing is requested and no callback fires.
        // Below Android 13, WRITE_EXTERNAL_STORAGE must be granted before cropping starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            buildWithOutPermission(activity)
            return
        }
        PermissionUtil.getPermissionImpl()?.registerPermission(activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object: IPermission.IPermissionCallback {
                override fun onCancel() {
                    cropParam.cropCallback?.onPermissionDenied()
                }

                override fun onNeverAskAgain() {
                    cropParam.cropCallback?.onPermissionDenied()
                }

                override fun onSuccess() {
                    buildWithOutPermission(activity)
                }
            })
    }

    private fun buildWithOutPermission(activity: FragmentActivity){
        // The transit fragment looks this builder up in the pool by this key
        val key = System.currentTimeMillis() + activity.hashCode()
        cropParamPools[key] = this

        val fm = activity.supportFragmentManager
        val beginTransaction = fm.beginTransaction()
        var framgent: Fragment? = fm.findFragmentByTag(CropTransitFragment.TAG)
        // The leftover fragment with the same tag is removed in the same transaction as the add,
        // so a single CropTransitFragment remains attached.
        if (framgent != null){
            beginTransaction.remove(framgent)
        }
        framgent = CropTransitFragment()
        // The key is set before the add, so the fragment already holds it when the transaction
        // commits.
        framgent.cropParamKey = key
        beginTransaction.add(framgent, CropTransitFragment.TAG).commitAllowingStateLoss()
        // executePendingTransactions runs the commit synchronously, so the fragment is attached by
        // the time this log line is written.
        fm.executePendingTransactions()
        LogUtil.i(TAG, "build ${cropParam.toString()}")
    }

    companion object{
        val cropParamPools: ConcurrentHashMap<Long, ImageCropBuilder> =ConcurrentHashMap()
    }
}
