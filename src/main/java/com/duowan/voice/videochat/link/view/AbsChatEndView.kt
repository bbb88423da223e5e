/*
 * Shows the end-of-call summary for a one-to-one chat: call duration, income or spending with a
 * currency icon, intimacy gain, and the peer's avatar and name. Recommended users are left to
 * subclasses. The view is its own LifecycleOwner, so the LiveData observers that initData
 * registers on ChatEndViewModel follow window attachment and visibility rather than an Activity.
 * Whether the call counts as income is read on each use through linkDataSource(). After detach the
 * view model is dropped, so every such check falls to the spending side.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import log.Logger
import app.qualerex.QualeRexData
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.link.ChatEndViewModel
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.videochat.model.VideoChatVM
import com.duowan.voice.videochat.utils.isPlayTypeOne
import com.duowan.voice.videochat.utils.isPlayTypeTwo
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.funcshield.IShieldView
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setVisible
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

/**
 * targetUser is fixed for the view's life, while viewModel is a var so that onDetachedFromWindow
 * can clear it.
 */
open class AbsChatEndView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val targetUser: VelsanorUser.UserInfo?,
    viewModel: ChatEndViewModel?
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner {


    companion object {
        val TAG = "AbsChatEndView"
    }

    var clickListener: AbstractMediaView.OnChatClickListener? = null

    var viewModel: ChatEndViewModel? = viewModel

    var activityViewModel: VideoChatVM? = null

    /**
     * Starts in INITIALIZED. LiveData only delivers values while this owner is at least STARTED,
     * so observers get nothing until the window turns visible.
     */
    private val mRegistry = LifecycleRegistry(this)

    /**
     * Registers three observers once, bound to this view's lifecycle. If viewModel is null at
     * construction, nothing is observed, and assigning viewModel later does not register them.
     */
    open fun initData() {
        viewModel?.run {
            dualPayLiveData.observe(this@AbsChatEndView) {
                showCostOrIncome(it)
            }

            recommendUsersLiveData.observe(this@AbsChatEndView) { result ->
                showRecommendUser(result)
            }

            intimacyLiveData.observe(this@AbsChatEndView) { intimacy ->
                showIntimacyIncrease(intimacy.increaseValue, intimacy.nowIntimacy, intimacy.intimateLevelPower)
            }
        }
    }

    /**
     * Runs after the properties above are set, so mRegistry exists when initData observes. A
     * subclass override of initData runs here, before that subclass's own properties are
     * initialized.
     */
    init {
        initData()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moves from INITIALIZED to CREATED; observers stay inactive until ON_START.
        mRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // DESTROYED removes every observer registered with this owner, and clearing viewModel
        // makes linkDataSource() return null from then on.
        mRegistry.currentState = Lifecycle.State.DESTROYED
        viewModel = null
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // VISIBLE drives the registry up to RESUMED, which activates observers and delivers the
        // latest values. INVISIBLE or GONE steps back to CREATED, which pauses updates.
        when (visibility) {
            View.VISIBLE -> {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
            View.INVISIBLE, View.GONE -> {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }

    /**
     * Because isIncome() is compared with true, a null data source shows the spending side: the
     * call_finish_expend label, payAmount and the diamond icon.
     */
    open fun showCostOrIncome(result: LpfExtbzPayphone.GetDualPayLiveDataResp) {
        Logger.info(TAG, "showCostOrIncome")
        val durationStr = formatDuration(result.liveDuration.toInt())
        updateMoneyTypeIcon((linkDataSource()?.isIncome() == true), result.incomeCurrencyType)

        findViewById<TextView>(R.id.tv_duration)?.setText(durationStr)

        if ((linkDataSource()?.isIncome() == true)) {
            findViewById<TextView>(R.id.tv_income_tips)?.setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.income))
            findViewById<TextView>(R.id.tv_price)?.setText(result.incomeAmount.toString())
        } else {
            findViewById<TextView>(R.id.tv_income_tips)?.setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.call_finish_expend))
            findViewById<TextView>(R.id.tv_price)?.setText(result.payAmount.toString())
        }
    }

    /**
     * Empty hook for subclasses; the same holds for the Pair overload below.
     */
    open fun showRecommendUser(recommendUser: VelsanorLiveplay.OneToOneEndRecommendUsersUnicast) {

    }

    open fun showRecommendUser(recommendUser: Pair<VelsanorLiveplay.OneToOneEndRecommendUsersUnicast, QualeRexData?>) {
    }

    open fun showIntimacyIncrease(
        increaseValue: Long,
        nowIntimacy: Long,
        intimateLevelPower: String
    ) {
        Logger.info(TAG, "showIntimacyIncrease $increaseValue $nowIntimacy $intimateLevelPower")
        findViewById<TextView>(R.id.tv_end_intimacy_increase)?.apply {
            // For example, an increaseValue of 5 shows "+5".
            text = "+" + increaseValue
        }
        // On the income side the guide text is set only for a peer with rechargeStatus 1 in play
        // type two; otherwise the guide keeps whatever it already showed.
        if (linkDataSource()?.isIncome() == true) {
            if (targetUser?.rechargeStatus == 1 && isPlayTypeTwo(linkDataSource()?.getPlayType())) {
                findViewById<TextView>(R.id.chat_end_guide)?.apply {
                    text = context.getString(com.dorvarex.velsanor.framework.R.string.star_label_tip)
                }
            }
        } else {
            findViewById<TextView>(R.id.chat_end_guide)?.apply {
                text = intimateLevelPower
            }
        }
    }


    /**
     * Takes seconds and pads minutes and seconds to two digits, but not hours. For example, 3725
     * gives 1 hour, 2 minutes and 5 seconds, so "1:02:05"; 75 gives "01:15".
     */
    fun formatDuration(duration: Int): String {
        val seconds = duration % 60
        val totalMinutes = duration / 60
        val hours = totalMinutes / 60
        val minutes = totalMinutes - (hours * 60)

        var time = ""

        if (hours > 0) time = "$hours:"
        if (minutes < 10) {
            time += "0"
        }
        time += "$minutes:"

        if (seconds < 10) {
            time += "0$seconds"
        } else {
            time += "$seconds"
        }
        return time
    }

    /**
     * Empty hook for subclasses.
     */
    open fun resetEndView() {}

    fun updateMoneyTypeIcon(isIncome: Boolean, currencyType: Int) {
        if (isIncome) {
            // Income with currency type 101 shows the diamond icon and 102 shows the gold icon.
            // Any other code hides the icon, and nothing in this class makes it visible again.
            when (currencyType) {
                101 -> findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_diamond)
                102 -> findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.ic_gold)
                else -> findViewById<ImageView>(R.id.iv_money_type)?.visibility = View.GONE
            }
        } else {
            findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_diamond)
        }
    }

    fun showChatInfoEndView() {
        Logger.info(TAG, "showChatInfoEndView rechargeStatus ${targetUser?.rechargeStatus}")
        // Without a target user, none of the end-view user info is filled.
        targetUser ?: return
        findViewById<ImageView>(R.id.iv_avatar_end)?.apply {
            loadHead(this, targetUser.avatarUrl, dpToPx(100))
        }
        findViewById<TextView>(R.id.tv_nickname_end)?.apply {
            text = targetUser.remarkName
        }
        // The tag label is only ever shown here, never hidden, so a reused view keeps an earlier
        // label.
        if (targetUser.rechargeStatus == 1 && targetUser.gender.isPlayTypeOne()
            && isPlayTypeTwo(linkDataSource()?.getPlayType())
        ) {
            findViewById<View>(R.id.iv_call_end_user_tag_label)?.setVisible()
        }
    }

    /**
     * Each view is tagged only if it implements IShieldView; otherwise the as? cast yields null
     * and the view is skipped.
     */
    open fun configureShieldViews() {
        (findViewById<View>(R.id.tv_end_intimacy_increase) as? IShieldView)?.apply {
            setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            setViewFunction(ShieldConst.Companion.Global.INTIMACY.function)
        }

        (findViewById<View>(R.id.ll_chat_end_guide) as? IShieldView)?.apply {
            setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            setViewFunction(ShieldConst.Companion.Global.INTIMACY.function)
        }

        (findViewById<View>(R.id.ll_end_intimacy) as? IShieldView)?.apply {
            setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            setViewFunction(ShieldConst.Companion.Global.INTIMACY.function)
        }

        (findViewById<View>(R.id.ll_income) as? IShieldView)?.apply {
            setViewModule(ShieldConst.Companion.MODULE.VIDEO_CHAT_PAGE.module)
            setViewFunction(ShieldConst.Companion.VideoChatPage.INCOME_TEXT.function)
        }
    }

    override fun getLifecycle(): Lifecycle {
        return mRegistry
    }

    open fun setChatActionClickListener(clickListener: AbstractMediaView.OnChatClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Returns null when viewModel, its linkViewModel, or the data source is missing, including
     * after detach.
     */
    fun linkDataSource(): LinkDataSource? = viewModel?.linkViewModel?.linkDataSource

}
