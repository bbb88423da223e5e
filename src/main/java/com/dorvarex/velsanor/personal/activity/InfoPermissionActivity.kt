/*
 * Lists information and permission entries: one fixed entry first, then entries read from app
 * config JSON. A click is routed by the entry's url. The sentinel url adds
 * SysPermissionMgrFragment into the container on the back stack, and any other non-blank url opens
 * a JS-supported web view.
 */
package com.dorvarex.velsanor.personal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.InfoAndPermission
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.SysPermissionMgrFragment
import com.dorvarex.velsanor.personal.adapter.InfoAndPermissionListAdapter
import com.dorvarex.velsanor.webview.api.IWebViewService
import service.ServiceLocator

class InfoPermissionActivity : BaseActivity() {

    /**
     * Sentinel url stored on the fixed entry; the click handler compares against it to open the
     * fragment rather than a web view.
     */
    private val sysPermissionUrl = "SysPermissionMgrFragmentUrl"
    private val adapter = InfoAndPermissionListAdapter()
    /**
     * Backing list that setNewData hands to the adapter; loadPermissions appends to it and then
     * refreshes the adapter.
     */
    private val permissionList = mutableListOf<InfoAndPermission>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_info_permission)
        initView()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_common_setting).apply {
            layoutManager = LinearLayoutManager(this@InfoPermissionActivity, RecyclerView.VERTICAL, false)
            adapter = this@InfoPermissionActivity.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.apply {
                if (sysPermissionUrl == url) {
                    // Added to the back stack under a name, so back pops the fragment before
                    // finishing the activity; commitAllowingStateLoss lets the commit go through
                    // even after state has been saved.
                    supportFragmentManager.beginTransaction().add(R.id.fl_message_permission_container, SysPermissionMgrFragment()).addToBackStack("SysPermissionMgrFragment").commitAllowingStateLoss()
                } else {
                    // Entries whose url is null or blank do nothing when clicked.
                    if (!url.isNullOrBlank()) {
                        ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this@InfoPermissionActivity,
                            url
                        )
                    }
                }
            }
        }

        // Binds the still-empty list first; loadPermissions fills it and calls setNewData again.
        adapter.setNewData(permissionList)
        loadPermissions()
    }

    private fun loadPermissions() {
        permissionList.add(InfoAndPermission(getString(com.dorvarex.velsanor.framework.R.string.sys_permission_mgr),sysPermissionUrl ))

        // If parsing yields null, only the fixed entry is shown; parsed items with a blank or null
        // title are skipped, while the url is copied as it stands.
        val pList = JsonUtil2.parseList(AppConfigV2.getString3(AppConfigKey.INFO_AND_PERMISSION), InfoAndPermission::class.java)
        pList?.forEach {
            if (!it.title.isNullOrBlank()) {
                permissionList.add(InfoAndPermission(it.title, it.url))
            }
        }
        adapter.setNewData(permissionList)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InfoPermissionActivity::class.java))
        }
    }
}
