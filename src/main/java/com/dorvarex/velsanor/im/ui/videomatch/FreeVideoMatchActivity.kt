/*
 * Hosts the free video match flow: it swaps one of three fragments into a container as the view
 * model's tag changes, starts a 1v1 video chat when matched info arrives, and turns match error
 * codes into dialogs, a charge dialog or a reset. The view model is the hub: fragments and the
 * click listeners call setTag, and the tag observer replaces the fragment and records currentTag.
 * The masked-info and error observers act only while currentTag is MATCHING. A tips line is bound
 * separately from the home service's pre-masked info.
 */
package com.dorvarex.velsanor.im.ui.videomatch

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideUtils
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.videomatch.bean.FreeVideoMatchConfig
import com.dorvarex.velsanor.im.ui.videomatch.fragment.RetryFreeVideoMatchFragment
import com.dorvarex.velsanor.im.ui.videomatch.fragment.StartFreeVideoFragment
import com.dorvarex.velsanor.im.ui.videomatch.fragment.VideoMatchingFragment
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import app.log2.Log2
import service.ServiceLocator
import app.span.RoundBackgroundSpan
import java.util.concurrent.ConcurrentHashMap

/**
 * 免费视聊、匹配页面
 */
class FreeVideoMatchActivity: BaseActivity() {
    /**
     * Set once in setupViewModel during onCreate; it is null only before that, hence the safe
     * calls throughout.
     */
    private var viewModel : FreeVideoMatchViewModel? = null
    /**
     * Tag of the fragment last placed by switchFragment. It starts as START, is the first tag
     * pushed to the view model, and gates the masked-info and error handlers.
     */
    private var currentTag : FreeVideoMatchViewModel.FragmentTag = FreeVideoMatchViewModel.FragmentTag.START
    // Fragment与Tag的关系表
    private val fragmentMap = ConcurrentHashMap<FreeVideoMatchViewModel.FragmentTag,Class<out Fragment>>()

