/*
 * Shows a one-key protection toggle whose initial state comes from CommonSwitchRepository. Each
 * change is passed to OneKeyProtectViewModel and reported as an analytics event. The explanation
 * text is built from a remote config template. onCreate obtains the view model before it attaches
 * the switch listener.
 */
package com.dorvarex.velsanor.personal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewmodel.OneKeyProtectViewModel
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import service.ServiceLocator

class OneKeyProtectSettingActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OneKeyProtectSettingActivity::class.java))
        }
    }

    var viewModel: OneKeyProtectViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_protect_setting)
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            onBackClick(it)
        }
        viewModel = ViewModelProviders.of(this).get(OneKeyProtectViewModel::class.java)
        // The checked state is set before the listener is attached on the next line, so the
        // initial state triggers neither updateProtectionStatus nor an event.
        findViewById<Switch>(R.id.protect_switch).isChecked = CommonSwitchRepository.imAutoTranslationOpen
        findViewById<Switch>(R.id.protect_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            onProtectSwitchChanged(buttonView, isChecked)
        }
        // The config stores line breaks as a backslash followed by n, and these become real
        // newlines before String.format inserts CommonSwitchRepository.intimacy. For example,
        // "Level %s\\nOn" with intimacy 10 becomes "Level 10" with "On" on the next line. A
        // specifier that does not match makes format throw.
        val content =
            AppConfigV2.getString3(AppConfigKey.ONE_KEY_PROTECT_CONFIG)
                .replace("\\n", "\n")
                .format(CommonSwitchRepository.intimacy)
        findViewById<TypeCompatTextView>(R.id.tv_content).text = content
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    private fun onProtectSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // viewModel is already assigned in onCreate before this listener can fire.
        viewModel?.updateProtectionStatus(isChecked)
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "517020",
            "0001",
            if (isChecked) "1" else "2"
        )
    }
}
