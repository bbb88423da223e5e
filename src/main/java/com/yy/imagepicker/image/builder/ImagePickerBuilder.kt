/*
 * Opens the image or media picker. build validates and initializes pickerParam, then chooses
 * runtime permissions from the Android version and the picker mode. After they are granted, it
 * stores this builder in pickerParamPools under a generated key and attaches a headless
 * PickerTransitFragment carrying that key. The folder fields live on the builder, and
 * pickerParam.callback hears about permission refusals.
 */
package com.yy.imagepicker.image.builder

import android.Manifest
import android.os.Build
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yy.imagepicker.image.bean.FolderItem
import com.yy.imagepicker.image.bean.PickerParam
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.permission.IPermission
import com.yy.imagepicker.image.permission.PermissionUtil
import com.yy.imagepicker.image.transit.PickerTransitFragment
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class ImagePickerBuilder {
    private val TAG = "ImagePickerBuilder"
    val pickerParam: PickerParam = PickerParam()
    /**
     * This is folder state kept beside the parameters. It starts at index 0 with an empty list,
     * and it is internal, so only code in this module can read or change it.
     */
    internal var curFolderIndex = 0
    internal var allFolder: ArrayList<FolderItem> = ArrayList()

    fun build(activity: FragmentActivity) {
        // Parameters are checked and initialized first, ahead of the permission request and
        // whatever its outcome.
        pickerParam.checkParamLegal()
        pickerParam.init()

        val permissionsArray =
            if (Build.VERSION.SDK_INT >= TIRAMISU) { //13
                when (pickerParam.mode) {
                    Mode.PICTURE ->
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                        )
                    Mode.MULTI ->
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_VIDEO,
                        )
                    else ->
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                        )
                }
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            }
        // If getPermissionImpl() is null, no request is made and neither the picker nor any
        // callback runs.
        PermissionUtil.getPermissionImpl()?.registerPermission(activity,
            permissionsArray, object: IPermission.IPermissionCallback {
                override fun onCancel() {
                    pickerParam.callback?.onPermissionDenied()
                }

                override fun onNeverAskAgain() {
                    pickerParam.callback?.onPermissionDenied()
                }

                override fun onSuccess() {
                    buildWithOutPermission(activity)
                }
            })
    }

    private fun buildWithOutPermission(activity: FragmentActivity){
        // The transit fragment looks this builder up in the pool by this key
        val key = System.currentTimeMillis() + activity.hashCode()
        pickerParamPools[key] = this

        val fm = activity.supportFragmentManager
        val beginTransaction = fm.beginTransaction()
        var framgent: Fragment? = fm.findFragmentByTag(PickerTransitFragment.TAG)
        if (framgent != null){
            beginTransaction.remove(framgent)
        }
        framgent = PickerTransitFragment()
        // The key goes into the field named cropParamKey even on the picker fragment. It is set
        // before the add, so the fragment holds it when the transaction commits.
        framgent.cropParamKey = key
        beginTransaction.add(framgent, PickerTransitFragment.TAG).commitAllowingStateLoss()
        // The fragment is attached synchronously here, after any earlier one with the same tag was
        // removed in the same transaction.
        fm.executePendingTransactions()
        LogUtil.i(TAG, "build ${pickerParam.toString()}")
    }

    companion object{
        internal val pickerParamPools: ConcurrentHashMap<Long, ImagePickerBuilder> =ConcurrentHashMap()
    }
}
