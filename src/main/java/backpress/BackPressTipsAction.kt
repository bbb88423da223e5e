package backpress

import androidx.fragment.app.FragmentActivity
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.link.LinkViewModel
import com.duowan.voice.zeus.state.call.ICall
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import log.Logger3

/**
 * What a hang-up or a back press on the call screen runs. A live call asks first and then ends
 * (the end view follows); before the call is up, the caller's invite is withdrawn or the callee's
 * invite refused, and the screen closes through [finish].
 */
class BackPressTipsAction(
    private val activity: FragmentActivity,
    private val viewModel: LinkViewModel,
    private val finish: () -> Unit
) : Action<Any?, Unit> {

    override fun actionResult(param: Any?): Result<Unit> {
        val link = viewModel.linkDataSource
        Logger3.info("BackPressTipsAction", "1v1trace back press, link status ${link?.linkStatus?.value}")
        when (link?.linkStatus?.value) {
            LinkStatus.LIVING -> CommonDialog.Builder()
                .setContent(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.call_quittheroom))
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        link.stopChat(false)
                    }
                })
                .build()
                .show(activity)
            LinkStatus.PRE -> {
                link.onCancelClick(ICall.Reason.Cancel())
                link.stopChat(true)
                finish()
            }
            else -> finish()
        }
        return Result.success(Unit)
    }
}
