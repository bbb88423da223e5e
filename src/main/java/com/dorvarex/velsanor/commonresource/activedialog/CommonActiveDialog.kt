/*
 * Shows a full-screen promotional dialog whose arguments choose one of two kinds: a static or SVGA
 * image popup (popType 0) or an embedded web page (any other popType). onCreateDialog reads
 * popType only to set cancelability. initViews, run from onViewCreated, reads all arguments, sizes
 * the image from the screen width, records and reports the show, then builds either the image
 * views or the web fragment. onDestroy reports a close event carrying closeType. Registration with
 * Sly runs from onCreate to onDestroy, so a matching CommonActiveDialogCloseEvent can dismiss the
 * dialog from elsewhere, while CustomShowDialog decides how back presses close it.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.StyleRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebProxy
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.opensource.svgaplayer.SVGAImageView
import java.net.URLDecoder
import app.log2.Log2
import service.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import webclient.WebViewClientAdapter

/**
 * Arguments are read twice: popType in onCreateDialog, then every key in initViews. Until
 * initViews runs, the fields below hold their declared defaults.
 */
class CommonActiveDialog : BaseDialog() {
    /**
     * 弹窗类型，对应后台的弹窗类型
     */
    private var popType: Int = 0
    /**
     * 图片弹窗是否可以按返回键关闭
     */
    private var cancelable: Int = 0
    /**
     * 图片地址
     */
    internal var picUrl = ""
    /**
     * 图片宽 单位px
     */
    internal var widthPx: Int = Defaults.width
    /**
     * 图片高 单位px
     */
    internal var heightPx: Int = Defaults.height
    /**
     * 原图片宽
     */
    internal var width: Int = Defaults.width
    /**
     * 原图片高
     */
    internal var height: Int = Defaults.height

    /**
     * Captured in initViews; the JS bridge's getActivity force-unwraps it, so the bridge relies on
     * initViews having run first.
     */
    private var activity: Activity? = null

    /**
     * 图片占屏幕的比率 0.8代表图片占屏幕的80%
     */
    internal var screenRatio: Float = 0.8f

    /**
     * Comes from UNIQUE_ID, falling back to "0"; it is passed to ActiveDialogUtils.onDialogShow
     * and forms the middle part of the unique tag.
     */
    internal var uniqueId = "0"

    /**
     * 弹窗名称
     */
    internal var popName = ""

    /**
     * 弹窗位置
     */
    internal var positionName = ""
    /**
     * Sent as the last field of the close event in onDestroy: stays "2" unless the content is
     * clicked, which sets it to "1".
     */
    private var closeType = "2"
    /**
     * 跳转地址
     */
    private var skipUrl: String? = null

    /**
     * Bound to the main looper, so loading-dialog show and dismiss calls from web and JS callbacks
     * run on the main thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Set in showH5Dialog from IWebViewService; stays null for image popups.
     */
    private var webViewFragment: IWebViewFragment? = null

    /**
     * Read from ACTIVE_DIALOG_TAG, defaulting to "", and forms the first part of the unique tag.
     */
    private var activeDialogTag = ""

    /**
     * Taken when the instance is constructed, so two dialogs with the same tag and unique id still
     * build different unique tags.
     */
    private var createTime = System.currentTimeMillis()

    // 标记当前页面web加载是否错误
    private var loadError = false

    // 上一次点击返回键的时间用来判断2次点击事件间隔
    private var lastBackPressTime: Long = 0

    /**
     * Sets closeType before dismissing so onDestroy reports a content click, then passes skipUrl
     * to the URI service.
     */
    private fun onContentClick(view: View) {
        closeType = "1"
        dismiss()
        Axis.getService(IUriService::class.java)?.handlerUriWithParam(skipUrl)
    }

