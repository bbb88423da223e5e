/*
 * Shows three message-notification toggles (sound, vibration and in-app reminder) whose states are
 * kept in CommonPref, plus a row that opens the system notification settings. onCreate restores
 * the switch states in initView first and only then attaches listeners, so restoring saved values
 * never runs the change handlers. Each toggle handler writes the new value to CommonPref, calls
 * MsgNotifyCenter.loadSwitches(), and sends an analytics event with "1" for on and "2" for off.
 * The reminder row and its label are hidden unless remote config enables the feature for the
 * current user's gender.
 */
package com.dorvarex.velsanor.personal.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import app.auth.AccountManager
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.commonresource.widget.CommonTitleBar
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.NotificationPermissionUtil as NotificationSettingUtil
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.config.MessageRemindConfig
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.util.MsgNotifyCenter
import service.ServiceLocator
import com.dorvarex.velsanor.framework.util.CommonPref
import tv.athena.util.infix.setOnClick

class MsgNotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_notification)

        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setLightMode(this)

        initView()
        addListeners()
    }

    private fun addListeners() {
        // The back action in the title bar only closes the screen and changes no setting.
        findViewById<CommonTitleBar>(R.id.v_title_bar).leftAction {
            finish()
        }
        (findViewById(R.id.voice_switch) as Switch?)?.let {
            it.setOnCheckedChangeListener { button, checked ->
                onVoiceSwitchChanged(button, checked)
            }
        }
        (findViewById(R.id.vibrator_switch) as Switch?)?.let {
            it.setOnCheckedChangeListener { button, checked ->
                onVibratorSwitchChanged(button, checked)
            }
        }
        (findViewById(R.id.remind_switch) as Switch?)?.let {
            it.setOnCheckedChangeListener { button, checked ->
                onRemindSwitchChanged(button, checked)
            }
        }
        (findViewById(R.id.ll_notification_manager) as LinearLayout?)?.let {
            // Opening the system notification settings also reports a click event, and nothing is
            // stored locally.
            it.setOnClick {
                NotificationSettingUtil.openNotificationSettings(this)
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30802", "0001", "")
            }
        }
    }

    private fun onVoiceSwitchChanged(button: CompoundButton?, checked: Boolean) {
        (findViewById(R.id.voice_switch) as Switch?)?.isChecked = checked
        // The value is written before loadSwitches is called, so any read of CommonPref during
        // that call already sees the new state.
        CommonPref.instance().putBoolean(PREF_NAME_VOICE, checked)
        MsgNotifyCenter.loadSwitches()
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30802", "0002", if (checked) "1" else "2")
    }

    private fun onVibratorSwitchChanged(button: CompoundButton?, checked: Boolean) {
        (findViewById(R.id.vibrator_switch) as Switch?)?.isChecked = checked
        CommonPref.instance().putBoolean(PREF_NAME_VIBRATOR, checked)
        MsgNotifyCenter.loadSwitches()
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30802", "0003", if (checked) "1" else "2")
    }

    companion object {
        /**
         * The voice and vibrator keys are shared across accounts, while the reminder key gets the
         * logged-in user id appended by getRemindSwitchKey.
         */
        private const val PREF_NAME_VOICE = "pref_voice_switch_checked"
        private const val PREF_NAME_VIBRATOR = "pref_vibrator_switch_checked"
        private const val PREF_NAME_REMIND = "pref_message_remind_switch_checked"
        /**
         * Every toggle defaults to on when nothing has been saved yet for its key.
         */
        private const val DEF_VOICE = true
        private const val DEF_VIBRATOR = true
        private const val DEF_REMIND = true

        /**
         * Builds a per-account key by appending the logged-in user id, so with user id 42 it
         * yields "pref_message_remind_switch_checked42" and each account keeps its own reminder
         * state.
         */
        fun getRemindSwitchKey(): String {
            return String.format(
                "%s%d",
                PREF_NAME_REMIND,
                AccountManager.getLoggedInUserId()
            )
        }
    }

    private fun onRemindSwitchChanged(button: CompoundButton?, checked: Boolean) {
        (findViewById(R.id.remind_switch) as Switch?)?.isChecked = checked
        // Uses the per-user key, so the change applies only to the currently logged-in account.
        CommonPref.instance().putBoolean(getRemindSwitchKey(), checked)
        MsgNotifyCenter.loadSwitches()
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent("514026", "0001", if (checked) "1" else "2")
    }

    fun initView() {
        (findViewById(R.id.voice_switch) as Switch?)?.apply {
            isChecked = CommonPref.instance()
                .getBoolean(PREF_NAME_VOICE, DEF_VOICE)
        }
        (findViewById(R.id.remind_switch) as Switch?)?.apply {
            isChecked = CommonPref.instance()
                .getBoolean(getRemindSwitchKey(), DEF_REMIND)
        }
        (findViewById(R.id.vibrator_switch) as Switch?)?.apply {
            isChecked = CommonPref.instance()
                .getBoolean(PREF_NAME_VIBRATOR, DEF_VIBRATOR)
        }

        // The remote reminder config may be null, and the safe calls below pass that null on to
        // isTrue.
        val messageRemind =
            AppConfigV2.getObject(
                AppConfigKey.APP_INNER_IM_FLOAT_MESSAGE,
                MessageRemindConfig::class.java
            )

        val getIsMale = isCurrentUserMale()

        /**
         * 通知配置-消息提醒功能
         * 风控的配置开关为true：显示入口，否则：隐藏入口，
         * 运营配置的开关为true：显示入口，否则：隐藏入口
         */
        val currentInnerImRemindSwitch =
            if (getIsMale) {
                !(
                    messageRemind?.switch.isTrue() &&
                        messageRemind?.maleSwitch.isTrue()
                    )
            } else {
                !(
                    messageRemind?.switch.isTrue() &&
                        messageRemind?.femaleSwitch.isTrue()
                    )
            }
        // This branch only hides views, and the stored reminder preference is still read above
        // whether or not the row is shown.
        if (currentInnerImRemindSwitch) {
            findViewById<TypeCompatTextView>(R.id.tv_remind)?.apply {
                setGone(this)
            }
            findViewById<LinearLayout>(R.id.ll_remind)?.apply {
                setGone(this)
            }
        }
    }
}
