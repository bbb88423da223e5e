/*
 * Runs a two-step phone login screen inside a ViewSwitcher: the first page takes a country code
 * and phone number, the second takes the SMS verification code. State lives in a LoginViewModel
 * scoped to the host activity, and its LiveData (country, last phone, privacy state, resend
 * countdown) is observed to refresh the views, while user actions call back into it to request
 * codes and log in. Continuing from the phone page must pass service, phone-format and privacy
 * checks before a code is requested and the page switches. Back first returns from the SMS page to
 * the phone page, and only then pops the fragment.
 */
package com.dorvarex.velsanor.login.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ViewSwitcher

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.CountryHelper
import com.dorvarex.velsanor.commonresource.widget.AppPageTopBar
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.commonresource.widget.PinEntryEditText
import com.dorvarex.velsanor.commonresource.widget.TypeCompatButton
import com.dorvarex.velsanor.commonresource.widget.TypeCompatEditTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.platform.IBackPressHandle
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.activity.CountrySelectActivity
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.util.LoginTypeState
import com.dorvarex.velsanor.login.util.LoginValidator
import com.dorvarex.velsanor.login.viewmodel.LoginViewModel
import com.dorvarex.velsanor.login.widget.LoginPrivacyWidget

import app.log2.Log2
import service.AxisService

/**
 * <p><b>描述</b>：phone Login fragment.<p>
 */
class PhoneLoginFragment : AbsBaseFragment(), IBackPressHandle {

    companion object {
        private const val TAG = "PhoneLoginFragment"
    }

