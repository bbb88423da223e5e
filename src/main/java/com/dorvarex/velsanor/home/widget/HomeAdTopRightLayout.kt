package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.checkin.DailyCheckInUtil
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.schemalaunch.VelsanorUriConstant
import com.velsanor.proto.nano.VelsanorUser
import service.ServiceLocator

/**
 * The entrances at the top right of the home page: the daily check-in (while today's check-in is
 * open), the task center, and the operator's activity entrances (the index config's right-top
 * list), each an icon that opens its page.
 */
class HomeAdTopRightLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val checkIn: ImageView
    private val taskEntrance: ImageView
    private val entrances: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.home_ad_top_right_layout, this, true)
        checkIn = findViewById(R.id.iv_ad_check_in)
        taskEntrance = findViewById(R.id.imv_task_entrance)
        entrances = findViewById(R.id.fl_task_entrance)
        checkIn.setOnClickListener {
            (context as? BaseActivity)?.let { DailyCheckInUtil.showCheckInDialog(it) }
        }
        taskEntrance.setOnClickListener {
            ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(VelsanorUriConstant.TASK_CENTER.value)
        }
        updateVisibility()
    }

    /** [pending]: today's check-in is still open. */
    fun upDataCheckIn(pending: Boolean?) {
        checkIn.visibility = if (pending == true) VISIBLE else GONE
        updateVisibility()
    }

    fun upDataTaskEntrance(show: Boolean?) {
        taskEntrance.visibility = if (show == true) VISIBLE else GONE
        updateVisibility()
    }

    /** One icon per entrance, in the list's order; a tap opens its link. */
    fun upDataActivityEntrance(list: List<VelsanorUser.EntranceInfo>?) {
        entrances.removeAllViews()
        val size = ScreenUtils.dipToPx(44f)
        list.orEmpty().filter { it.iconUrl.isNotEmpty() }.forEach { info ->
            val icon = ImageView(context)
            icon.layoutParams = LinearLayout.LayoutParams(size, size)
            GlideUtilsKt.loadImage(icon, info.iconUrl)
            icon.setOnClickListener {
                ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(info.skipUrl)
            }
            entrances.addView(icon)
        }
        updateVisibility()
    }

    private fun updateVisibility() {
        val any = checkIn.visibility == VISIBLE || taskEntrance.visibility == VISIBLE || entrances.childCount > 0
        visibility = if (any) VISIBLE else GONE
    }
}
