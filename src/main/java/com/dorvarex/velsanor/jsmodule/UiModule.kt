package com.dorvarex.velsanor.jsmodule

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.login.activity.CountrySelectActivity
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IJsApiInterceptor
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import org.json.JSONObject
import service.ServiceLocator

/**
 * The "ui" module of the JS bridge: what a page asks of the screen it is shown in (title bar, back
 * button, progress, closing), short messages, links, and the pickers whose result goes back to the
 * page (country, pictures, videos, the daily-task calendar entry).
 *
 * Answers to the page are [ResultData] in JSON, quoted for the page's callback ([toWrappedJson]).
 */
class UiModule : IJsApiModule {

    override fun moduleName(): String = MODULE_NAME

    override fun interceptor(): IJsApiInterceptor? = null

    /**
     * Runs [method]; UI calls hop to the main thread (the bridge calls in on a web view thread).
     * An unknown method answers ResultData(-1).
     */
    override fun invoke(method: String?, params: String?, callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        Log2.info(TAG, "invoke method:$method params:$params")
        val json = runCatching { JSONObject(params ?: "") }.getOrNull()
        return when (method) {
            "setNavigationBar" -> onMain { webApi?.setNavigationBar(params, callback) }
            "setNavigationBarTitle" -> onMain { webApi?.setNavigationBarTitle(json?.optString("title") ?: params) }
            "setNavigationRightButton" -> onMain { webApi?.setNavigationRightButton(params, callback) }
            "showBackBtn" -> onMain { webApi?.showBackBtn() }
            "hideBackBtn" -> onMain { webApi?.hideBackBtn() }
            "enablePullRefresh" -> onMain { webApi?.enablePullRefresh(json?.optBoolean("enable", true) ?: true) }
            "showProgressDialog" -> onMain {
                webApi?.showProgressDialog(json?.optString("content").orEmpty(), json?.optBoolean("cancelable") ?: false, json?.optInt("style") ?: 0)
            }
            "hideProgressDialog" -> onMain { webApi?.hideProgressDialog() }
            "closeWindow" -> onMain { webApi?.closePopupWebViewWindow() }
            "closeWebViewDialog" -> onMain { webApi?.closeWebViewDialog() }
            "toast" -> showToast(json, callback)
            "copyText" -> copyText(json, callback, webApi)
            "openUrl" -> openUrl(json, callback)
            "selectCountry" -> selectCountry(callback, webApi)
            "addDailyTaskCalendar" -> taskCenter(callback) { it.tryAddDailyTaskCalendar(AddDailyTaskCalendarCallback(callback, this)) }
            "deleteDailyTaskCalendar" -> taskCenter(callback) { it.tryDeleteDailyTaskCalendar(DeleteDailyTaskCalendarCallback(callback, this)) }
            "pickImage" -> pickImages(json, callback, webApi)
            "uploadVideoFile" -> uploadVideo(callback, webApi)
            else -> toJson(ResultData(-1))
        }
    }

    override fun release() {
    }

    /** [data] as JSON, in single quotes: the page's callback receives it as a string. */
    fun toWrappedJson(data: Any?): String = "'" + JsonHelper.toJson(data).replace("'", "\\'") + "'"

    private fun toJson(data: Any?): String = JsonHelper.toJson(data)

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun onMain(block: () -> Unit): String {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
        return toJson(ResultData(0))
    }

    private fun showToast(json: JSONObject?, callback: IJsApiModule.IJSCallback?): String {
        val msg = json?.optString("msg").orEmpty()
        if (msg.isEmpty()) return toJson(ResultData(-1))
        mainHandler.post {
            ToastUtil.showShortToast(msg)
            callback?.invokeCallback(toWrappedJson(ResultData(0)))
        }
        return toJson(ResultData(0))
    }

