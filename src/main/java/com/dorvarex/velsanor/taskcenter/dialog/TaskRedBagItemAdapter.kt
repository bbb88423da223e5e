/*
 * Fills a RecyclerView with mission entries of type TaskRedBagDialog.Companion.MissionProgressMsg.
 * Each row is 89dp wide and shows the mission name plus the icon and nickname of its first reward.
 * setData replaces the whole list but does not notify the adapter itself, so whoever calls it
 * triggers the refresh.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideLoader
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.personal.R

/**
 *@classDescription: 任务红包弹窗中奖励列表的adapter
 */

class TaskRedBagItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<TaskRedBagDialog.Companion.MissionProgressMsg>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is inflated with no parent, so the layout params of its root are dropped, and
        // the next lines set them explicitly.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.personal_dialog_task_red_bag_open_first_item, null)
        val params = RecyclerView.LayoutParams(ScreenUtils.dpToPx(89), RecyclerView.LayoutParams.WRAP_CONTENT)
        view.layoutParams = params
        return TaskRedBagItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of this adapter's own type are bound, and any other holder is left
        // unchanged.
        if (holder is TaskRedBagItemViewHolder) {
            holder.bind(items[position])
        }
    }

    fun setData(data: List<TaskRedBagDialog.Companion.MissionProgressMsg>) {
        items.clear()
        items.addAll(data)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class TaskRedBagItemViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * Each view is looked up once per holder on first access, and the result is reused when
         * the holder is recycled.
         */
        val tvTitle: TextView by lazy { itemView.findViewById(R.id.tv_register_item_title) }
        val ivIcon: ImageView by lazy { itemView.findViewById(R.id.iv_register_icon) }
        val tvName: TextView by lazy { itemView.findViewById(R.id.tv_register_name) }

        fun bind(mission: TaskRedBagDialog.Companion.MissionProgressMsg) {
            tvTitle.text = mission.missionName

            // Only the first reward is shown. A null or empty reward list clears the icon and the
            // name, so a recycled row never keeps the previous mission's reward.
            mission.missionRewardMsgs?.firstOrNull()?.let {
                glideLoader.loadImageSimple(ivIcon, it.rewardIcon, 42.dpToPx(), 42.dpToPx())
                tvName.text = it.showRewardNick
            } ?: run {
                ivIcon.setImageDrawable(null)
                tvName.text = ""
            }
        }
    }
}
