/*
 * Runs a multi-step identity check: the ViewModel publishes FragmentBundle values through
 * fragmentLiveData, and showFragment maps each tag to a fragment class, swaps it into the
 * container, records currentTag and reports an analytics event. The system back key and the title
 * bar's left button both go first through handleBackInIdentifying, which, while IDENTIFYING is
 * current, steps back to REVIEWFAIL or START instead of leaving. The launch extras from and
 * canSkip decide whether the skip button shows and when the left button is hidden. Leaving posts
 * FaceCartifySuccessEvent on Sly: true for skip or a confirmed result, false for backing out.
 */
package com.dorvarex.velsanor.caldetor

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel.FragmentTag.IDENTIFYING
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel.FragmentTag.REVIEWFAIL
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel.FragmentTag.REVIEWING
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel.FragmentTag.REVIEWSUCCESS
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel.FragmentTag.START
import com.dorvarex.velsanor.caldetor.aliyun.AliyunActivityLifecycleCallbacks
import com.dorvarex.velsanor.caldetor.api.FaceCartifySuccessEvent
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorReviewFailFragment
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorReviewSuccessFragment
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorReviewingFragment
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorStartFragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.yy.imagepicker.image.transit.PickerTransitFragment
import java.util.concurrent.ConcurrentHashMap
import kotlinx.android.synthetic.main.activity_faceindentify.*
import log.Logger3
import service.ServiceLocator
import tv.athena.core.sly.Sly

private const val TAG = "CaldeTorActivity"
/**
 * Intent extra keys written by start and read back in initView and reportShowFragment.
 */
private const val ARGS_FROM = "ARGS_FROM"
private const val CAN_SKIP = "CAN_SKIP"

/**
 * Function: 用于承载真实身份认证和审核状态展示的Activity
 */
class CaldeTorActivity : BaseActivity() {

    /**
     * 是否显示跳过按钮
     */
    var canSkip: Boolean = false
    /**
     * Set in initView; every later access goes through ?. so a missing ViewModel turns calls into
     * no-ops.
     */
    var viewModel: CaldeTorViewModel? = null

    /**
     * Filled once in bindViewModel and read only by showFragment to create the fragment for a tag.
     */
    private val fragmentClasses = ConcurrentHashMap<CaldeTorViewModel.FragmentTag, Class<out Fragment>>()
    /**
     * Last tag handled by showFragment, START until the first emission; back handling and
     * updateLeftView decide from it.
     */
    private var currentTag: CaldeTorViewModel.FragmentTag = START

    /**
     * 当前的来源，取值见：[ICaldeTorService.From]
     */
    var from: Int = ICaldeTorService.From.ME.value

    companion object {
        /**
         * A null context returns before any intent is built, so nothing is launched.
         */
        fun start(context: Context?, from: Int, canSkip: Boolean) {
            val intent = Intent(context ?: return, CaldeTorActivity::class.java)
            intent.putExtra(ARGS_FROM, from)
            intent.putExtra(CAN_SKIP, canSkip)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faceindentify)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setTranslucentStatusBar(this)
        // Registered per instance and removed again in onDestroy, so the callbacks live only while
        // this screen exists.
        application.registerActivityLifecycleCallbacks(AliyunActivityLifecycleCallbacks)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        application.unregisterActivityLifecycleCallbacks(AliyunActivityLifecycleCallbacks)
    }

    private fun initView() {
        viewModel = ViewModelProviders.of(this)?.get(CaldeTorViewModel::class.java)
        // Defaults to -1 when the extra is absent, while reportShowFragment reads the same extra
        // with a default of 1.
        from = intent.getIntExtra(ARGS_FROM, -1)
        canSkip = intent.getBooleanExtra(CAN_SKIP, false)
        // With skipping allowed, the right text is shown and a tap on its parent posts a true
        // result and closes, the same outcome as a confirmed result in register-confirm mode.
        if (canSkip) {
            v_title_bar.right()?.text?.let {
                setVisible(it)
            }
            v_title_bar.right()?.parent?.let {
                it.setOnClickWithNetworkCheck {
                    Sly.post(FaceCartifySuccessEvent(true))
                    finish()
                }
            }
        }

        // currentTag is still START here, so in register-confirm mode updateLeftView hides the
        // left button before any fragment arrives.
        if (from == ICaldeTorService.From.REGISTER_USER_INFO_CONFIRM.value) {
            updateLeftView()
        }

        v_title_bar.leftView()?.setOnClickListener {
            handleLeftClick(it)
        }
        bindViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach every fragment, including nested children, through the recursive dispatch
        // below.
        supportFragmentManager.fragments.forEach {
            dispatchActivityResult(it, requestCode, resultCode, data)
        }
    }