    private fun copyText(json: JSONObject?, callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        val text = json?.optString("text").orEmpty()
        val activity = webApi?.activity ?: return toJson(ResultData(-1))
        mainHandler.post {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("web", text))
            callback?.invokeCallback(toWrappedJson(ResultData(0)))
        }
        return toJson(ResultData(0))
    }

    /** Opens an app link (velsanor:// or funmet://) or a web page the way a tapped link is. */
    private fun openUrl(json: JSONObject?, callback: IJsApiModule.IJSCallback?): String {
        val url = json?.optString("url").orEmpty()
        val uriService = ServiceLocator.getService(IUriService::class.java)
        if (url.isEmpty() || uriService == null) return toJson(ResultData(-1))
        mainHandler.post {
            uriService.handlerUri(url, null)
            callback?.invokeCallback(toWrappedJson(ResultData(0)))
        }
        return toJson(ResultData(0))
    }

    /** Opens the country list; the chosen country code goes back as data. */
    private fun selectCountry(callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        val activity = webApi?.activity ?: return toJson(ResultData(-1))
        mainHandler.post {
            val intent = Intent(activity, CountrySelectActivity::class.java)
            intent.putExtra("receiver", CountryListResultReceiver(callback, this, mainHandler))
            activity.startActivity(intent)
        }
        return toJson(ResultData(0))
    }

    private fun taskCenter(callback: IJsApiModule.IJSCallback?, block: (ItaskCenter) -> Unit): String {
        val service = ServiceLocator.getService(ItaskCenter::class.java)
        if (service == null) {
            callback?.invokeCallback(toWrappedJson(ResultData(-1)))
            return toJson(ResultData(-1))
        }
        mainHandler.post { block(service) }
        return toJson(ResultData(0))
    }

    /**
     * Lets the user pick up to "count" (default 1) pictures; their thumbnails go back as a list of
     * [ResultMediaData].
     */
    private fun pickImages(json: JSONObject?, callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        val activity = webApi?.activity as? FragmentActivity ?: return toJson(ResultData(-1))
        val count = (json?.optInt("count", 1) ?: 1).coerceAtLeast(1)
        val onPicked = ImagePickCallback(callback, this)
        mainHandler.post {
            ImagePickerBuilder().apply {
                pickerParam.mode = Mode.PICTURE
                pickerParam.maxSelectLimit = count
                pickerParam.callback = object : PickerCallback {
                    override fun onSuccess(list: ArrayList<ImageItem>) {
                        onPicked(list)
                    }
                }
            }.build(activity)
        }
        return toJson(ResultData(0))
    }

    /** Lets the user pick one video and uploads it; its URL goes back (see [UploadVideoListener]). */
    private fun uploadVideo(callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        val activity = webApi?.activity as? FragmentActivity ?: return toJson(ResultData(-1))
        val onPicked = UploadVideoItemsLambda(webApi, this, callback)
        mainHandler.post {
            ImagePickerBuilder().apply {
                pickerParam.mode = Mode.VIDEO
                pickerParam.maxSelectLimit = 1
                pickerParam.callback = object : PickerCallback {
                    override fun onSuccess(list: ArrayList<ImageItem>) {
                        onPicked(list)
                    }
                }
            }.build(activity)
        }
        return toJson(ResultData(0))
    }

    companion object {
        const val MODULE_NAME = "ui"
        private const val TAG = "UiModule"

        fun toWrappedJson(module: UiModule, data: Any?): String = module.toWrappedJson(data)

        /** Answers the page's request with [code] and [reason]. */
        fun callErrorCallback(module: UiModule, callback: IJsApiModule.IJSCallback?, code: Int, reason: String?) {
            val data = ResultData(code)
            data.msg = reason.orEmpty()
            callback?.invokeCallback(module.toWrappedJson(data))
        }

        /** Answers the page's request with success (code 0). */
        fun callSuccessCallback(module: UiModule, callback: IJsApiModule.IJSCallback?) {
            callback?.invokeCallback(module.toWrappedJson(ResultData(0)))
        }
    }
}
