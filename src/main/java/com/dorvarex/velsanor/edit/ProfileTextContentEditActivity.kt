/*
 * A single screen edits either the current user's nickname or their about-me text, depending on
 * the "start_type" extra set by start(). initViews() loads the current value from IUserService,
 * records it in originText, and sets up a length limit and live counter. save() checks the
 * network, skips the request when the text is unchanged, validates the input and writes it into
 * the user info. It then calls submitUpdate(), which sends it through ProfileEditViewModel behind
 * a loading dialog. On failure the cached user info is reset to originText; on success the screen
 * closes.
 */
package com.dorvarex.velsanor.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import app.log2.Log2
import service.AxisService
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import tv.athena.util.common.KeyboardUtils

class ProfileTextContentEditActivity : BaseActivity() {

    /**
     * Only the name string of each constant is passed in the intent, and every branch compares
     * against .name, so renaming a constant changes the extra value the screen matches on.
     */
    enum class StartType { NICKNAME, ABOUT_ME }

    companion object {
        /**
         * Any string works as "from"; submitUpdate() turns it into the source code for the save
         * request.
         */
        fun start(activity: Activity, type: StartType, from: String) {
            val intent = Intent(activity, ProfileTextContentEditActivity::class.java)
            intent.putExtra("start_type", type.name)
            intent.putExtra("from", from)
            activity.startActivity(intent)
        }
    }

    /**
     * Created on first access without synchronisation, so it must only be read from the main
     * thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }
    /**
     * This is the text shown when the screen opened. save() compares against it to skip unchanged
     * edits, and a failed save restores it into the cached user info.
     */
    private var originText: String = ""
    private var userInfo: VelsanorUser.UserInfo? = null

