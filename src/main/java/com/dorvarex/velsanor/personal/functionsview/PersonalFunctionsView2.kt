/*
 * Shows the personal tab's first-screen functions: three fixed rows (feedback, customer service,
 * setting) and a three-column grid of CommonItem entries from FlavorDiffConfigUtil, minus those
 * three ids. init() must run first to fill data, because refresh() does nothing while data is
 * empty. Each upData method changes the visible flag of one matching item in place and then
 * republishes the list. updateFunctionAdapter hands the adapter only the visible CommonItems. All
 * clicks go through the listener's safe call, so clicks made before setFunctionsClickListen are
 * dropped.
 */
package com.dorvarex.velsanor.personal.functionsview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mine.CommonItem
import app.mine.MissionItem
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.impl.MeFunction
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewholder.MeFunctionGridViewHolder

/**
 * 个人tab的首屏功能列表
 */
class PersonalFunctionsView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), IPersonalFunctionsView {

    /** 功能列表条目点击监听器 */
    private var personalFunctionsViewClickListen: IPersonalFunctionsViewClickListen? = null
    /** 列表数据(CommonItem或者MissionItem) */
    private var data = arrayListOf<DifferData>()

    /** 需要移除的功能列表 */
    private var filterData = arrayListOf(
        MeFunction.SETTING.value,
        MeFunction.CUSTOMER_SERVICE.value,
        MeFunction.FEEDBACK.value
    )

    /**
     * Created lazily on first access in the init block, which attaches it to the RecyclerView and
     * registers the item click handler.
     */
    private val functionAdapter by lazy {
        SimplePagingAdapter(MeFunctionGridViewHolder())
    }

    init {
        // With attachToRoot set to true, the returned view is this FrameLayout itself, so the
        // lookups below search its inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_profile_function_2, this, true)
        /** 反馈*/
        view.findViewById<LinearLayout>(R.id.ll_feedback).setOnClickWithNetworkCheck {
            personalFunctionsViewClickListen?.click(MeFunction.FEEDBACK)
        }

        /** 客服*/
        view.findViewById<LinearLayout>(R.id.ll_customer_service).setOnClickWithNetworkCheck {
            personalFunctionsViewClickListen?.click(MeFunction.CUSTOMER_SERVICE)
        }

        /** 设置*/
        view.findViewById<LinearLayout>(R.id.ll_setting).setOnClickWithNetworkCheck {
            personalFunctionsViewClickListen?.click(MeFunction.SETTING)
        }

        /** 功能*/
        view.findViewById<RecyclerView>(R.id.rv_function).apply {
            // Three columns filled row by row, so seven visible items lay out as rows of 3, 3 and
            // 1.
            val gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
            adapter = functionAdapter
            layoutManager = gridLayoutManager
        }
        functionAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItemAt(position)
            if (item is CommonItem) {
                // Maps the item id back to a MeFunction by value; an id with no matching enum
                // constant ends the click silently.
                val toType = MeFunction.values().firstOrNull { it.value == item.id } ?: return@setOnItemClickListener
                personalFunctionsViewClickListen?.click(toType)
            } else if (item is MissionItem) {
                // Any MissionItem opens TASK_CENTER, whatever its id.
                personalFunctionsViewClickListen?.click(MeFunction.TASK_CENTER)
            }
        }
    }

    override fun init() {
        // Keeps only CommonItem entries whose id is not in filterData, so the three fixed rows
        // never appear in the grid as well.
        data = FlavorDiffConfigUtil.getMeFunctionData().filter { it is CommonItem && !filterData.contains(it.id)
        }.toMutableList() as ArrayList<DifferData>
        updateFunctionAdapter()
    }

    override fun setFunctionsClickListen(listen: IPersonalFunctionsViewClickListen) {
        personalFunctionsViewClickListen = listen
    }

    /** 刷新个人Tab配置 */
    override fun refresh() {
        // Returns while data is empty, so a call made before init(), or after every item was
        // filtered out, leaves the list unchanged.
        if (data.size == 0) return
        data = FlavorDiffConfigUtil.getMeFunctionData().filter { it is CommonItem && !filterData.contains(it.id)
        }.toMutableList() as ArrayList<DifferData>
        updateFunctionAdapter()
    }

    override fun upDataDashboard(item: PersonTabConfig.JumpItem) {
        // Only the first matching item is changed; if none matches, the adapter is not updated.
        val dashboard = data.firstOrNull {
            it is CommonItem && it.id == MeFunction.MY_DASHBOARD.value
        }
        if(dashboard is CommonItem){
            // TextUtils.isEmpty is true for null or "", so a dashboard item without a jump URL is
            // hidden.
            dashboard.visible = !TextUtils.isEmpty(item.jumpUrl)
            updateFunctionAdapter()
        }
    }

    /**
     * 处理个人tab列表显隐
     */
    override fun upDataGuild(item: PersonTabConfig.JumpItem) {
        val guild = data.firstOrNull {
            it is CommonItem && it.id == MeFunction.GUILD.value
        }
        if(guild is CommonItem){
            // Same rule as the dashboard: the guild item shows only when jumpUrl is non-empty.
            guild.visible = !TextUtils.isEmpty(item.jumpUrl)
            updateFunctionAdapter()
        }
    }

    /** 更新邀请好友的显隐*/
    override fun upDataInvite(isVisible: Boolean) {
        val invite = data.firstOrNull {
            it is CommonItem && it.id == MeFunction.INVITE_FRIENDS.value
        }
        if(invite is CommonItem){
            // The flag stays on the item in data, so a later call can show it again.
            invite.visible = isVisible
            updateFunctionAdapter()
        }
    }

    override fun upDataRank(isVisible: Boolean) {
        val rank = data.firstOrNull {
            it is CommonItem && it.id == MeFunction.RANK.value
        }
        if(rank is CommonItem){
            // Like invite, this only takes effect if the rank item survived the filter in init()
            // or refresh().
            rank.visible = isVisible
            updateFunctionAdapter()
        }
    }

    override fun upDataCusRed(notice: Notice.CustomerServerRedDotTipsUniCast) {
    }

    override fun upDataTaskData(show: Boolean) {
    }

    /** 只展示可见的功能条目 */
    fun updateFunctionAdapter(){
        (context as BaseActivity).lifecycleScope.let {
            // Hidden items stay in data and are only left out here. For example, 6 items with 2
            // hidden give the adapter 4.
            val list = data.filter { it is CommonItem && it.visible }
            // The view's context must be a BaseActivity or the cast throws; its lifecycleScope is
            // passed along with a new ArrayList copy of the visible items.
            functionAdapter.setListData(it, ArrayList(list))
        }
    }

}
