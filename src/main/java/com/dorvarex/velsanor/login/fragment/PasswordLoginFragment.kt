/*
 * Password login screen: two text watchers re-run updateLoginButtonState(), which enables the
 * login button exactly when LoginValidator accepts both the phone and password fields. The
 * password, SMS, WeChat and QQ entries all go through LoginActivity.gotoLogin with the privacy
 * checkbox. Only the password path also passes a callback, which calls the shared LoginViewModel.
 * initData() fetches that view model from the activity and prefills the last used phone number.
 * Checking the privacy box sets PrivacyManager.agreed and asks the view model to
 * initAfterPrivacy().
 */
package com.dorvarex.velsanor.login.fragment

import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import service.Axis
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.been.FindPasswordEvent
import com.dorvarex.velsanor.login.util.AccountUtil
import com.dorvarex.velsanor.login.util.LoginValidator
import com.dorvarex.velsanor.login.viewmodel.LoginViewModel
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil
import kotlinx.android.synthetic.main.login_fragment_password.*
import log.MLog
import app.privacy.PrivacyManager
import tv.athena.annotation.MessageBinding
import tv.athena.util.AppContext

/**
 * 密码登录
 */
class PasswordLoginFragment : AbsBaseFragment() {

    companion object {}

    /**
     * Stays null until initData() runs; every use goes through ?., so a click before then calls
     * nothing.
     */
    private var viewModel: LoginViewModel? = null

