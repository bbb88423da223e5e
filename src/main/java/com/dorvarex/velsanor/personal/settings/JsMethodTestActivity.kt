/*
 * A screen for exercising two JavaScript bridge calls against an embedded web view. On creation it
 * looks up the web view service and obtains a fragment from it. It gives that fragment an adapter
 * that reports this activity and an empty URL, then places it into blank_webview_container. Two
 * buttons then send upload requests through that fragment.
 */
package com.dorvarex.velsanor.personal.settings

import android.app.Activity
import android.os.Bundle
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.platform.BaseActivity
import service.ServiceLocator
import com.dorvarex.velsanor.framework.util.mapToJson
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import kotlinx.android.synthetic.main.layout_js_method_test_activity.*
import java.util.HashMap

class JsMethodTestActivity : BaseActivity() {


    companion object {
        val TAG = "JsMethodTestActivity"
    }

    /**
     * Stays null when the service lookup fails; in that case both button clicks do nothing because
     * of the safe calls.
     */
    var webFragment: IWebViewFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_js_method_test_activity)
        initViews()

    }

    fun initViews() {
        initWebView()
        test_file_upload.setOnClick {
            // Each click sends the JSON form of {"type": "2"} as the argument to the "ui" module's
            // method.
            val map = HashMap<String, String>()
            map["type"] = "2"
            webFragment?.invokeJsMethodManual("ui", "uploadFileWithExplorer", map.mapToJson())
        }

        test_video_upload.setOnClick {
            val map = HashMap<String, String>()
            map["type"] = "2"
            webFragment?.invokeJsMethodManual("ui", "uploadVideoFile", map.mapToJson())
        }

    }

    fun initWebView() {
        ServiceLocator.AxisService.serviceLookup.getService(IWebViewService::class.java)?.let {
            webFragment = it.getWebViewFragment("")
            webFragment?.apply {
                setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
                    override fun getActivity(): Activity {
                        return this@JsMethodTestActivity
                    }
                    override fun getUrl(): String {
                        return ""
                    }
                })
            }

            webFragment?.getWebViewFragment()?.apply {
                // commitAllowingStateLoss lets the transaction run even after the activity's state
                // has been saved, at the cost that this fragment placement may not be restored.
                supportFragmentManager.beginTransaction()
                        .replace(R.id.blank_webview_container, this, TAG)
                        .commitAllowingStateLoss()
            }
        }


    }

}
