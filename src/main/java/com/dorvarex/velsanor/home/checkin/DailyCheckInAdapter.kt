/*
 * Shows daily check-in missions in a RecyclerView, one cell per mission. Assigning a new list to
 * missions replaces the data and redraws every cell. Position 13 gets a larger layout and its own
 * holder, and every other position gets the standard cell at a fixed height. Both holders turn the
 * same mission flags into the same visibility rules, and only the standard holder also swaps its
 * background.
 */
package com.dorvarex.velsanor.home.checkin

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.home.R
import com.yy.spf.proto.nano.SpfMission

class DailyCheckInAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        private const val ITEM_VIEW_TYPE_NORMAL = 1

        private const val ITEM_VIEW_TYPE_BIG = 2

        /**
         * Height of a standard cell in dp, converted to pixels when the cell is created.
         */
        private const val NORMAL_ITEM_HEIGHT = 86
    }

    var missions = arrayListOf<SpfMission.MaleCheckInMissionInfo>()
        /**
         * Only assignment triggers the refresh, so changing the current list in place (for example
         * with add) does not redraw anything.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The two holder classes are unrelated, so binding is chosen by type check, and a holder
        // of neither type is left unbound.
        if (holder is ItemViewHolder) {
            holder.bind(missions[position])
        } else if (holder is BigItemViewHolder) {
            holder.bind(missions[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_TYPE_BIG) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_check_in_big_item, parent, false)
            BigItemViewHolder(v)
        } else {
            // Inflating with a null parent drops the root's layout params, so the next line sets
            // the width to match the parent and the height to NORMAL_ITEM_HEIGHT dp.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_check_in_item, null, false)
            v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(NORMAL_ITEM_HEIGHT))
            ItemViewHolder(v)
        }
    }

    override fun getItemCount() = missions.size

    override fun getItemViewType(position: Int): Int {
        // the 14th day uses the big layout
        return if (position == 13) {
            ITEM_VIEW_TYPE_BIG
        } else {
            ITEM_VIEW_TYPE_NORMAL
        }
    }

    class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Each view is looked up once, on first bind, and then kept for the life of the holder.
         */
        val bgFl: FrameLayout by lazy { itemView.findViewById(R.id.fl_bg) }
        val selectVw: View by lazy { itemView.findViewById(R.id.vw_select) }
        val finishIconIv: ImageView by lazy { itemView.findViewById(R.id.iv_finish) }
        val dayTv: TextView by lazy { itemView.findViewById(R.id.tv_day) }
        val awardTv: TextView by lazy { itemView.findViewById(R.id.tv_award) }
        val iconIv: ImageView by lazy { itemView.findViewById(R.id.iv_icon) }

        fun bind(info: SpfMission.MaleCheckInMissionInfo) {
            // Example: isCheckIn true and isFinish false gives the checked background, a visible
            // select marker, and a visible day label with no finish icon.
            bgFl.setBackgroundResource(if (info.isFinish || info.isCheckIn) R.drawable.home_bg_check_in_check_in else R.drawable.home_bg_check_in_no_check_in)
            selectVw.visibility = if (info.isCheckIn && !info.isFinish) View.VISIBLE else View.GONE
            finishIconIv.visibility = if (info.isFinish) View.VISIBLE else View.GONE
            dayTv.text = info.missionDay
            // A finished cell hides its day label and shows the finish icon instead.
            dayTv.visibility = if (info.isFinish) View.GONE else View.VISIBLE
            awardTv.text = info.rewardName
            GlideImageLoader.with(iconIv).load(info.rewardIcon).into(iconIv)
        }
    }

    class BigItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val selectVw: View by lazy { itemView.findViewById(R.id.vw_select) }
        val finishIconIv: ImageView by lazy { itemView.findViewById(R.id.iv_finish) }
        val dayTv: TextView by lazy { itemView.findViewById(R.id.tv_day) }
        val awardTv: TextView by lazy { itemView.findViewById(R.id.tv_award) }
        val iconIv: ImageView by lazy { itemView.findViewById(R.id.iv_icon) }

        fun bind(info: SpfMission.MaleCheckInMissionInfo) {
            // Same flag rules as the standard cell, but this holder never changes its background.
            selectVw.visibility = if (info.isCheckIn && !info.isFinish) View.VISIBLE else View.GONE
            finishIconIv.visibility = if (info.isFinish) View.VISIBLE else View.GONE
            dayTv.text = info.missionDay
            dayTv.visibility = if (info.isFinish) View.GONE else View.VISIBLE
            awardTv.text = info.rewardName
            GlideImageLoader.with(iconIv).load(info.rewardIcon).into(iconIv)
        }
    }
}
