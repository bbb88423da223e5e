/*
 * Shows a vertical list of profile function entries and turns taps on them into MeFunction values
 * for a registered listener. The entries come from FlavorDiffConfigUtil.getMeFunctionData() and
 * are kept in `data`. The upData* methods find one entry in `data` by id, change its red dot,
 * visibility or mission text in place, and then ask the adapter to rebind. `data` starts empty, so
 * init() must load it before refresh() or any upData* call can change anything. The
 * flavor-specific styling is applied once, during construction.
 */
package com.dorvarex.velsanor.personal.functionsview

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mine.CommonItem
import app.mine.MissionItem
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil.PersonalStyle
import com.dorvarex.velsanor.impl.MeFunction
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.personal.viewholder.MeFunctionCommonViewHolder
import com.dorvarex.velsanor.personal.viewholder.TaskEntranceViewHolder
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import service.ServiceLocator
import kotlin.jvm.JvmOverloads

class PersonalFunctionsView1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IPersonalFunctionsView {

    /**
     * Stays null until setFunctionsClickListen is called, so taps before then are silently dropped
     * by the safe calls.
     */
    private var personalFunctionsViewClickListen: IPersonalFunctionsViewClickListen? = null
    /**
     * Handles two row types, common function rows and the task entrance row; it is created on
     * first access inside the init block.
     */
    private val functionAdapter by lazy {
        SimplePagingAdapter(
            MeFunctionCommonViewHolder(),
            TaskEntranceViewHolder()
        )
    }

    /**
     * An empty list means init() has not loaded anything yet, and refresh() relies on this.
     */
    private var data = arrayListOf<DifferData>()

    init {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_profile_function_1, this, true)

        // Must run after the inflate, because it looks up fl_functions.
        applyFlavorStyle()

