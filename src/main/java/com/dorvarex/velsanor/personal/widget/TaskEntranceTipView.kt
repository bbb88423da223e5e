package com.dorvarex.velsanor.personal.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.personal.R
import com.yy.spf.proto.nano.SpfMission

/**
 * The task-center row of the me tab: the rewards still to be won are shown one after another in the
 * tip, every [SWITCH_INTERVAL] ms, until [onPause].
 */
class TaskEntranceTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var tipView: TextView
    private val handler = Handler(Looper.getMainLooper())
    private var tips: List<String> = emptyList()
    private var index = 0

    private val switcher = object : Runnable {
        override fun run() {
            if (tips.isEmpty()) return
            index = (index + 1) % tips.size
            tipView.text = tips[index]
            handler.postDelayed(this, SWITCH_INTERVAL)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_task_entrance, this, true)
        tipView = findViewById(R.id.itv_task_tip)
    }

    /** Shows the reward names of [missions]; an empty or null list clears the tip. */
    fun initTaskData(missions: Array<SpfMission.MissionInfo>?) {
        handler.removeCallbacks(switcher)
        tips = missions.orEmpty().flatMap { it.missionRewardInfos.orEmpty().toList() }
            .map { it.showRewardNick }.filter { it.isNotEmpty() }
        index = 0
        tipView.text = tips.firstOrNull() ?: ""
        if (tips.size > 1) handler.postDelayed(switcher, SWITCH_INTERVAL)
    }

    fun onPause() {
        handler.removeCallbacks(switcher)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(switcher)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SWITCH_INTERVAL = 3000L
    }
}
