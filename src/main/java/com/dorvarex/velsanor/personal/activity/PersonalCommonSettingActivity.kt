/*
 * Shows a screen of on/off settings backed by CommonSwitchRepository and a view model, and sends
 * the user's toggles back through that view model. onCreate wires three LiveData streams and
 * starts loading. The list of SwitchItem rows is built in loadSettingItems right away, and again
 * each time the general-switch stream emits, after which the loading indicator is hidden. A toggle
 * enters through onSwitchChanged: turning a row on goes straight to the view model, while turning
 * an enabled row off first opens a confirmation dialog whose answer either commits the change or
 * flips the row back. Results from the view model return through onSwitchResult and
 * onSwitchOpenUpdated, which update rows in place via refreshItem.
 */
package com.dorvarex.velsanor.personal.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import app.mine.SwitchItem
import app.vip2.isCurrentUserMale
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.commonresource.widget.CommonTitleBar
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.personal.adapter.PersonalCommonSettingAdapter
import com.dorvarex.velsanor.personal.bean.MatchmakerTextBean
import com.dorvarex.velsanor.personal.bean.SwitchBizType
import com.dorvarex.velsanor.personal.viewmodel.PersonalCommonSettingViewModel
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import service.ServiceLocator

class PersonalCommonSettingActivity: BaseActivity(){

    private var viewModel: PersonalCommonSettingViewModel? = null

    private val mAdapter = PersonalCommonSettingAdapter(mutableListOf())
    /**
     * Rows in display order; the adapter is handed this same list, so refreshItem's index lookup
     * depends on it matching what the adapter shows.
     */
    private val dataList = mutableListOf<SwitchItem>()
    /**
     * Passed as the payload to notifyItemChanged so a single changed row can be rebound partially
     * instead of fully.
     */
    private val changePayload = 1

    private val TAG = "PersonalCommonSettingActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_common_setting)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setLightMode(this)
        viewModel = ViewModelProvider(this).get(PersonalCommonSettingViewModel::class.java)
        viewModel?.getSwitchLiveData()?.observe(this){ onSwitchResult(it) }
        viewModel?.getPersonalityLiveData()?.observe(this) { onSwitchOpenUpdated(it) }
        // Loading stays visible until onDataChanged schedules postRefresh, one second after the
        // general switches arrive.
        showLoading()
        viewModel?.getGeneralSwitchLiveData()?.observe(this){ onDataChanged(it)}
        findViewById<CommonTitleBar>(R.id.v_title_bar).leftAction { finish() }
        findViewById<RecyclerView>(R.id.rv_common_setting).apply {
            layoutManager = LinearLayoutManager(this@PersonalCommonSettingActivity)
            adapter = mAdapter
        }

        mAdapter.run {
            setOnItemChildClickListener { adapter, view, position ->
                onSettingItemClick(adapter, view, position)
            }
            setSwitchCheckedChangeListener { buttonView, isChecked ->
                onSwitchChanged(buttonView, isChecked)
            }
            setNewData(dataList)
            emptyView = TextView(this@PersonalCommonSettingActivity).apply {
                text = getString(FrameworkR.string.no_data_now)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                gravity = Gravity.CENTER
            }
        }