    private fun dispatchActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // A PickerTransitFragment and all of its children are skipped, so none of them receive the
        // result from here.
        if (fragment is PickerTransitFragment) {
            return
        }
        fragment.onActivityResult(requestCode, resultCode, data)
        fragment.childFragmentManager.fragments.forEach {
            dispatchActivityResult(it, requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Order matters: leaving the identifying step wins, then register-confirm mode blocks exit
        // with a toast, and only otherwise is false posted and the screen closed.
        if (handleBackInIdentifying()) {
            Logger3.info(TAG, "has already handle back,just return")
            return
        }
        if (from == ICaldeTorService.From.REGISTER_USER_INFO_CONFIRM.value) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.real_identify_back_tips)
            return
        }
        Sly.post(FaceCartifySuccessEvent(false))
        super.onBackPressed()
    }

    private fun handleBackInIdentifying(): Boolean {
        // Reported on every back or left press, even when the screen then closes.
        reportIdentifyState()
        if (currentTag == CaldeTorViewModel.FragmentTag.IDENTIFYING) {
            viewModel?.apply {
                // skipIntro picks the target: true returns to REVIEWFAIL, false to START; either
                // way true is returned so the caller stays on this screen.
                if (skipIntro) {
                    postFragment(REVIEWFAIL)
                } else {
                    postFragment(START)
                }
            }
            return true
        }
        return false
    }

    private fun bindViewModel() {
        // The map is filled before the observer is attached, because LiveData can deliver its
        // current value at once. IDENTIFYING has no entry, so showing it is reported and sets
        // currentTag but replaces no fragment.
        fragmentClasses[START] = CaldeTorStartFragment::class.java
        fragmentClasses[REVIEWING] = CaldeTorReviewingFragment::class.java
        fragmentClasses[REVIEWFAIL] = CaldeTorReviewFailFragment::class.java
        fragmentClasses[CaldeTorViewModel.FragmentTag.REVIEWSUCCESS] = CaldeTorReviewSuccessFragment::class.java
        // Null bundles are ignored, so only real tags reach showFragment.
        viewModel?.fragmentLiveData?.observe(this) {
            it?.apply {
                showFragment(this)
            }
        }
        viewModel?.successLiveData?.observe(this) {
            onCertifyResult(it)
        }
        // Starts the first state lookup; its outcome arrives through the observers attached above.
        viewModel?.queryIdentifyState()
    }

    /**
     * The value b is not read; only register-confirm mode closes here, and other sources stay on
     * the current fragment.
     */
    private fun onCertifyResult(b: Boolean?) {
        if (from == ICaldeTorService.From.REGISTER_USER_INFO_CONFIRM.value) {
            Sly.post(FaceCartifySuccessEvent(true))
            finish()
        }

    }

    private fun showFragment(bundle: CaldeTorViewModel.FragmentBundle) {
        Logger3.info(TAG, "showFragment,showTag:$bundle")
        reportShowFragment(bundle)
        val clazz = fragmentClasses[bundle.tag]
        currentTag = bundle.tag
        if (clazz == null) {
            updateLeftView()
            return
        }
        // newInstance needs a public no-argument constructor; per-step data travels only through
        // arguments.
        val fragment = clazz.newInstance()
        fragment.arguments = bundle.args
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.fl_container, fragment)
        // Allows the replace even after state has been saved, at the cost of that change possibly
        // not surviving a restore.
        transaction.commitAllowingStateLoss()
        updateLeftView()
    }

    /**
     * In register-confirm mode the left button shows only while IDENTIFYING is current (e.g.
     * REVIEWING hides it); from any other source it always shows.
     */
    private fun updateLeftView() {
        v_title_bar.leftView()?.let { view ->
            if (from == ICaldeTorService.From.REGISTER_USER_INFO_CONFIRM.value) {
                if (currentTag == IDENTIFYING) {
                    setVisible(view)
                } else {
                    setGone(view)
                }
            } else {
                setVisible(view)
            }
        }
    }

    private fun reportShowFragment(bundle: CaldeTorViewModel.FragmentBundle) {
        // Each tag maps to a code from "1" to "5"; START also re-shows the skip text when allowed,
        // and REVIEWSUCCESS hides it so a passed check cannot be skipped.
        val key1 = when (bundle.tag) {
            START -> {
                if (canSkip) {
                    v_title_bar?.right()?.text?.let {
                        setVisible(it)
                    }
                }
                "1"
            }
            CaldeTorViewModel.FragmentTag.IDENTIFYING -> "2"
            CaldeTorViewModel.FragmentTag.REVIEWING -> "3"
            CaldeTorViewModel.FragmentTag.REVIEWSUCCESS -> {
                v_title_bar?.right()?.text?.let {
                    setGone(it)
                }
                "4"
            }
            CaldeTorViewModel.FragmentTag.REVIEWFAIL -> "5"
        }
        // Source value for the event, "1" when the extra is missing.
        val key3 = intent.getIntExtra(ARGS_FROM, 1).toString()
        Logger3.info(TAG, "showFragment,key1:$key1,key3:$key3")
        // The success step, code "4", sends no show event.
        if (key1 != "4") {
            ServiceLocator.serviceOrNull(IWellato::class.java)?.sendEvent("21301", "0001", *arrayOf(key1, "", key3, viewModel?.certifyType?.text
                    ?: ""))
        }
    }

    /**
     * 记录当前状态，用于埋点
     */
    private fun reportIdentifyState() {
        // Reads the ViewModel's latest tag rather than currentTag; START and a null value both map
        // to "1".
        val key1 = when (viewModel?.fragmentLiveData?.value?.tag) {
            IDENTIFYING -> "2"
            REVIEWING -> "3"
            REVIEWSUCCESS -> "4"
            REVIEWFAIL -> "5"
            else -> "1"
        }
        // Back-press event 0002 with a fixed "5" in its second field and the certify type text, or
        // empty when unavailable.
        ServiceLocator.serviceOrNull(IWellato::class.java)?.sendEvent("21301", "0002", *arrayOf(key1, "5", viewModel?.certifyType?.text
                ?: ""))
    }

    /**
     * Like onBackPressed but without the register-confirm toast check, since in that mode this
     * button is visible only during IDENTIFYING, which handleBackInIdentifying already catches.
     */
    private fun handleLeftClick(view: View) {
        if (handleBackInIdentifying()) {
            Logger3.info(TAG, "has already handle back,just return")
            return
        }
        Sly.post(FaceCartifySuccessEvent(false))
        // When BasicConfig holds no main activity, the home service is asked to open home before
        // this screen closes.
        if (BasicConfig.mainActivity == null) {
            ServiceLocator.serviceOrNull(IHomeService::class.java)?.toHome(this)
        }
        finish()
    }

}
