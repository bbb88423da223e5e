/*
 * Shows a screen with three rows for notifications, overlay drawing and auto-start, and each row's
 * button opens the matching system settings page or permission request. onResume checks each
 * permission again, stores the result in a flag and styles the button as "already open" or "to
 * open". The click handlers read those flags and do nothing once a permission is granted. Coming
 * back from a settings page resumes the activity, so the buttons update at that point. A help
 * section can also host a web view fragment for the auto-start guide URL, depending on
 * showWebView.
 */
package com.dorvarex.velsanor.im.ui.noticepermission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.R as CommonResourceR
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.CommonTitleBar
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AutoStartPermissionUtil
import com.dorvarex.velsanor.framework.util.NotificationPermissionUtil
import com.dorvarex.velsanor.framework.util.OverlayPermissionUtil
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.yy.simpleui.floatwindow.PermissionListener
import app.config4.UrlConfig
import app.log2.Log2
import service.ServiceLocator
import webclient.WebViewClientAdapter

/**
 * Implements PermissionListener so that it can be passed as the callback to the overlay permission
 * request.
 */
class NoticePermissionActivity : BaseActivity(), PermissionListener {

    private val TAG = "NoticePermissionActivity"

    /**
     * Decides whether the auto-start help container is shown and whether the web view fragment is
     * built. onCreate sets it before either of these happens.
     */
    private var showWebView: Boolean = false

    private var webViewFragment: IWebViewFragment? = null

    /**
     * Set only in onResume. Before the first resume it stays false, so a click at that point would
     * always open settings.
     */
    private var autoStartEnabled = false

    private var noticeEnabled = false

    private var floatEnabled = false

    companion object Launcher {

        /**
         * Starts the activity with a plain explicit intent and no extras. The activity reads
         * nothing from the intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NoticePermissionActivity::class.java))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_notice_permission)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setStatusBarLightMode(this)

        // The click handler returns early while noticeEnabled holds the last onResume result.
        // Otherwise it opens notification settings and sends an event through IWellato, but only
        // if that service is registered.
        findViewById<TypeCompatTextView>(R.id.tv_goto_set_notice).setOnClick {
            if (noticeEnabled) {
                return@setOnClick
            }
            NotificationPermissionUtil.openNotificationSettings(this)
            ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("56001", "0002")
        }


        findViewById<TypeCompatTextView>(R.id.tv_goto_set_float).setOnClick {
            if (floatEnabled) {
                return@setOnClick
            }
            // The activity itself is the listener, but onSuccess and onFail are empty. The button
            // state refreshes only through onResume.
            OverlayPermissionUtil.requestOverlayPermission(this, this as PermissionListener)
            ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("56001", "0003")
        }

        // Unlike the other two buttons, this path sends no IWellato event.
        findViewById<TypeCompatTextView>(R.id.tv_goto_set_auto_start).setOnClick {
            if (autoStartEnabled) {
                return@setOnClick
            }
            AutoStartPermissionUtil.openAutoStartSettings(this)
        }

        // The title bar is looked up as nullable. If the layout has no title bar, no back action
        // is attached.
        findViewById<CommonTitleBar?>(R.id.v_title_bar)?.leftAction {
            finish()
        }


        // Refresh runs before getAutoStartKey, so the key used in the URL below comes from freshly
        // refreshed state.
        AutoStartPermissionUtil.refresh()
        // The help web page is currently always disabled
        showWebView = false
        // The help container is hidden whenever showWebView is false, so none of the web view
        // setup below runs.
        findViewById<LinearLayout>(R.id.ll_auto_start).visibility = if (showWebView) View.VISIBLE else View.GONE
        // The URL is built and logged on every create, even when the web view is never shown.
        val url = UrlConfig.getSelfBootUrl(AutoStartPermissionUtil.getAutoStartKey())
        Log2.error(TAG, url)
        if (showWebView) {
            val webViewService = ServiceLocator.getService(IWebViewService::class.java)
            webViewFragment = webViewService?.getWebViewFragment(url, "")
            // With the service lookup above done via "?.", a missing IWebViewService makes
            // webViewFragment null, and the "!!" here throws.
            webViewFragment!!.setWebViewUIClient(object : WebViewClientAdapter() {
                override fun onPageStarted(url: String, favicon: Bitmap?) {

                }

                override fun onPageFinished(url: String) {
                }

                override fun onReceivedTitle(title: String) {

                }
            })
            // The JS bridge adapter reports this activity and the same help URL. Its progress
            // dialog callbacks are empty and show nothing.
            webViewFragment!!.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
                override fun getActivity(): Activity {
                    return this@NoticePermissionActivity
                }

                override fun getUrl(): String {
                    return url
                }

                override fun showProgressDialog(label: String, cancelable: Boolean, showTime: Int) {

                }

                override fun hideProgressDialog() {

                }
            })
            // This local value shadows the field and holds the actual Fragment returned by the
            // wrapper.
            val webViewFragment = webViewFragment!!.getWebViewFragment()
            // The transaction replaces whatever is in fl_help, tagged "help", and
            // commitAllowingStateLoss lets it commit even after the state has been saved.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_help, webViewFragment, "help")
                .commitAllowingStateLoss()
        }
    }

    /**
     * Runs on first show and after each return from a settings screen. It rereads all three
     * permissions and restyles the three buttons the same way.
     */
    override fun onResume() {
        super.onResume()

        floatEnabled = OverlayPermissionUtil.canDrawOverlays(this)
        if (floatEnabled) {
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_float).text = getString(FrameworkR.string.open_already)
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_float).setTextColor(Color.parseColor("#999999"))
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_float).setBackgroundResource(CommonResourceR.drawable.shape_f5f5f5_rad_18)
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_float).text = getString(FrameworkR.string.to_open)
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_float).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_float).setBackgroundResource(CommonResourceR.drawable.shape_orange_rad_18)
        }

        // The result also gates the notice button's click handler until the next resume.
        noticeEnabled = NotificationPermissionUtil.isNotificationEnabled(this)
        if (noticeEnabled) {
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_notice).text = getString(FrameworkR.string.open_already)
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_notice).setTextColor(Color.parseColor("#999999"))
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_notice).setBackgroundResource(CommonResourceR.drawable.shape_f5f5f5_rad_18)
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_notice).text = getString(FrameworkR.string.to_open)
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_notice).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_notice).setBackgroundResource(CommonResourceR.drawable.shape_orange_rad_18)
        }

        // The auto-start status comes from AutoStartPermissionUtil without a Context, unlike the
        // other two checks.
        autoStartEnabled = AutoStartPermissionUtil.isAutoStartEnabled()
        if (autoStartEnabled) {
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_auto_start).text = getString(FrameworkR.string.open_already)
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_auto_start).setTextColor(Color.parseColor("#999999"))
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_auto_start).setBackgroundResource(CommonResourceR.drawable.shape_f5f5f5_rad_18)
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_auto_start).text = getString(FrameworkR.string.to_open)
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_auto_start).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TypeCompatTextView>(R.id.tv_goto_set_auto_start).setBackgroundResource(CommonResourceR.drawable.shape_orange_rad_18)
        }

    }

    /**
     * Left empty; onResume handles the overlay result.
     */
    override fun onSuccess() {

    }

    /**
     * Left empty; a denied overlay request leaves the button in its "to open" state.
     */
    override fun onFail() {
    }
}