        // Falls back to 0 when the extra is absent, matching the key that start() stores under
        // PARAM_FROM.
        val from = intent?.getIntExtra("from", 0) ?: 0
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("57006", "0001", from.toString())
        viewModel?.loadGeneralSwitches()
        // Builds the rows from locally stored switch values immediately; they are rebuilt once
        // more when the general-switch LiveData emits.
        loadSettingItems()
    }

    private fun loadSettingItems() {
        // The adapter was given dataList itself, so it is first pointed at an empty list before
        // dataList is cleared and refilled; without the clear, each rebuild would append duplicate
        // rows.
        if (dataList.isNotEmpty()) {
            mAdapter.setNewData(ArrayList())
            dataList.clear()
        }

        // ITEM 1
        SwitchItem().apply {
            checked = CommonSwitchRepository.personalityRecommend
            bizType = SwitchBizType.PERSONALITY_RECOMMEND
            desc = getString(FrameworkR.string.personality_recommend_maker_content)
            name = getString(FrameworkR.string.personality_recommend_maker_title)
            tag = getString(FrameworkR.string.personality_recommend_maker_warn_title)
            hint = getString(FrameworkR.string.personality_recommend_maker_warn_content)
            summary = getString(FrameworkR.string.personality_recommend_maker_warn_confirm)
            visible = true
            dataList.add(this)
        }

        // ITEM 2
        SwitchItem().apply {
            checked = CommonSwitchRepository.autoSayHiSendHello
            bizType = SwitchBizType.MATCHMAKER_SEND
            desc = getString(FrameworkR.string.personal_match_maker_send_content)
            name = getString(FrameworkR.string.personal_match_maker_send_title)
            tag = getString(FrameworkR.string.personal_match_maker_send_warn_title)
            hint = getString(FrameworkR.string.personal_match_maker_send_warn_content)
            summary = getString(FrameworkR.string.personal_match_maker_send_warn_confirm)
            visible = true
            dataList.add(this)
        }

        // ITEM 3
        SwitchItem().apply {
            checked = CommonSwitchRepository.autoSayHiReceiveHello
            bizType = SwitchBizType.MATCHMAKER_RECEIVE
            desc = getString(FrameworkR.string.personal_match_maker_receive_content)
            name = getString(FrameworkR.string.personal_match_maker_receive_title)
            tag = getString(FrameworkR.string.personal_match_maker_receive_warn_title)
            hint = getString(FrameworkR.string.personal_match_maker_receive_warn_content)
            summary = getString(FrameworkR.string.personal_match_maker_receive_warn_confirm)
            visible = true
            dataList.add(this)
        }

        // ITEM 4
        AppConfigV2.getObject( AppConfigKey.COMMON_SETTING_MATCHMAKER_TEXT, MatchmakerTextBean::class.java)?.run {
            SwitchItem().apply {
                bizType = SwitchBizType.MATCHMAKER_TEXT
                desc = if (isCurrentUserMale()) male_matchmaker_text else female_matchmaker_text

                dataList.add(this)
            }
        }

        mAdapter.setNewData(dataList)
        Log2.info(TAG, "mDataListSize:${dataList.size}")
    }

    private fun showConfirmDialog(bean: SwitchItem,
                                  onLeftClick: (dialog: CommonDoubleRoundDialog) -> Unit,
                                  onRightClick: (dialog: CommonDoubleRoundDialog) -> Unit,
                                  onCancel: (dialog: CommonDoubleRoundDialog) -> Unit) {
        // The caller routes the dialog's left, right and cancel actions to onConfirmResult.
        CommonDoubleRoundDialog.create(bean.tag, bean.hint, btnRightContent = bean.summary).let {
            it.leftClickListener = onLeftClick
            it.rightClickListener = onRightClick
            it.cancelCallback = onCancel
            it.show(this@PersonalCommonSettingActivity)
        }
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("57007", "0001")
    }

    /**
     * Commits when the answer matches bean.visible, otherwise undoes the toggle. For a row with
     * visible = true: the left button passes true and commits the off state; the right button
     * passes false and the row flips back on; cancel passes !visible = false and also flips it
     * back. Only the last event argument differs between the two branches.
     */
    private fun onConfirmResult(isConfirmed: Boolean, bean: SwitchItem, dialog: CommonDoubleRoundDialog) {
        if (isConfirmed == bean.visible) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("57007", "0002", "2")
            viewModel?.onSwitchChanged(bean)
        } else {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("57007", "0002", "1")
            bean.checked = !bean.checked
            refreshItem(bean)
        }
    }

    private fun refreshItem(bean: SwitchItem) {
        // indexOf relies on SwitchItem equality; -1 (a row no longer listed, for example after a
        // rebuild) or an index beyond the adapter's count falls back to a full
        // notifyDataSetChanged.
        val bindingAdapterPosition = dataList.indexOf(bean)
        if (bindingAdapterPosition >= 0 && mAdapter.itemCount > bindingAdapterPosition) {
            mAdapter.notifyItemChanged(bindingAdapterPosition, changePayload)
        } else {
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun onSettingItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // Toggles the model and the row's Switch widget directly; the adapter itself is not
        // notified here.
        val item = mAdapter.getItem(position)
        if (item is SwitchItem) {
            item.checked = !item.checked
            v.findViewById<Switch>(R.id.setting_switch).isChecked = item.checked
        }
    }

    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The row's SwitchItem is read from the button's tag, so the adapter has to set that tag
        // on each switch for this cast to succeed.
        val bean = buttonView.tag as SwitchItem
        bean.checked = isChecked
        // Returns early when the view model reports the new state as already synced, so a toggle
        // that only brings the row back in line with that state is not sent again and does not
        // open the dialog.
        if (viewModel?.isSwitchStateSynced(bean).isTrue) {
            return
        }

        if (bean.checked) {
            viewModel?.onSwitchChanged(bean)
        } else {
            // Only rows with enabled set ask for confirmation before turning off; other rows
            // commit immediately, the same way a turn-on does.
            if (bean.enabled) {
                showConfirmDialog(bean, { onConfirmResult(true, bean, it) }, { onConfirmResult(false, bean, it) }) {
                    onConfirmResult(!bean.visible, bean, it)
                }
            } else {
                viewModel?.onSwitchChanged(bean)
            }
        }
    }

    /**
     * 个性化推荐关闭后，默认关闭其他两个开关显示
     */
    private fun onSwitchOpenUpdated(it: SwitchItem) {
        Log2.info(TAG, "personalCommonSucLiveData switchOpen ${it.checked}")
        if (!it.checked) {
            // Matches the two matchmaker rows by bizType and changes them only locally; nothing is
            // sent to the view model here.
            mAdapter.data.forEach {
                val bizType = (it as? SwitchItem)?.bizType
                if (bizType == SwitchBizType.MATCHMAKER_SEND
                    || bizType == SwitchBizType.MATCHMAKER_RECEIVE) {
                    (it as SwitchItem).checked = false
                    refreshItem(it)
                }
            }
        }
    }

    private fun onSwitchResult(it: SwitchItem) {
        Log2.info(TAG, "result: switchBizType: ${it.bizType} open:${it.checked}")
        // Rebinds the row reported by the view model; if that row is not in dataList, refreshItem
        // redraws the whole list.
        refreshItem(it)
    }

    private fun onDataChanged(success: Boolean?) {
        // Rebuilds every row from CommonSwitchRepository, so the rows pick up whatever the
        // repository holds at this point; the success value is not consulted.
        loadSettingItems()
        // The delay is posted on the RecyclerView, so hiding the loading indicator waits one
        // second after the rebuild.
        findViewById<RecyclerView>(R.id.rv_common_setting)?.postDelayed({ postRefresh() }, 1000)
    }

    private fun postRefresh() {
        hideLoading()
    }



    companion object {
        /**
         * The same key that onCreate reads with a default of 0.
         */
        private const val PARAM_FROM = "from"
        // 外部跳转
        fun start(context: Context, from: Int) {
            val intent = Intent(context, PersonalCommonSettingActivity::class.java)
            intent.putExtra(PARAM_FROM, from)
            context.startActivity(intent)
        }
    }
}
