/*
 * Shows a translucent full-screen background with a loading dialog that cannot be cancelled, then
 * asks IVQuickMatchFemaleRepo to pick up the match given by the intent's inviteId. A pickup result
 * whose value is false is reported as a failure code. When a result comes back, the activity
 * finishes with a fade; when there is no service or no result, it finishes after a 500 ms wait.
 * Back presses only show a toast.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import app.scene.NoneScene
import com.dorvarex.velsanor.framework.kt.matchesString
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarHelper
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchFemaleRepo
import com.norvino.queue.scene.IScene
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.AxisService

class QuickMatchRedirectActivity : BaseActivity() {
    override fun currentScene(): Class<out IScene> = NoneScene::class.java
    private val logTag2 = "RedirectActivity".matchesString("QVM")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.init(this)
        val layout = FrameLayout(baseContext).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.background = ContextCompat.getDrawable(baseContext, com.dorvarex.velsanor.commonresource.R.color.black_alpha_90)
        }
        setContentView(layout)

        LoadingDialogUtils.showLoadingDialog2(
            this,
            REDIRECT_TIME_OUT,
            cancellable = false,
            canceledOnTouchOutside = false,
            showContent = getString(com.dorvarex.velsanor.framework.R.string.matching)
        )


        lifecycleScope.launch {
            // Records whether the pickup branch has already finished the activity, so the fallback
            // below does not finish it a second time.
            var close = false
            // A missing extra becomes 0, which is still passed to pickupMatch.
            val inviteId = intent.getIntExtra("inviteId", 0)
            AxisService.serviceLookup.getService(IVQuickMatchFemaleRepo::class.java)
                ?.let {
                    it.pickupMatch(inviteId)?.let {
                        // Only an explicit false is reported; true or a null value finishes
                        // without a report.
                        if (it.getValueOrNull() == false) {
                            AxisService.serviceLookup.getService(IReportCode::class.java)
                                ?.reportReturnCode(
                                    ReportCodeURI.PICKUP_FAILED_INVALID, (-1).toString()
                                )
                        }
                        close = true
                        finishSelf()
                    }
                }
            // This is reached when the service is missing or pickupMatch returned null.
            if (!close){
                delay(500)
                finishSelf()
            }
        }
    }

    private fun finishSelf(){
        Log2.info(logTag2, "finishSelf")
        finish()
        // Called right after finish() so the close uses the fade animations.
        overridePendingTransition(
            com.dorvarex.velsanor.commonresource.R.anim.fade_in,
            com.dorvarex.velsanor.commonresource.R.anim.fade_out
        )
    }

    /**
     * Does not call super, so back cannot close the activity while it is matching.
     */
    override fun onBackPressed() {
        ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.matching))
    }
    companion object{
        /**
         * 1000 × 5 = 5000 ms, the timeout passed to the loading dialog.
         */
        private const val REDIRECT_TIME_OUT = 1000L*5
    }

}