    /**
     * The handlers are declared as extensions inside the companion, so code outside this class
     * must bring them into scope with with(FreeVideoMatchActivity), as the click listeners do for
     * getViewModel.
     */
    companion object{
        // Builds the tips text from the explain template by putting leftTimes in place of the
        // first %d and drawing a rounded badge behind the number; a null response or a template
        // without %d hides the tips.
        fun FreeVideoMatchActivity.bindPreMaskedInfo(preMaskedInfo: VelsanorLiveplay.GetPreMaskedInfoResp?) {
            if (preMaskedInfo == null) {
                findViewById<TypeCompatTextView>(R.id.tv_free_video_chat_tips)?.gone()
                return
            }
            val leftTimes = preMaskedInfo.leftTimes
            val playExplain = preMaskedInfo.playExplain ?: ""
            var splitedDesc : List<String>? = null
            var spannable = SpannableString("")
            if ((playExplain.contains("%d"))) {
                splitedDesc = playExplain.split("%d")
                // Only the pieces before and after the first placeholder are used, so text after a
                // second %d is dropped. Example: "Left %d today" with leftTimes 3 splits into
                // "Left " and " today", giving "Left 3 today" with the span over index 5 to 6.
                if ((splitedDesc?.size ?: 0) >= 2) {
                    val beforeText =  splitedDesc?.get(0)
                    val afterText = splitedDesc?.get(1)
                    spannable = SpannableString("${beforeText}${leftTimes}${afterText}")
                    val spanLeft = ScreenUtils.dpToPx(5).toFloat()
                    // The span starts at the end of beforeText and runs for as many characters as
                    // leftTimes has digits, so it covers exactly the inserted number.
                    spannable.setSpan(RoundBackgroundSpan(Color.WHITE,Color.parseColor("#FE66A1"),ScreenUtils.dpToPx(4).toFloat(),spanLeft,spanLeft,ScreenUtils.dpToPx(8).toFloat()),beforeText?.length ?: 0, ((beforeText?.length ?: 0) + leftTimes.toString().length),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    Log2.info("FreeVideoMatchActivity", "assembleFreeVideoChatTips splitedDesc ${splitedDesc} desc ${playExplain}.")
                }
                findViewById<TypeCompatTextView>(R.id.tv_free_video_chat_tips)?.visible()
                findViewById<TextView>(R.id.tv_free_video_chat_tips)?.text = spannable
            } else {
                findViewById<TypeCompatTextView>(R.id.tv_free_video_chat_tips)?.gone()
            }
        }
        /**
         * 开始
         * @param activity 启动页面的activity
         * @param isFirstActivity 标记此activity是否作为首个activity
         */
        fun start(activity: Activity,isFirstActivity : Boolean) {
            // The flag travels as the boolean extra key_is_first_activity.
            Intent(activity, FreeVideoMatchActivity::class.java).run {
                putExtra("key_is_first_activity",isFirstActivity)
                activity.startActivity(this)
            }
        }

        private fun FreeVideoMatchActivity.onMatchErrorEvent(error : Tuple2<Int,String>) {
            // Errors are handled only while the matching fragment is showing; an error that
            // arrives, or is redelivered to a new observer, in any other state is dropped.
            if (currentTag != FreeVideoMatchViewModel.FragmentTag.MATCHING) {
                return
            }
            disposeErrorCode(error.first,error.second)
        }

        // Starts a 1v1 video chat with the matched user's uid, then puts the page back to START;
        // nothing happens outside MATCHING or on a null response.
        private fun FreeVideoMatchActivity.startMaskedVideoChat(maskedInfo : VelsanorLiveplay.GetMaskedInfoResp?) {
            if (currentTag != FreeVideoMatchViewModel.FragmentTag.MATCHING) {
                return
            }
            if (maskedInfo == null) {
                return
            }
            ServiceLocator.AxisService.getService(IVideoChatService::class.java)
                ?.startVideoChat(maskedInfo.maskedInfo.uid, VideoChatFrom.INVITE_FROM_MASK,
                    BusinessType.VIDEO_1V1,2)
            // 拉起视聊页面应该清空页面状态
            viewModel?.setTag(FreeVideoMatchViewModel.FragmentTag.START)
        }

        private fun FreeVideoMatchActivity.onFragmentTagChanged(tag: FreeVideoMatchViewModel.FragmentTag) {
            switchFragment(tag)
        }

        // Lets the click listeners reach the view model; it returns null before setupViewModel has
        // run.
        internal fun FreeVideoMatchActivity.getViewModel() : FreeVideoMatchViewModel? {
            return viewModel
        }
    }

    private fun initView() {
        // The title and header image come from the FREE_VIDEO_MATCH_CHAT app config. A missing
        // config leaves both the title and the url null, and the image keeps the default loading
        // picture as its placeholder.
        var config = AppConfigV2.getObject(AppConfigKey.FREE_VIDEO_MATCH_CHAT, FreeVideoMatchConfig::class.java)
        findViewById<TypeCompatTextView>(R.id.tv_title)?.text = config?.title
        findViewById<ImageView>(R.id.iv_detail)?.let {
            glideUtils.loadImage(it, config?.imageUrl, placeholder = com.dorvarex.velsanor.framework.R.drawable.avatar_loading_default_pic)
        }
        findViewById<ImageView>(R.id.iv_back)?.setOnClick {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_free_video_match)
        // setContentView must come first because initView and the pre-masked tips binding look
        // views up by id.
        setupViewModel()
        initView()
    }

    private fun switchFragment(tag: FreeVideoMatchViewModel.FragmentTag) {
        // An unmapped tag is ignored and leaves currentTag as it was. Each switch builds a new
        // fragment by reflection, so each mapped class needs a no-argument constructor.
        val clazz = fragmentMap[tag] ?: return
        val fragment = clazz.newInstance() ?: return
        // currentTag changes only once a fragment is ready, so the MATCHING checks follow what is
        // actually shown.
        currentTag = tag
        val ts = supportFragmentManager.beginTransaction()
        ts.replace(R.id.fl_freeVideoContainer,fragment)
        // commitAllowingStateLoss lets a tag change that arrives after the state is saved still
        // commit, though that change may be lost if the activity is restored.
        ts.commitAllowingStateLoss()
    }

    private fun setupViewModel() {
        // ViewModelProvider keeps the same instance across configuration changes, while currentTag
        // is a fresh START after recreation.
        viewModel = ViewModelProvider(this)[FreeVideoMatchViewModel::class.java]
        viewModel?.tagLiveData?.observe(this) {
            onFragmentTagChanged(it)
        }
        viewModel?.maskedInfoLiveData?.observe(this) {
            startMaskedVideoChat(it)
        }
        viewModel?.errorLiveData?.observe(this) {
            onMatchErrorEvent(it)
        }
        observePreMaskedInfo()
        // The map is filled after the observers are registered. This works because LiveData
        // delivers to an observer only once the activity is started, which is after onCreate has
        // returned.
        fragmentMap[FreeVideoMatchViewModel.FragmentTag.START] = StartFreeVideoFragment::class.java
        fragmentMap[FreeVideoMatchViewModel.FragmentTag.MATCHING] = VideoMatchingFragment::class.java
        fragmentMap[FreeVideoMatchViewModel.FragmentTag.RETRY] = RetryFreeVideoMatchFragment::class.java
        // Pushing START here makes the tag observer show the start fragment on first display.
        viewModel?.setTag(currentTag)
    }

    /**
     * The dialog can't be cancelled, so its confirm button is the only way out, and it closes both
     * the dialog and the page.
     */
    private fun showSingleBackDialog(errorMsg: String?) {
        val dialog = CommonSingleDialog()
        dialog.content = errorMsg.orEmpty()
        dialog.confirmText = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.free_video_chat_understand)
        dialog.confirmCallback = {
            dialog.dismiss()
            finish()
        }
        dialog.cancelable = false
        dialog.show(this)
    }