    private var loginViewModel: LoginViewModel? = null
    override fun getTags(): String = "PhoneLoginFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_fragment_phone, container, false)
    }

    /**
     * Returns true and consumes the press only when the SMS page is showing and the phone page is
     * not, flipping the switcher back one child. In every other case it returns false so the
     * caller can handle the back press itself, as the top bar's back arrow does with popSelf.
     */
    override fun handleBackPress(): Boolean {
        val swv = requireView().findViewById<ViewSwitcher>(R.id.phone_login_viewswitcher)
        val phoneWrapperVisible = swv.findViewById<ConstraintLayout>(R.id.phone_login_phone_wrapper).isVisible()
        var smsWrapperVisible = swv.findViewById<LinearLayoutCompat>(R.id.phone_login_sms_wrapper).isVisible()
        if (!phoneWrapperVisible && smsWrapperVisible) {
            swv.showPrevious()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to requireActivity(), so this view model is shared with the host activity and any
        // other fragment using the same provider, not recreated per fragment view.
        loginViewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        initViews()
        observeViewModel()
        // Set on every view creation; submitPhoneLogin sets the same value again and popSelf
        // changes it to 3 on leaving.
        LoginTypeState.bindMode = 2

        requireView().findViewById<TypeCompatEditTextView>(R.id.phone_login_input_phone_num)
                .apply {
                    focusAndShowKeyboard(this)
                }
        //反馈
        requireView().findViewById<TypeCompatTextView>(R.id.tv_login_failed_feedback)?.setOnClick {
            BasicConfig.getNotDestroyedTopFragmentActivity()?.also { activity ->
                AxisService.serviceLookup.getService(IFeedbackLogService::class.java)
                    ?.toFeedback(activity, 8)
            }
        }
    }

    private fun initViews() {
        initPhoneLoginViews()
        initSmsEnterViews()
        requireView().findViewById<AppPageTopBar>(R.id.phone_login_topbar).adjustStatusBar()
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("10018", "0004")
    }

    private fun initPhoneLoginViews() {
        requireView().findViewById<FlagCompatTextView>(R.id.phone_login_input_country_code).setOnClick {
            val intent = Intent(requireActivity(), CountrySelectActivity::class.java)
            // The request code 123 must match the check in onActivityResult, which is the only
            // path that applies a picked country.
            requireActivity().startActivityForResult(intent, 123)
        }
        requireView().findViewById<TypeCompatButton>(R.id.phone_login_continue).setOnClick {
            submitPhoneLogin()
        }
        requireView().findViewById<AppPageTopBar>(R.id.phone_login_topbar).getBackView()?.setOnClick {
            hideKeyboard()
            if (!handleBackPress()) {
                popSelf()
            }
        }
        // The continue button is only styled active when the number passes LoginValidator;
        // submitPhoneLogin checks the number again on its own, so an invalid number still reaches
        // the error toast rather than being blocked here.
        requireView().findViewById<TypeCompatEditTextView>(R.id.phone_login_input_phone_num).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val content = s.toString()
                val phoneValidate = LoginValidator.isValidPhone(content)
                requireView().findViewById<TypeCompatButton>(R.id.phone_login_continue).isActivated = phoneValidate
            }
        })
        requireView().findViewById<LoginPrivacyWidget>(R.id.phone_login_privacy).setWidgetCallback(object : LoginPrivacyWidget.Companion.WidgetCallback{
            override fun onCheckStatusChange(checked: Boolean) {

            }

            // Called back by the privacy widget to retry the same submission, which repeats every
            // check from the service check onward.
            override fun processGoOn() {
                submitPhoneLogin()
            }
        })
    }

    private fun initSmsEnterViews() {
        // The countdown counts down to a resend: above zero the tips line shows the remaining
        // value, for example 30 is passed as "30" into the login_sms_not_received format string,
        // and at zero or below the tips line hides and the resend link appears.
        loginViewModel?.getCountdown()?.observe(viewLifecycleOwner) {
            // 没收到短信 -> 再次发送短信
            if (it <= 0) {
                requireView().findViewById<TypeCompatTextView>(R.id.phone_login_not_receive_sms_tips).setGone()
                requireView().findViewById<TypeCompatTextView>(R.id.phone_login_not_receive_sms_resend).setVisible()
            } else {
                requireView().findViewById<TypeCompatTextView>(R.id.phone_login_not_receive_sms_tips).setVisible()
                requireView().findViewById<TypeCompatTextView>(R.id.phone_login_not_receive_sms_resend).setGone()
                requireView().findViewById<TypeCompatTextView>(R.id.phone_login_not_receive_sms_tips).text =
                    String.format(
                        AppContextHolder.getString(
                            com.dorvarex.velsanor.framework.R.string.login_sms_not_received
                        ),
                        "$it"
                    )
            }
        }
        // 跳转反馈页面
        requireView().findViewById<TypeCompatTextView>(R.id.phone_login_not_receive_sms_tips)?.setOnClick {
            AxisService.serviceLookup.getService(IFeedbackLogService::class.java)?.toFeedback(activity as Activity, 3)
        }
        // 重新发送验证码
        requireView().findViewById<TypeCompatTextView>(R.id.phone_login_not_receive_sms_resend)?.setOnClick {
            // Resend asks for a new code for the current number and reports an event; empty
            // strings stand in for a missing country code or calling code.
            loginViewModel?.requestVerificationCode(getPhoneNumber(true))
            val countryCode = loginViewModel?.getCountryInfo()?.code ?: ""
            val callingCode = loginViewModel?.getCountryInfo()?.callingCode ?: ""
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("10018", "0001", "2", countryCode, callingCode, "1")
        }
        // 输入验证码
        requireView().findViewById<PinEntryEditText>(R.id.phone_login_sms_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs on every edit of the code field, so login is attempted as soon as the text
            // first satisfies isValidSmsCode; partial codes do nothing.
            override fun afterTextChanged(s: Editable) {
                verifySmsCode("${s}")
            }
        })
    }

    /**
     * Observers are attached before loadLastLoginInfo is called, so the stored phone and country
     * it produces flow into fillPhoneNumber and updateCountryCode.
     */
    private fun observeViewModel() {
        loginViewModel?.getDialogVisible()?.observe(viewLifecycleOwner) {
            updatePrivacyStatus(it)
        }
        loginViewModel?.getLastPhone()?.observe(viewLifecycleOwner) {
            fillPhoneNumber(it)
        }
        loginViewModel?.getCountryLive()?.observe(viewLifecycleOwner) {
            updateCountryCode(it)
        }
        // 拉取用户上次登陆数据
        loginViewModel?.loadLastLoginInfo()
    }

    private fun isValidPhone(phoneNumber: String) = LoginValidator.isValidPhone(phoneNumber)

    /**
     * Focus and keyboard are deferred with post so they run after the view is attached and laid
     * out; the isAdded check skips the keyboard if the fragment was removed before the posted
     * runnable ran.
     */
    private fun focusAndShowKeyboard(targetView: EditText) {
        targetView.post {
            targetView.requestFocus()
            if (isAdded) {
                KeyboardUtil.showKeyboard(targetView)
            }
        }
    }

    /**
     * Checks run in a fixed order: bound service, then phone format, then privacy consent; each
     * failure returns before any code is requested or the page changes.
     */
    private fun submitPhoneLogin() {
        if (!loginViewModel?.isServiceBound().isTrueBoolean()) {
            (requireActivity() as LoginActivity).showServiceUnavailableDialog()
            Log2.info(TAG, "handleUserLogin service status ${ServiceBinder.getConnectStatus()}.")
            return
        }
        val phoneValidate = isValidPhone(getPhoneNumber(false))
        if (phoneValidate) {
            // The privacy policy box didn't checked
            if (!requireView().findViewById<LoginPrivacyWidget>(R.id.phone_login_privacy).checkPrivacyStatus(requireActivity())) {
                Log2.info(TAG, "privacy box didn't checked, ignored phone login action.")
                return
            }
            LoginTypeState.clientType = 3
            LoginTypeState.bindMode = 2
            // 发送短信验证码
            loginViewModel?.requestVerificationCode(getPhoneNumber(true))
            showSmsPage()
            //手机号登录上报
            val countryCode = loginViewModel?.getCountryInfo()?.code ?: ""
            val callingCode = loginViewModel?.getCountryInfo()?.callingCode ?: ""
            AxisService.serviceLookup.getService(IWellato::class.java)?.apply {
                sendEvent("10018", "0001", "1", countryCode, callingCode, "0")
            }

        } else {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.login_phone_error)
        }
    }

    private fun showSmsPage() {
        // Resetting before showNext means the SMS page appears already showing the full number
        // with any earlier code cleared.
        resetSmsInput()
        requireView().findViewById<ViewSwitcher>(R.id.phone_login_viewswitcher).showNext()


        // Focus is posted after the switch so the code field is the visible child when it requests
        // focus.
        requireView().findViewById<ViewSwitcher>(R.id.phone_login_viewswitcher).post {
            focusSmsInput()
        }

    }

    private fun focusSmsInput() {
        focusAndShowKeyboard(
                requireView().findViewById<PinEntryEditText>(R.id.phone_login_sms_et)
        )
    }

    private fun resetSmsInput() {
        // The text comes from the view model's getFullPhoneNumber, not from the input field.
        requireView().findViewById<TypeCompatTextView>(R.id.phone_login_phone_number_tips).text = loginViewModel?.getFullPhoneNumber()
        requireView().findViewById<PinEntryEditText>(R.id.phone_login_sms_et)?.text?.clear()
    }

    /**
     * The number sent with the code is re-read from the phone field at this moment.
     */
    private fun verifySmsCode(code: String) {
        if (LoginValidator.isValidSmsCode(code)) {
            loginViewModel?.loginWithSms(getPhoneNumber(false), code)
        }
    }

    private fun hideKeyboard() {
        // Uses the decor view's window token so the keyboard hides whichever view holds focus; if
        // the activity or its decor view is gone, nothing happens.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val v = activity?.window?.peekDecorView()
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    private fun popSelf() {
        // bindMode is set before the pop is queued, so it changes at once even if the pop waits.
        LoginTypeState.bindMode = 3
        // launchWhenResumed waits until the fragment is resumed before popping the back stack; a
        // host that is not a LoginActivity is skipped by the safe cast.
        lifecycleScope.launchWhenResumed {
            (activity as? LoginActivity)?.let { activity ->
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK answer to request 123 is applied; cancelled picks leave the current
        // country in place.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            handleCountryResult(data)
        }
    }

    private fun handleCountryResult(data: Intent?) {
        // A result without the "result" bundle is ignored; missing code or calling number inside
        // it become empty strings before being recorded and shown.
        val resultBundle = data?.getBundleExtra("result") ?: return
        val countryCode = resultBundle.getString("country_code") ?: ""
        val callingNumber = resultBundle.getString("country_calling_num") ?: ""
        loginViewModel?.recordLoginCountry(countryCode, callingNumber)

        // Applies the same flag-only display as updateCountryCode, with the calling code appended
        // after a plus sign.
        requireView().findViewById<FlagCompatTextView>(R.id.phone_login_input_country_code).also {
            it.displayMode(FlagCompatTextView.Companion.DisplayMode.FLAG_ONLY)
            it.countryCode(countryCode)
            it.appendContent("+$callingNumber")
        }
        // 国家码切换事件
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("10018", "0003", countryCode)
    }

    /**
     * Returns the phone field's current text as typed.
     */
    private fun getPhoneNumber(addCountryCode: Boolean?): String {
        val phoneNumber = requireView().findViewById<TypeCompatEditTextView>(R.id.phone_login_input_phone_num).text.toString()
        addCountryCode.isTrueBoolean()
        return phoneNumber
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the flag for the country code followed by its calling code, for example a calling code
     * of 44 is shown as "+44".
     */
    private fun updateCountryCode(countryInfo: CountryHelper.CountryInfo) {
        requireView().findViewById<FlagCompatTextView>(R.id.phone_login_input_country_code).also {
            it.displayMode(FlagCompatTextView.Companion.DisplayMode.FLAG_ONLY)
            it.countryCode(countryInfo.code)
            it.appendContent("+${countryInfo.callingCode}")
        }
    }

    /**
     * Only a number that passes isValidPhone is prefilled; the field then takes focus with the
     * cursor placed after the last digit.
     */
    private fun fillPhoneNumber(phoneNum: String) {
        if (isValidPhone(phoneNum)) {
            requireView().findViewById<TypeCompatEditTextView>(R.id.phone_login_input_phone_num).also {
                it.setText(phoneNum)
                it.requestFocus()
                it.setSelection(phoneNum.length)
            }
        }

    }

    /**
     * Pushes the view model's privacy flag into the privacy widget, so the check box follows the
     * view model's state.
     */
    private fun updatePrivacyStatus(checked: Boolean) {
        requireView().findViewById<LoginPrivacyWidget>(R.id.phone_login_privacy).updatePrivacyCheckStatus(checked)
    }

}
