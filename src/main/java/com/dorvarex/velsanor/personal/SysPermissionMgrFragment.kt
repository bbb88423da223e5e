/*
 * Shows a fixed list of seven permission entries in a RecyclerView, with a back control and a
 * shortcut to this app's page in the system settings. initViews wires the clicks, attaches the
 * single adapter to the list and fills it from getPermissionList. getPermissionList reads each
 * name and usage text from string resources, so it needs the fragment to be attached. Nothing here
 * requests or checks a permission; openAppSettings is the only way out to the system.
 */
package com.dorvarex.velsanor.personal

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.mine.PermissionBean
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.personal.adapter.PermissionListAdapter
import kotlinx.android.synthetic.main.personal_fragment_sys_permission_mgr.*

class SysPermissionMgrFragment : AbsBaseFragment() {

    // One adapter per fragment instance; each initViews call attaches it to the list again and
    // hands it a freshly built list.
    private val adapter = PermissionListAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Pops the parent fragment manager's back stack rather than finishing the activity, so
        // leaving depends on this fragment having been added as a back-stack entry.
        ll_back.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        system_setting.setOnClickListener {
            openAppSettings(requireActivity())
        }

        recycleView.adapter = adapter
        recycleView.layoutManager = LinearLayoutManager(requireActivity())

        // getPermissionList always adds seven entries, so this check always passes and the list is
        // made visible; without entries the list would keep the visibility set in the layout.
        val permissionList = mutableListOf<PermissionBean>()
        permissionList.addAll(getPermissionList())
        if (permissionList.isNotEmpty()) {
            recycleView.visibility = View.VISIBLE
            adapter.setNewData(permissionList)
        }
    }

    // Entries are added in display order, each with a key, a localized name, a usage text and an
    // icon. getString throws IllegalStateException when the fragment is detached, so call this
    // only while it is attached, as initViews does.
    fun getPermissionList(): List<PermissionBean> {
        val permissionList = mutableListOf<PermissionBean>()

        val stoargeName = getString(com.dorvarex.velsanor.framework.R.string.permission_storage_name)
        val stoareUsage = getString(com.dorvarex.velsanor.framework.R.string.permission_storage_usage)
        permissionList.add(PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, stoargeName, stoareUsage, com.dorvarex.velsanor.commonresource.R.drawable.permission_write_external_storage))

        val cameraName = getString(com.dorvarex.velsanor.framework.R.string.permission_camera_name)
        val cameraUsage = getString(com.dorvarex.velsanor.framework.R.string.permission_camera_usage)
        permissionList.add(PermissionBean(Manifest.permission.CAMERA, cameraName, cameraUsage, com.dorvarex.velsanor.commonresource.R.drawable.permission_camera))

        val micName = getString(com.dorvarex.velsanor.framework.R.string.permission_mic_name)
        val micUsage = getString(com.dorvarex.velsanor.framework.R.string.permission_mic_usage)
        permissionList.add(PermissionBean(Manifest.permission.RECORD_AUDIO, micName, micUsage, com.dorvarex.velsanor.commonresource.R.drawable.permission_record_voice))

        val floatName = getString(com.dorvarex.velsanor.framework.R.string.permission_float_window_name)
        val floatUsage = getString(com.dorvarex.velsanor.framework.R.string.permission_float_window_usage)
        // This key and the clipboard key below are plain strings, not android.Manifest permission
        // names.
        permissionList.add(PermissionBean("permission_app_float_window", floatName, floatUsage, com.dorvarex.velsanor.commonresource.R.drawable.permission_float_window))

        val phoneName = getString(com.dorvarex.velsanor.framework.R.string.permission_phone_name)
        val phoneUsage = getString(com.dorvarex.velsanor.framework.R.string.permission_read_phone_state_usage)
        permissionList.add(PermissionBean(Manifest.permission.READ_PHONE_STATE, phoneName, phoneUsage, com.dorvarex.velsanor.commonresource.R.drawable.permission_phone))

        val clipboardName = getString(com.dorvarex.velsanor.framework.R.string.permission_clipboard_name)
        val clipboardUsage = getString(com.dorvarex.velsanor.framework.R.string.permission_clipboard_usage)
        permissionList.add(PermissionBean("findyou_clipboard", clipboardName, clipboardUsage, com.dorvarex.velsanor.commonresource.R.drawable.permission_clipboard))

        val bluetoothName = getString(com.dorvarex.velsanor.framework.R.string.permission_bluetooth_name)
        val bluetoothUsage = getString(com.dorvarex.velsanor.framework.R.string.permission_bluetooth_usage)
        permissionList.add(PermissionBean(Manifest.permission.BLUETOOTH, bluetoothName, bluetoothUsage, com.dorvarex.velsanor.commonresource.R.drawable.permission_bluetooth))

        return permissionList
    }

    // The "package:" URI carrying this app's package name makes
    // ACTION_APPLICATION_DETAILS_SETTINGS open the details page for this app, where the user
    // grants or revokes permissions by hand.
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + context.packageName)
        context.startActivity(intent)
    }

    override fun getTags(): String {
        return TAG
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Supplies ll_back, system_setting and recycleView, which the synthetic import resolves in
    // initViews.
    override fun getRootViewLayoutResId(): Int = R.layout.personal_fragment_sys_permission_mgr

    companion object {
        private const val TAG = "SysPermissionMgrFragment"
    }
}