    /**
     * Called by PasswordLoginFragment$$SlyBinder when a FindPasswordEvent arrives; it ignores the
     * event's contents and only logs and shows a success toast.
     */
    @MessageBinding
    fun findPasswordEvent(event: FindPasswordEvent) {
        MLog.info(logTag, "findPasswordEvent() success")
        ToastUtil.showShortToast(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.login_find_pwd_suc))
    }

    override fun getRootViewLayoutResId() = R.layout.login_fragment_password

    /**
     * 更新登录按钮状态
     */
    fun updateLoginButtonState() {
        // Reads both fields afresh on each call instead of using the edited text, so either
        // watcher or the privacy callback gets the same combined result.
        val isPhoneValid = LoginValidator.isPhoneValid(et_phone.text.toString())
        val isPwdValid = LoginValidator.isPasswordValid(et_password.text.toString())
        btn_login.isEnabled = isPhoneValid && isPwdValid
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        img_qq.setVisibility(View.GONE)
        // The keyboard closes at once, but the pop waits until the fragment is resumed, so the
        // back stack is never changed while the fragment is paused.
        back.setOnClickListener {
            hideKeyboard()
            lifecycleScope.launchWhenResumed {
                (activity as? LoginActivity)?.supportFragmentManager?.popBackStack()
            }
        }

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // are left empty on purpose.
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        et_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // gotoLogin gets the privacy checkbox and a callback; the view model login with the raw
        // phone and password text runs only if gotoLogin invokes that callback.
        btn_login.setOnClickWithNetworkCheck {
            activity?.let {
                (it as LoginActivity).gotoLogin(
                    6,
                    iv_privacy,
                    LoginMethod.PASSWORD
                ) {
                    viewModel?.loginWithPassword2(
                        et_phone.text.toString(),
                        et_password.text.toString()
                    )
                }
            }
        }
        // Besides opening the find-password screen, this reports an event through IWellato if that
        // service is available.
        tv_find_password.setOnClickWithNetworkCheck {
            AccountUtil.openForgotPassword(requireActivity())//打开找回密码的界面
            Axis.getService(IWellato::class.java)?.sendEvent("20001", "0018", "1")
        }
        // Unlike the password button, this passes no callback, so it only hands control to
        // LoginActivity with the SMS method.
        tv_phone_login.setOnClickWithNetworkCheck {
            hideKeyboard()
            activity?.let {
                (it as LoginActivity).gotoLogin(
                    6,
                    iv_privacy,
                    LoginMethod.MOBILE_SMS
                )
            }
            Axis.getService(IWellato::class.java)?.sendEvent("20001", "0018", "2")

        }
        setupTipText()
        initAgreement()
        et_phone.requestFocus()
        img_wechat.setOnClickWithNetworkCheck {
            activity?.let {
                (it as LoginActivity).gotoLogin(
                    6,
                    iv_privacy,
                    LoginMethod.WECHAT
                )
            }
        }
        img_qq.setOnClickWithNetworkCheck {
            activity?.let {
                (it as LoginActivity).gotoLogin(
                    6,
                    iv_privacy,
                    LoginMethod.QQ
                )
            }
        }
        (context as? LoginActivity)?.setTransparencyBar(viewFakeStatusBar)
    }

    override fun initData() {
        super.initData()
        // Scoped to the activity, so this fragment shares one LoginViewModel with the activity and
        // with any other fragment that uses the same provider.
        val viewModel =
            ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        this.viewModel = viewModel
        viewModel?.apply {
            getLastPasswordPhone()?.let {
                // The stored number is restored only if it is non-empty and valid; setText fires
                // the phone watcher, so the button state is recomputed at once.
                if (it.isNotEmpty() && LoginValidator.isPhoneValid(it)) {
                    et_phone.setText(it)
                }
            }
        }
    }

    private fun setupTipText() {
        val tips = arrayOfNulls<String>(2)
        // The trailing space separates the grey lead text from the clickable feedback text that
        // follows.
        tips[0] = activity?.resources?.getString(com.dorvarex.velsanor.framework.R.string.login_tip1) + " "
        tips[1] =
            activity?.resources?.getString(com.dorvarex.velsanor.framework.R.string.login_tips_feedback)
        // Size is given in pixels from 12 dp, so it follows screen density but not the user's font
        // scale.
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12).toFloat())
        // A transparent highlight removes the coloured background that would otherwise show when
        // the link is pressed.
        tv_tip.highlightColor = Color.TRANSPARENT
        tv_tip.text = SpannableUtil.newInstance()
            .append(
                tips[0],
                *arrayOf<Any>(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.bg_135_4d1d1d1d
                        )
                    )
                )
            )
            .append(
                tips[1],
                object : ClickableSpan() {
                    // Opens the feedback screen with the hosting activity and reports a tracking
                    // event; each step is skipped if its service lookup returns null.
                    override fun onClick(v: View) {
                        Axis.getService(IFeedbackLogService::class.java)
                            ?.toFeedback(activity as Activity, 1)
                        Axis.getService(IWellato::class.java)
                            ?.sendEvent("20001", "0005", "")
                    }

                    // Replaces the default link style with a grey colour and no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(
                            AppContext.getContext(),
                            com.dorvarex.velsanor.commonresource.R.color.text_1_666666
                        )
                        ds.isUnderlineText = false
                    }
                }
            )
            .build()

        tv_tip.enableLinkMovement()
    }

    private fun initAgreement() {
        tv_user_agreement.setOnClickListener {
            // Loads the user agreement URL from IUrlProviderService in a JS-enabled web view.
            Axis.getService(IWebViewService::class.java)
                ?.toJSSupportedWebView(
                    requireActivity(),
                    Axis.getService(IUrlProviderService::class.java)?.userAgreement
                )
        }
        tv_privacy_agreement.setOnClickListener {
            Axis.getService(IWebViewService::class.java)
                ?.toJSSupportedWebView(
                    requireActivity(),
                    Axis.getService(IUrlProviderService::class.java)?.privacyPolicyUrl!!
                )
        }
        // The box is cleared before its listener is attached, so this reset does not call
        // onPrivacyChecked or change PrivacyManager.agreed.
        iv_privacy.isChecked = false
        iv_privacy.setOnCheckedChangeListener { _, isChecked ->
            onPrivacyChecked(isChecked)
        }
        // Tapping the label toggles the box, which runs the same listener as tapping the box
        // itself.
        tv_agree.setOnClick {
            iv_privacy.isChecked = !iv_privacy.isChecked
        }
    }

    private fun hideKeyboard() {
        // Uses the decor view's window token, so the keyboard hides whichever field has focus; if
        // the activity or its decor view is absent, nothing happens.
        val inputManager = activity?.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        val focusView = activity?.window?.peekDecorView()
        if (focusView != null && inputManager != null) {
            inputManager.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
    }


    private fun onPrivacyChecked(checked: Boolean) {
        // PrivacyManager.agreed mirrors the box; initAfterPrivacy runs on every check, not only
        // the first, and the button state is recomputed in both cases.
        if (!checked) {
            PrivacyManager.agreed = false
        } else {
            PrivacyManager.agreed = true
            viewModel?.initAfterPrivacy()
        }
        updateLoginButtonState()
    }

    override fun getTags() = logTag

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