    /**
     * Leaves closeType at "2", so onDestroy reports a plain close.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Sly delivers every CommonActiveDialogCloseEvent to each registered dialog; only the one
     * whose skipUrl equals the event url closes, and not once its lifecycle is DESTROYED.
     */
    @MessageBinding
    fun onCommonActiveDialogCloseEvent(event: CommonActiveDialogCloseEvent) {
        if (event.url == skipUrl) {
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Bundle keys read in onCreateDialog, initViews and onDestroy.
         */
        object Key {
            const val POP_TYPE = "POP_TYPE"
            const val PIC_URL = "PIC_URL"
            const val SKIP_URL = "SKIP_URL"
            const val POP_NAME = "POP_NAME"
            const val POSITION_NAME = "POSITION_NAME"
            const val UNIQUE_ID = "UNIQUE_ID"
            const val CANCELABLE = "CANCELABLE"
            const val SCREEN_RATIO = "SCREEN_RATIO"
            const val WIDTH = "WIDTH"
            const val HEIGHT = "HEIGHT"
            const val ACTIVE_DIALOG_TAG = "ACTIVE_DIALOG_TAG"
            const val ID = "ID"
        }

        /**
         * Fallback original image size, used when WIDTH or HEIGHT is missing or 0, and the default
         * share of the screen width.
         */
        object Defaults {
            const val width = 300
            const val height = 360
            const val screenRatio = 0.8f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog, which hands this theme to CustomShowDialog.
        setStyle(STYLE_NO_FRAME, R.style.commonresource_activitydialog)
        // This is paired with Sly.unregister in onDestroy.
        Sly.register(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The inner dialog class routes back presses through the popType and cancelable checks.
        val dialog = CustomShowDialog(requireActivity(), theme)
        arguments?.run {
            popType = getInt(Key.POP_TYPE, 0)
            // Image popups start non-cancelable; web popups keep the default. Outside touches
            // never close either kind.
            if (popType == 0) {
                dialog.setCancelable(false)
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * The close event fields are: gender ("1" male, otherwise "2", also "2" when no user service
     * is available), kind ("1" image, "2" web), the ID argument, popName, positionName, "0" and
     * closeType.
     */
    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
        Log2.info("CommonActiveDialog", "onDestroy ")
        Axis.getService(IWellato::class.java)?.also { wellato ->
            val gender = Axis.getService(IUserService::class.java)?.let {
                if (it.currentIsMale()) {
                    "1"
                } else {
                    "2"
                }
            } ?: "2"
            wellato.sendEvent(
                "518022",
                "2006",
                *arrayOf(
                    gender,
                    if (popType == 0) "1" else "2",
                    "${arguments?.getLong(Key.ID, 0) ?: 0L}",
                    popName,
                    positionName,
                    "0",
                    closeType
                )
            )
        }


    }

    override fun onStart() {
        super.onStart()
        // SVGA image popups start loading each time the dialog starts; onStop pauses the
        // animation.
        if (popType == 0 && picUrl.startsWith("svga")) {
            requireView().findViewById<SVGAImageView>(R.id.iv_act_svga).also {
                SvgaUtil.loadSvga(it, picUrl)
            }
        }
        // Fills the whole screen and centers the content; the visible image size comes from
        // widthPx and heightPx set in initViews.
        dialog?.window?.also { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog?.window?.setGravity(Gravity.CENTER)
            window.decorView.setPadding(0, 0, 0, 0) // 让弹窗占满屏幕
        }
    }

    override fun onStop() {
        super.onStop()
        if (popType == 0 && picUrl.startsWith("svga")) {
            requireView().findViewById<SVGAImageView>(R.id.iv_act_svga)?.apply {
                pauseAnimation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun showTipDialog() {
        LoadingDialogUtils.showLoadingDialog2(context, 0L, true, true, "")
    }

    private fun dismissTipDialog() {
        LoadingDialogUtils.dismissLoadingDialog2(context)
    }

    /**
     * For example, tag "home", unique id "12" and createTime 5000 give "home_12_5000". The web
     * page receives this as its extend info.
     */
    private fun buildUniqueTag(): String {
        return "${activeDialogTag}_${uniqueId}_$createTime"
    }

    /**
     * Exact string comparison with the tag built from this instance's current fields.
     */
    fun matchesUniqueTag(uniqueTag: String): Boolean {
        return uniqueTag == buildUniqueTag()
    }

    /**
     * A null skipUrl does nothing here, while an empty one closes the dialog. Otherwise the URL is
     * decoded and unwrapped, and a web fragment is obtained and given page and JS callbacks. The
     * fragment is placed in fg_act_h5, and the loading dialog is shown.
     */
    private fun showH5Dialog() {
        skipUrl?.also { url ->
            if (url.isEmpty()) {
                // Deferred so that the dismissal runs once the fragment reaches RESUMED rather
                // than during view creation.
                lifecycleScope.launchWhenResumed {
                    dismissAllowingStateLoss()
                }
                return@also
            }
            val decodeUrl = URLDecoder.decode(url, "UTF-8")

            // 本站域名的地址，真实页面地址在 ?url= 之后
            val urlHost = Uri.parse(decodeUrl).host
            // When the decoded URL's host equals the URI service's webHost, only the text after
            // the first "?url=" is loaded; substringAfter returns the whole string if that marker
            // is absent. Other hosts load the decoded URL unchanged.
            val realUrl = if (urlHost == Axis.getService(IUriService::class.java)?.webHost) decodeUrl.substringAfter("?url=") else decodeUrl
            setWebViewFragment(Axis.getService(IWebViewService::class.java)?.getWebViewFragment(realUrl))
            webViewFragment?.setWebViewUIClient(object : WebViewClientAdapter() {
                override fun onPageStarted(url: String, favicon: Bitmap?) {
                    Log2.info("CommonActiveDialog", "onPageStarted $url")
                }

                override fun onPageFinished(url: String) {
                    Log2.info("CommonActiveDialog", "onPageFinished url $url")
                    // Page callbacks can arrive after the fragment is detached; nothing is done
                    // then.
                    if (!isAdded) {
                        return
                    }
                    // A page that reported an error closes the dialog when it finishes. The
                    // loading dialog is dismissed either way.
                    if (isLoadError) {
                        dismissAllowingStateLoss()
                    }
                    uiHandler.post {
                        dismissTipDialog()
                    }
                }

                override fun shouldOverrideUrlLoading(
                    webProxy: IWebProxy?,
                    url: String
                ): Boolean {
                    Log2.info("CommonActiveDialog", "shouldOverrideUrlLoading $url")
                    return false
                }

                override fun onReceivedError(errorCode: Int, description: CharSequence?) {
                    Log2.info("CommonActiveDialog", "onReceivedError")
                    isLoadError = true
                    // On API 23 and above, the description and code are logged; below that, only
                    // skipUrl is.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        Log2.error(
                            "CommonActiveDialog",
                            "load page error: $description, code: $errorCode"
                        )
                    } else {
                        Log2.error(
                            "CommonActiveDialog",
                            "load page error url: $skipUrl"
                        )
                    }
                }

                override fun onReceivedTitle(title: String) {
                    Log2.info("CommonActiveDialog", "onReceivedTitle $title")
                }

            })

            // The JS bridge gives the page its real URL and the host activity. It routes
            // progress-dialog requests through uiHandler and passes the unique tag as extend info.
            webViewFragment!!.apply {
                setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
                    override fun getUrl(): String {
                        return realUrl
                    }

                    override fun getActivity(): Activity {
                        return this@CommonActiveDialog.activity!!
                    }

                    override fun showProgressDialog(
                        tip: String,
                        cancel: Boolean,
                        timeOut: Int
                    ) {
                        uiHandler.post {
                            showTipDialog()
                        }
                    }

                    override fun hideProgressDialog() {
                        uiHandler.post {
                            dismissTipDialog()
                        }
                    }

                    override fun getExtendInfo(): String {
                        return buildUniqueTag()
                    }
                })
            }

            val webFragment = webViewFragment!!.getWebViewFragment()
            // commitAllowingStateLoss lets the transaction go through even after the host's state
            // is saved, where commit would throw.
            childFragmentManager.beginTransaction()
                .replace(R.id.fg_act_h5, webFragment, "CommonActiveDialog")
                .commitAllowingStateLoss()
            // Stays up until onPageFinished or the page's hideProgressDialog removes it.
            showTipDialog()
        }
    }

    /**
     * Backed by loadError; within this class, only onReceivedError sets it.
     */
    var isLoadError: Boolean
        get() = loadError
        set(value) {
            loadError = value
        }

    fun setWebViewFragment(webViewFragment: IWebViewFragment?) {
        this.webViewFragment = webViewFragment
    }

    fun getWebViewFragment(): IWebViewFragment? {
        return webViewFragment
    }

    override fun getDialogTag(): String {
        return CommonActiveDialog::class.java.simpleName
    }

    /**
     * The order is: read arguments, compute the size, record the show, send show event "1005",
     * then build the UI. With no arguments, the fields keep their defaults, and neither the record
     * nor the event happens.
     */
    private fun initViews() {
        activity = this.getActivity()
        val sw = ScreenUtils.getWidthPixels()
        val sh = ScreenUtils.getHeightPixels()
        Log2.info(getDialogTag(), "initViews sw:$sw, sh:$sh arguments:$arguments")
        arguments?.run {
            uniqueId = getString(Key.UNIQUE_ID) ?: "0"
            popType = getInt(Key.POP_TYPE, 0)
            picUrl = getString(Key.PIC_URL, "")
            skipUrl = getString(Key.SKIP_URL)
            popName = getString(Key.POP_NAME, "")
            positionName = getString(Key.POSITION_NAME, "")
            cancelable = getInt(Key.CANCELABLE, 0)
            screenRatio = getFloat(Key.SCREEN_RATIO, Defaults.screenRatio)
            width = getInt(Key.WIDTH, 0)
            height = getInt(Key.HEIGHT, 0)
            // If either dimension is 0, both reset to 300×360. This keeps the ratio below from
            // dividing by zero.
            if (width == 0 || height == 0) {
                width = Defaults.width
                height = Defaults.height
            }
            activeDialogTag = getString(Key.ACTIVE_DIALOG_TAG, "")
            val id = getLong(Key.ID, 0)
            // 图片以宽为基准按比例修改高度
            widthPx = (sw * screenRatio).toInt()
            heightPx = widthPx * height / width
            // Records this unique id as shown before the analytics event is sent.
            ActiveDialogUtils.onDialogShow(uniqueId)
            Axis.getService(IWellato::class.java)?.also { wellato ->
                val gender = Axis.getService(IUserService::class.java)?.let {
                    if (it.currentIsMale()) {
                        "1"
                    } else {
                        "2"
                    }
                } ?: "2"
                wellato.sendEvent(
                    "518022",
                    "1005",
                    *arrayOf(
                        gender,
                        if (popType == 0) "1" else "2",
                        "$id",
                        popName,
                        positionName,
                        "0"
                    )
                )
            }
        }

        if (popType == 0) {
            // 展示图片
            requireView().findViewById<FrameLayout>(R.id.fl_act_content)?.apply {
                layoutParams.also {
                    it.width = widthPx
                    it.height = heightPx
                    this.layoutParams = it
                }
            }
            // The "svga" prefix selects the animated view, which loads in onStart; any other
            // picUrl loads through Glide at widthPx×heightPx.
            if (picUrl.startsWith("svga")) {
                requireView().findViewById<ImageView>(R.id.iv_act_pic)?.also {
                    it.visibility = View.GONE
                }
                requireView().findViewById<SVGAImageView>(R.id.iv_act_svga)?.also {
                    it.visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<ImageView>(R.id.iv_act_pic)?.also {
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<SVGAImageView>(R.id.iv_act_svga)?.also {
                    it.visibility = View.GONE
                }
                with(GlideUtilsKt) {
                    requireView().findViewById<ImageView>(R.id.iv_act_pic).loadImageSimple(picUrl, widthPx, heightPx)
                }
            }
            // Clicking the content opens skipUrl; the close button is shown only for image popups.
            requireView().findViewById<FrameLayout>(R.id.fl_act_content)
                ?.setOnClickListener { onContentClick(it) }
            requireView().findViewById<ImageView>(R.id.iv_act_close)?.apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView>(R.id.iv_act_close)
                ?.setOnClickListener { onCloseClick(it) }
        } else {
            // Web popups hide the close button and close through the back key, a close event or an
            // error.
            requireView().findViewById<ImageView>(R.id.iv_act_close)?.also {
                it.visibility = View.GONE
            }
            showH5Dialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.common_active_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads the outer fragment's popType and cancelable, so its behaviour depends on the values
     * initViews loaded.
     */
    inner class CustomShowDialog(@StyleRes context: Context, themeResId: Int) :
        Dialog(context, themeResId) {

        override fun onBackPressed() {
            Log2.info("CommonActiveDialog", "onBackPressed")
            // 不可取消的图片弹窗忽略返回键
            if (popType == 0 && cancelable == 0) {
                return
            } else {
                val currentTime = System.currentTimeMillis()
                // H5弹窗需在1.5s内再按一次返回才关闭
                if (popType != 0) {
                    // For example, a first press at 10000 ms shows the toast, and a press at 11200
                    // closes the dialog. A press that comes more than 1500 ms later shows the
                    // toast again and restarts the window.
                    if (lastBackPressTime == 0L || currentTime - lastBackPressTime > 1500) {
                        lastBackPressTime = currentTime
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.quit_by_twice_tab)
                        return
                    }
                }
                // 关闭弹窗
                dismissAllowingStateLoss()
            }
        }
    }

}