    private fun disposeErrorCode(errorCode: Int,errorMsg: String?) {
        Log2.info("FreeVideoMatchActivity", "errorCode = $errorCode  errorMsg = $errorMsg")
        // Codes not listed below are only logged.
        when(errorCode) {
            // Both codes end the page through a one-button dialog showing the server message.
            708901001, 708901003 -> {
                    showSingleBackDialog(errorMsg)
            }
            708901002 -> {
                // Opens the charge dialog and returns the page to START behind it.
                ServiceLocator.AxisService.getService(IPayUIService::class.java)?.showChargeDialog(this, source = IPaySource.EIGHT_HOUR)
                viewModel?.setTag(FreeVideoMatchViewModel.FragmentTag.START)
            }
            708901004 -> {
                // Sends event 57013/0001 when this dialog opens; its buttons send 57013/0002 with
                // 1 for the left one and 2 for the right one.
                ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("57013", "0001")
                val tips = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.free_video_chat_regretfully)
                val title = errorMsg
                val cancel = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.free_video_chat_cost_try)
                val confirm = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.cancel)
                // The server message becomes the title, or an empty string when null, and touching
                // outside doesn't close the dialog. The left handler only sends its event and
                // leaves the page open.
                val dialog = CommonDoubleRoundDialog.Factory.create(tips, title.orEmpty(), confirm, cancel, cancelOnTouchOutSide = false)
                dialog.leftClickListener = {
                    ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("57013", "0002", "1")
                }
                dialog.rightClickListener = {
                    ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("57013", "0002", "2")
                    // the home's free-match state is its pre-masked info (left times, label): fetched anew,
                    // in the process's scope since this page closes now
                    ServiceLocator.AxisService.getService(IHomeService::class.java)?.fetchPreMaskedInfo(ProcessLifecycleOwner.get().lifecycleScope)
                    finish()
                }
                dialog.show(this)
            }
        }
    }

    /**
     * Binds the tips line to the home service's pre-masked info, with this activity as owner;
     * nothing is bound when the service is unavailable.
     */
    private fun observePreMaskedInfo() {
        var preMaskedInfo = ServiceLocator.AxisService.getService(IHomeService::class.java)
        preMaskedInfo?.observePreMaskedInfo(this) {
            bindPreMaskedInfo(it)
        }
    }
}