        val rcFunction = findViewById<RecyclerView>(R.id.rc_function)
        //创建布局管理
        val layoutManager = LinearLayoutManager(context)
        //设置为垂直布局，这也是默认的
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rcFunction.adapter = functionAdapter
        rcFunction.layoutManager = layoutManager
        functionAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItemAt(position)
            if (item is CommonItem) {
                // Matches the item id against each MeFunction value; an id with no matching
                // constant ends the handler without calling the listener.
                val meFunction = MeFunction.values().find { it.value == item.id }
                    ?: return@setOnItemClickListener
                personalFunctionsViewClickListen?.click(meFunction)
            } else if (item is MissionItem) {
                // Any MissionItem reports TASK_CENTER, whatever its own id is.
                personalFunctionsViewClickListen?.click(MeFunction.TASK_CENTER)
            }
        }
    }

    override fun init() {
        data =
            FlavorDiffConfigUtil.getMeFunctionData()

        // The view must be hosted in a BaseActivity, because the cast is what supplies the
        // lifecycle scope for the adapter's list update.
        functionAdapter.setListData((context as BaseActivity).lifecycleScope, data)
    }

    override fun refresh() {
        // Does nothing until init() has loaded a non-empty list, so an early refresh cannot
        // populate the view.
        if (data.size == 0) return
        // Replaces the list with fresh items, so red dots, visibility and mission text set earlier
        // by the upData* methods are not carried over.
        data = FlavorDiffConfigUtil.getMeFunctionData()
        functionAdapter.setListData((context as BaseActivity).lifecycleScope, data)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun upDataCusRed(notice: Notice.CustomerServerRedDotTipsUniCast) {
        // If there is no customer-service entry, nothing changes and no rebind happens.
        val any = data.find { it is CommonItem && it.id == MeFunction.CUSTOMER_SERVICE.value }
        val commonItem: CommonItem? = any as? CommonItem

        if (commonItem != null) {
            // A valid notice shows its redDotNum, for example 3. An invalid notice clears the dot
            // to 0.
            if (CustomerService.isRedDotValid(notice)) {
                commonItem.redDot = notice.redDotNum
            } else {
                commonItem.redDot = 0
            }
            functionAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun upDataDashboard(item: PersonTabConfig.JumpItem) {
        val any = data.find { it is CommonItem && it.id == MeFunction.MY_DASHBOARD.value }
        val commonItem: CommonItem? = any as? CommonItem

        if (commonItem != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so the dashboard entry shows
            // only when a jump URL is present.
            commonItem.visible = !TextUtils.isEmpty(item.jumpUrl)
            functionAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun upDataGuild(item: PersonTabConfig.JumpItem) {
        val any = data.find { it is CommonItem && it.id == MeFunction.GUILD.value }
        val commonItem: CommonItem? = any as? CommonItem

        if (commonItem != null) {
            // Follows the same rule as the dashboard: the guild entry is hidden when jumpUrl is
            // null or empty.
            commonItem.visible =!TextUtils.isEmpty(item.jumpUrl) 
            functionAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun upDataInvite(show: Boolean) {
        val any = data.find { it is CommonItem && it.id == MeFunction.INVITE_FRIENDS.value }
        val commonItem: CommonItem? = any as? CommonItem

        if (commonItem != null) {
            // Visibility here comes straight from the caller's flag, with no URL check.
            commonItem.visible = show
            functionAdapter.notifyDataSetChanged()
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun upDataRank(show: Boolean) {
        val any = data.find { it is CommonItem && it.id == MeFunction.RANK.value }
        val commonItem: CommonItem? = any as? CommonItem

        if (commonItem != null) {
            // Follows the same direct-flag rule as upDataInvite, applied to the rank entry.
            commonItem.visible = show
            functionAdapter.notifyDataSetChanged()
        }
    }
    /**
     * Only the mission text is changed here; the list is then rebound to redraw it.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun upDataTaskData(show: Boolean) {
        // Searches only for MissionItem entries, which the click handler maps to TASK_CENTER.
        val any = data.find { it is MissionItem && it.id == MeFunction.TASK_CENTER.value }
        val missionItem: MissionItem? = any as? MissionItem

        if (show) {
            if (missionItem != null) {
                // If no ItaskCenter service is registered, the safe call stores null, which has
                // the same effect as show = false.
                missionItem.mission =
                    ServiceLocator.getService(ItaskCenter::class.java)?.showTaskEntranceTexts
            }
        } else {
            if (missionItem != null) {
                missionItem.mission =null
            }
        }
        // Rebinds only when the task entry exists, matching the other upData* methods.
        if (missionItem != null) functionAdapter.notifyDataSetChanged()
    }

    /**
     * 处理功能区布局样式
     */
    fun applyFlavorStyle() {
        // Styles with empty branches, and any value that matches no branch, keep the look of the
        // inflated layout.
        when (FlavorDiffConfigUtil.getPersonalStyle()) {
            PersonalStyle.STYLE_1.value -> {

            }
            PersonalStyle.STYLE_2.value -> {
                RecyclerUtils.setTopRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )
                RecyclerUtils.setBottomRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )
            }
            PersonalStyle.STYLE_3.value -> {

            }
            PersonalStyle.STYLE_4.value -> {
                // STYLE_4 swaps in a bottom-rounded white background, then rounds the top and
                // bottom of fl_functions by 15dp.
                findViewById<FrameLayout>(R.id.fl_functions).setBackgroundResource(com.dorvarex.velsanor.framework.R.drawable.shape_white_rad_bottom_12)
                RecyclerUtils.setTopRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )
                RecyclerUtils.setBottomRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )
            }
            PersonalStyle.STYLE_6.value -> {
                // This branch runs the same steps as STYLE_8: a stroked white background, zero
                // padding, a 12dp radius, then 15dp left, top and bottom radii, in that order.
                findViewById<FrameLayout>(R.id.fl_functions).setBackgroundResource(com.dorvarex.velsanor.framework.R.drawable.shape_white_stoke_rad_12)
                findViewById<FrameLayout>(R.id.fl_functions).setPadding(0, 0, 0, 0)
                RecyclerUtils.setRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(12f)
                )
                RecyclerUtils.setLeftRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )
                RecyclerUtils.setTopRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )
                RecyclerUtils.setBottomRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )
            }
            PersonalStyle.STYLE_8.value -> {
                // Runs the same steps in the same order as the STYLE_6 branch.
                findViewById<FrameLayout>(R.id.fl_functions).setBackgroundResource(com.dorvarex.velsanor.framework.R.drawable.shape_white_stoke_rad_12)
                findViewById<FrameLayout>(R.id.fl_functions).setPadding(0, 0, 0, 0)
                RecyclerUtils.setRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(12f)
                )
                RecyclerUtils.setLeftRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )
                RecyclerUtils.setTopRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )
                RecyclerUtils.setBottomRadius(
                    findViewById<FrameLayout>(R.id.fl_functions),
                    ScreenUtils.dipToPx(15f)
                )

            }
        }
    }

    override fun setFunctionsClickListen(listen: IPersonalFunctionsViewClickListen) {
        // Only one listener is kept; a later call replaces the earlier one.
        personalFunctionsViewClickListen = listen
    }
}