    /**
     * This returns the snapshot last fetched by initViews() or save(), not a fresh read from the
     * service.
     */
    fun getUserInfo(): VelsanorUser.UserInfo? = userInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_text_content_edit)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setDarkStatusIcon(this)
        initViews()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(::onBackClick)
        // This runs after initViews() so that focus and the always-visible keyboard land on an
        // input that already holds its text and cursor position.
        focusContentInput()
        findViewById<TypeCompatTextView>(R.id.tv_save)?.setOnClick { save() }

        // 底部提示，取自配置，解析换行符
        val tips = AppConfigV2.getString3(AppConfigKey.EDIT_NICKNAME_BOTTOM_TIPS)
        findViewById<TypeCompatTextView>(R.id.tv_bottom_tips).text = tips.replace("\\n", "\n")
    }

    private fun onBackClick(view: View?) {
        Log2.info("ProfileTextContentEditActivity", "iv_back clicked")
        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.et_content))
        finish()
    }

    /**
     * The order of steps is: network check, re-read the user info, unchanged check, empty or blank
     * check, then submit. A missing or unknown "start_type" passes the unchanged check and then
     * does nothing.
     */
    private fun save() {
        if (!NetworkUtils.isNetworkConnected(AppContext.context)) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        // The user info is re-read here so that the edit is applied to the current service object
        // rather than the snapshot taken when the screen opened.
        userInfo = AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()
        val updateContent = findViewById<EditText>(R.id.et_content).text.toString()
        // If nothing was edited, the screen closes without a request or a toast.
        if (originText == updateContent) {
            Log2.debug("ProfileTextContentEditActivity", "originText == updateContent,not to save")
            finish()
            return
        }
        when (intent.getStringExtra("start_type")) {
            StartType.NICKNAME.name -> {
                when {
                    // An empty string ("") gets the "null" message, while text made only of
                    // whitespace ("   ") fails isBlank and gets the all-space message instead.
                    updateContent.isEmpty() -> {
                        ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_nickname_null))
                        return
                    }
                    updateContent.isBlank() -> {
                        ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_nickname_tips_allspace))
                        return
                    }
                    else -> {
                        // If no current user info is available, nothing is submitted and the
                        // screen stays open without any message.
                        userInfo?.let { userInfo ->
                            if (userInfo.nickName != updateContent) {
                                // The event is reported only when the new name differs from the
                                // stored nickname, which may differ from originText if the user
                                // info changed after the screen opened.
                                AxisService.getService(IWellato::class.java)?.sendEvent("20203", "0005", "2")
                            }
                            // The change is written into the user info before the request, so if
                            // the save fails it must be rolled back in onDataNotAvailable.
                            userInfo.nickName = updateContent
                            submitUpdate("2", ProfileEditViewModel.keyNickName)
                        }
                    }
                }
            }
            StartType.ABOUT_ME.name -> {
                when {
                    updateContent.isEmpty() -> {
                        ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_aboutme_null))
                        return
                    }
                    updateContent.isBlank() -> {
                        ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_aboutme_tips_allspace))
                        return
                    }
                    else -> {
                        // Unlike the nickname branch, no event is reported here.
                        userInfo?.let { userInfo ->
                            userInfo.aboutMe = updateContent
                            submitUpdate("8", ProfileEditViewModel.keyAboutMe)
                        }
                    }
                }
            }
        }
    }

    private fun focusContentInput() {
        findViewById<EditText>(R.id.et_content).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_content).requestFocus()
        // The keyboard is forced open as the screen appears, so typing can begin immediately.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private fun initViews() {
        userInfo = AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()
        // The string always parses, so charLimit starts at 15; a missing or unknown "start_type"
        // keeps that limit.
        var charLimit = "15".toIntOrNull() ?: 10
        when (intent.getStringExtra("start_type")) {
            StartType.NICKNAME.name -> {
                findViewById<EditText>(R.id.et_content).setText(userInfo?.nickName)
                findViewById<TypeCompatTextView>(R.id.tv_title).text = getString(com.dorvarex.velsanor.framework.R.string.profile_nickname_edit)
                // The nickname limit is also 15, and that value is put into the rule text shown in
                // tv_length_tip.
                charLimit = "15".toInt()
                findViewById<TypeCompatTextView>(R.id.tv_length_tip).text = getString(com.dorvarex.velsanor.framework.R.string.nickname_len_rules, charLimit.toString())
                findViewById<EditText>(R.id.et_content).hint = getString(com.dorvarex.velsanor.framework.R.string.a_unique_signature_makes_it_easier)

            }
            StartType.ABOUT_ME.name -> {
                // Existing about-me text is prefilled only when it is non-empty; a null value
                // leaves the input empty.
                userInfo?.aboutMe?.let {
                    if (it.isEmpty()) {
                        findViewById<EditText>(R.id.et_content).hint = getString(com.dorvarex.velsanor.framework.R.string.profile_aboutme_null)
                    } else {
                        findViewById<EditText>(R.id.et_content).setText(getUserInfo()?.aboutMe)
                    }
                }
                findViewById<TypeCompatTextView>(R.id.tv_title).text = getString(com.dorvarex.velsanor.framework.R.string.profile_aboutme)
                findViewById<TypeCompatTextView>(R.id.tv_length_tip).text = getString(com.dorvarex.velsanor.framework.R.string.profile_aboutme_length)
                charLimit = 140
                findViewById<EditText>(R.id.et_content).hint = getString(com.dorvarex.velsanor.framework.R.string.a_unique_signature_makes_it_easier)

            }
        }
        // The original text is captured after prefilling and before the filter and listener are
        // attached, so it matches exactly what the user first sees.
        originText = findViewById<EditText>(R.id.et_content).text.toString()
        // The filter is applied after setText, so prefilled text longer than the limit is not cut
        // and can show a count such as 20/15.
        findViewById<EditText>(R.id.et_content).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(charLimit))
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text.length)
        // The counter is drawn once for the prefilled text, because the watcher below only fires
        // on later edits.
        updateLengthCounter(charLimit)
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter refreshes after every change, including changes that the length
                // filter has trimmed.
                updateLengthCounter(charLimit)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<EditText>(R.id.et_content).setOnEditorActionListener(::onEditorAction)
    }

    // 更新字数统计显示
    private fun updateLengthCounter(limit: Int) {
        // 达到上限时改变样式
        findViewById<EditText>(R.id.et_content).text.length.let { length ->
            if (length >= limit) {
                findViewById<TypeCompatTextView>(R.id.tv_content_length).setTextColor(ContextCompat.getColor(this, com.dorvarex.velsanor.commonresource.R.color.text_37_ff5e8f))
                findViewById<TypeCompatTextView>(R.id.tv_length_tip).visibility = View.VISIBLE
            } else {
                findViewById<TypeCompatTextView>(R.id.tv_content_length).setTextColor(ContextCompat.getColor(this, com.dorvarex.velsanor.commonresource.R.color.text_2_bbbbbb))
                findViewById<TypeCompatTextView>(R.id.tv_length_tip).visibility = View.GONE
            }
        }
        // 设置文字
        findViewById<TypeCompatTextView>(R.id.tv_content_length).text = String.format("%d/%d", findViewById<EditText>(R.id.et_content).text.length, limit)
    }

    /**
     * Returning true consumes every editor action, so no action other than DONE has any effect;
     * DONE only hides the keyboard and does not save.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.et_content))
            else -> {}
        }
        return true
    }

    /**
     * The first back press only closes an open keyboard; a later press with the keyboard hidden
     * closes the screen without saving.
     */
    override fun onBackPressed() {
        Log2.info("ProfileTextContentEditActivity", "onBackPressed")
        if (KeyboardUtils.isKeyboardShown(this)) {
            KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.et_content))
        } else {
            finish()
        }
    }

    private fun submitUpdate(type: String, value: String) {
        // A missing "from" extra becomes "2", "im" is mapped to "4", and any other value is sent
        // unchanged.
        var from = intent?.getStringExtra("from") ?: "2"
        if (from == "im") from = "4"
        LoadingDialogUtils.showLoadingDialog2(this)
        viewModel.saveUserInfo(type, from, value, object : IDataCallback<VelsanorUser.UserInfo> {
            // Whatever the code, the field that was changed in save() is set back to originText on
            // the current user info, and the screen stays open for another attempt.
            override fun onDataNotAvailable(code: Int, desc: String) {
                when (intent.getStringExtra("start_type")) {
                    StartType.NICKNAME.name -> {
                        AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.apply {
                            nickName = originText
                        }
                    }
                    StartType.ABOUT_ME.name -> {
                        AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.apply {
                            aboutMe = originText
                        }
                    }
                }
                LoadingDialogUtils.dismissLoadingDialog2(this@ProfileTextContentEditActivity)
            }

            // On success the keyboard is hidden and the screen is finished before the loading
            // dialog is dismissed, and the result itself is not used.
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                KeyboardUtils.hideKeyboard(this@ProfileTextContentEditActivity)
                finish()
                LoadingDialogUtils.dismissLoadingDialog2(this@ProfileTextContentEditActivity)
            }
        })
    }
}
