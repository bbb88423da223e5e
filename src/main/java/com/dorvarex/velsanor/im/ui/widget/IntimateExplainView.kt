/*
 * Shows intimacy explanation texts from the INTIMACY app config and a non-scrolling list of
 * privilege levels. When the view is hosted in a FragmentActivity, the list is first filled from
 * ChatBusinessViewModel's flipped-chat config, and setData later replaces it with a response.
 * Outside such an activity no adapter is created, so setData does nothing. A help icon shows a tip
 * that hides itself after five seconds or when tapped.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.ui.PrivilegeLevelAdapter
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.AxisService

class IntimateExplainView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read on first access inside init; if the config is missing, all three text views get null
     * text.
     */
    private val intimate by lazy {
        AppConfigV2.getObject(AppConfigKey.INTIMACY, IntimateConfig::class.java)
    }

    private var mAdapter: PrivilegeLevelAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_intimate_explain, this)

        if (context is androidx.fragment.app.FragmentActivity) {
            val chatModel = ViewModelProviders.of(context).get(ChatBusinessViewModel::class.java)
            // With vertical scrolling turned off, the list never scrolls inside itself.
            findViewById<RecyclerView>(R.id.rv_privilegeLevel)?.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            mAdapter = PrivilegeLevelAdapter().apply {
                // Tapping a level's action hands its link to IUriService.
                actionCallback = {
                    AxisService.serviceLookup.getService(IUriService::class.java)?.handlerUriWithParam(it)
                }
            }
            findViewById<RecyclerView>(R.id.rv_privilegeLevel)?.adapter = mAdapter
            // Takes the config's current value once; later updates reach the list only through
            // setData.
            mAdapter?.setNewData(chatModel.flippedChatConfig?.value?.configList?.toList())
        }

        findViewById<TextView>(R.id.tv_intimate_tip).text = intimate?.intimacyTip
        findViewById<TextView>(R.id.tv_intimate_desc).text = intimate?.intimacyDesc
        findViewById<TextView>(R.id.tv_intimate_help).text = intimate?.intimacyPointTip

        findViewById<ImageView>(R.id.iv_intimate_help).setOnClick {
            findViewById<TypeCompatTextView>(R.id.tv_intimate_help).setVisible()
            // Removing the runnable before posting restarts the five-second timer, so a repeated
            // tap extends the tip instead of queuing a second hide.
            removeCallbacks(dismissTipRunning)
            postDelayed(dismissTipRunning, 5 * 1000L)
        }
        findViewById<TypeCompatTextView>(R.id.tv_intimate_help).setOnClick {
            findViewById<TypeCompatTextView>(R.id.tv_intimate_help).setGone()
            // Cancels the pending auto-hide, because the tip is already hidden.
            removeCallbacks(dismissTipRunning)
        }
    }

    /**
     * Initialized after init runs, but it is only read inside click handlers that fire after
     * construction, so it is set by then.
     */
    val dismissTipRunning = Runnable { hideHelpTip(this@IntimateExplainView) }
    companion object {
        fun hideHelpTip(explainView: IntimateExplainView){
            explainView.findViewById<TypeCompatTextView>(R.id.tv_intimate_help).setGone()
        }
    }

    fun setData(resp: FindYouPrivilege.GetFlippedChatConfigResp?){
        // A null response or config list passes null to the adapter.
        mAdapter?.setNewData(resp?.configList?.toList())
    }


}
