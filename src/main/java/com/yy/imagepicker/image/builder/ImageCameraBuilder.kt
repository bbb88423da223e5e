/*
 * Starts a camera capture flow on a FragmentActivity. build first asks for the CAMERA permission.
 * Once it is granted, build stores this builder in the shared cameraParamPools map under a
 * generated key and attaches a headless CameraTransitFragment that carries that key. A refusal,
 * whether a cancel or never-ask-again, reaches the caller only through
 * callback.onPermissionDenied.
 */
package com.yy.imagepicker.image.builder

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yy.imagepicker.image.bean.CropParam
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.permission.IPermission
import com.yy.imagepicker.image.permission.PermissionUtil
import com.yy.imagepicker.image.transit.CameraTransitFragment
import java.util.concurrent.ConcurrentHashMap

class ImageCameraBuilder {
    private val TAG = "ImageCameraBuilder"
    var callback: CameraCallback? = null
        /**
         * The JVM setter is renamed because the explicit setCallback below would otherwise clash
         * with the generated setter of the same signature; needCrop is renamed for the same
         * reason.
         */
        @JvmName("assignCallback") set
    var needCrop = false
        @JvmName("assignNeedCrop") set
    var cropParam: CropParam = CropParam()

    fun build(activity: FragmentActivity) {
        PermissionUtil.registerPermission(activity, arrayOf(Manifest.permission.CAMERA), object:
            IPermission.IPermissionCallback {
            override fun onCancel() {
                callback?.onPermissionDenied()
            }

            override fun onNeverAskAgain() {
                callback?.onPermissionDenied()
            }

            override fun onSuccess() {
                buildWithOutPermission(activity)
            }
        })
    }

    private fun buildWithOutPermission(activity: FragmentActivity){
        // The transit fragment looks this builder up in the pool by this key
        val key = System.currentTimeMillis() + activity.hashCode()
        cameraParamPools[key] = this

        val fm = activity.supportFragmentManager
        val beginTransaction = fm.beginTransaction()
        var framgent: Fragment? = fm.findFragmentByTag(CameraTransitFragment.TAG)
        if (framgent != null){
            beginTransaction.remove(framgent)
        }
        framgent = CameraTransitFragment()
        framgent.cameraParamKey = key
        // Any earlier fragment under the same tag is removed in this same transaction, so only one
        // CameraTransitFragment stays attached. commitAllowingStateLoss lets the commit go through
        // even after the activity has saved its state.
        beginTransaction.add(framgent, CameraTransitFragment.TAG).commitAllowingStateLoss()
        // Running the pending commit at once attaches the fragment before build returns, rather
        // than on a later main-loop pass.
        fm.executePendingTransactions()
        LogUtil.i(TAG, "build")
    }

    /** Java-style setters, as the app's builders call them. */
    fun setCallback(callback: CameraCallback?) {
        this.callback = callback
    }

    fun setNeedCrop(needCrop: Boolean) {
        this.needCrop = needCrop
    }

    companion object{
        val cameraParamPools: ConcurrentHashMap<Long, ImageCameraBuilder> =ConcurrentHashMap()
    }

}
