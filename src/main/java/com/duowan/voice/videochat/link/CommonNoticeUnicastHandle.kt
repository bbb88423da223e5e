/*
 * Turns a unicast notice into one of four presentations chosen by noticeShowType: a short toast, a
 * confirm-only dialog on the top activity, a queued web-view dialog or a queued image dialog. The
 * web and image paths build a DialogTask and hand it to VDialogManager, while the popup path runs
 * on this class's main-thread coroutine scope. The caller's dismiss callback runs when the user
 * confirms or clicks, when the image dialog is closed, or when the web dialog reports ON_DESTROY.
 * enqueueFilter can veto a web URL before any service lookup, and showFilter receives the prepared
 * bundle through the web task's show interceptor.
 */
package com.duowan.voice.videochat.link

import android.view.View
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import app.scene.GlobalScene
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.dialog.CommonImageDialog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialog
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import service.AxisService
import app.scene.WebViewScene

class CommonNoticeUnicastHandle {
    /**
     * Created on first use; the SupervisorJob keeps one failing launch from cancelling the others,
     * and Main.immediate runs the block without redispatch when the caller is already on the main
     * thread.
     */
    val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    }

    /**
     * Returns without enqueuing anything when the url is null, enqueueFilter rejects it, the
     * web-view service is not found or the service yields no dialog class.
     */
    fun toCommonWebViewDialog(
        uuid: Long,
        url: String?,
        typeBz: String,
        queued: Boolean,
        dismiss: () -> Unit = {},
        enqueueFilter: (String) -> Boolean = { true },
        showFilter: (Bundle) -> Boolean = { false },
    ) {
        if (url == null) return
        if (!enqueueFilter(url)) return
        val webService = AxisService.serviceLookup.getService(IWebViewService::class.java)
        val webViewDialog = webService?.getQueueWebViewDialog(url, queued)
        // The pair's first element is the dialog class and its second is an optional bundle for
        // that dialog.
        val clz = webViewDialog?.first ?: return
        // A fresh bundle is used when the dialog pair carries none, so typeBz and uuid are still
        // set.
        val bundle = webViewDialog?.second ?: Bundle()
        bundle.putString("typeBz", typeBz)
        bundle.putLong("uuid", uuid)
        // Dismisses once the web dialog reports its ON_DESTROY lifecycle event
        val rr = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // The result code is matched against the enum ordinal, so the dialog must send
                // Lifecycle.Event.ON_DESTROY.ordinal for dismiss to run; every other code is
                // ignored.
                if (resultCode == Lifecycle.Event.ON_DESTROY.ordinal) {
                    dismiss()
                }
            }
        }
        // The receiver travels inside the bundle, giving the dialog a way to report its lifecycle
        // back to this callback on the main looper.
        bundle.putParcelable("lifecycle", rr)
        val task = DialogTask.Builder()
            .setDialogClass(clz as Class<out VDialog>)
            .setScene(WebViewScene::class.java)
            .withShowInterceptor {
                showFilter(bundle)
            }
            .setPriority(Priority.HIGH)
            .setFragmentTag {
                "webViewDialog"
            }
            .setBundle(bundle)
            .build()
        VDialogManager.enqueue(task)
    }

    fun handle(
        uuid: Long,
        msg: LpfExtbzPayphone.CommonNoticeUnicast,
        queued: Boolean,
        dismiss: () -> Unit = {},
        enqueueFilter: (String) -> Boolean = { true },
        showFilter: (Bundle) -> Boolean = { false },
    ) {

        // Values other than 1 to 4 are ignored.
        when (msg.noticeShowType) {
            1 -> { // Toast提示
                // A missing toast notice or empty content shows nothing.
                val text = msg.toastNotice?.content ?: ""
                if (!TextUtils.isEmpty(text)) {
                    ToastUtil.showShortToast(text)
                }
            }
            2 -> {//弹框提示
                val pop = msg.popupNotice
                val skipUrl = pop?.skipUrl
                // The dialog is built only if a non-destroyed top activity exists; otherwise the
                // notice is dropped and dismiss never runs. The popup title also serves as the
                // fragment tag.
                scope.launch(Dispatchers.Main.immediate) {
                    val activity = BasicConfig.getNotDestroyedTopFragmentActivity()
                    if (activity != null) {
                        CommonDialog.Builder()
                            .setTitle(pop.title)
                            .setContent(pop.content)
                            .setHideCancel(true)
                            .setConfirmText(AppContextHolder.getString(R.string.i_got_it))
                            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                override fun onConfirm() {
                                    // Confirm first hands skipUrl to the URI service and then
                                    // calls dismiss.
                                    AxisService.serviceLookup.getService(IUriService::class.java)?.handlerUriWithParam(skipUrl)
                                    dismiss()
                                }
                            })
                            .build()
                            .show(activity.supportFragmentManager, pop.title)
                    }
                }

            }
            3 -> {//Web 弹框显示
                toCommonWebViewDialog(uuid, msg.webViewNotice?.url, msg.noticeBzType, queued, dismiss, enqueueFilter, showFilter)
            }
            4 -> { //图片弹框显示
                val url = msg.imageNotice?.url
                val skipUrl = msg.imageNotice?.skipUrl
                // The builder is left unbuilt here so the bundle can be attached before build.
                val task = DialogTask
                    .Builder()
                    .setDialogClass(CommonImageDialog::class.java)
                    .setScene(GlobalScene::class.java)
                    .setPriority(Priority.NORMAL)
                    .setOnInstance {
                        (it as? CommonImageDialog)?.apply {
                            // A content click opens skipUrl and then dismisses, while the close
                            // button below only dismisses.
                            contentListener = View.OnClickListener {
                                AxisService.serviceLookup.getService(IUriService::class.java)?.handlerUriWithParam(skipUrl)
                                dismiss()
                            }
                        }
                        (it as? CommonImageDialog)?.apply {
                            closeListener = View.OnClickListener {
                                dismiss()
                            }
                        }
                    }
                val imageBundle = Bundle()
                // A missing image url is stored as an empty PIC_URL; the skip target is opened by
                // contentListener, not read from the bundle.
                imageBundle.putString("PIC_URL", url ?: "")
                imageBundle.putString("SKIP_URL", "")
                val imageTask = task.setBundle(imageBundle).build()
                VDialogManager.enqueue(imageTask)
            }
        }
    }

}
