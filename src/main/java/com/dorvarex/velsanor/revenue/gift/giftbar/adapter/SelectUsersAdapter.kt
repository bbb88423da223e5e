/*
 * Binds a list of users into rows that show an avatar, a nickname and a gender badge. Data comes
 * in through setData, which only delegates to BaseRecycleAdapter, and each row reads it back from
 * dataList. A row click hands the bound position and user to onItemClickListener and then records
 * that position in selectedPosition.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.revenue.R
import com.yy.liveplatform.proto.nano.LpfUser
import tv.athena.util.common.SizeUtils

class SelectUsersAdapter(context: Context?) : BaseRecycleAdapter<LpfUser.UserInfo>(context) {

    // its setter under another JVM name: BaseRecycleAdapter.setOnItemClickListener takes a Function2 too
    @set:JvmName("setOnUserClickListener")
    var onItemClickListener : ((Int, LpfUser.UserInfo)->Unit)? = null

    /**
     * Written on each row click after the listener has run, so code inside onItemClickListener
     * still reads the previous value. It is 0 before any click.
     */
    var selectedPosition:Int = 0

    override fun setData(list: List<LpfUser.UserInfo>?) {
        super.setData(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_item_select_users, null)
        return SelectUsersViewHolder(view)
    }

    inner class SelectUsersViewHolder(itemView: View): BaseViewHolder(itemView) {

        var avatarView: CircleImageView? = null
        var nameView: TextView? = null
        var genderView: ImageView? = null

        init {
            avatarView = itemView.findViewById(R.id.av_avatar)
            nameView = itemView.findViewById(R.id.tv_name)
            genderView = itemView.findViewById(R.id.iv_gender)
        }

        override fun bind(position: Int) {
            // Rows are inflated with a null parent, so they carry no layout params from XML. This
            // line sets full width by 36dp on every bind.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(36f))
            val user = dataList[position]
            avatarView?.loadHead(user.avatarUrl)
            nameView?.text = user.nickName
            setGender(user.gender)
            // The position passed on is the one captured when this row was last bound.
            itemView.setOnClickWithNetworkCheck {
                onItemClickListener?.invoke(position, user)
                selectedPosition = position
            }
        }

        /**
         * Gender 0 maps to the pink badge with the female icon, and 1 maps to the blue badge with
         * the male icon. Any other value, such as 2 or -1, keeps the yellow badge with the secret
         * icon.
         */
        fun setGender(gender: Int) {
            var bgResId: Int = com.dorvarex.velsanor.framework.R.drawable.shape_yellow_rad_8
            var drawableId: Int = com.dorvarex.velsanor.commonresource.R.drawable.ico_secret
            when(gender){
                0 ->{ //女
                    bgResId = com.dorvarex.velsanor.framework.R.drawable.shape_pink_rad_10
                    drawableId = com.dorvarex.velsanor.commonresource.R.drawable.ico_female
                }
                1 -> {//男
                    bgResId = com.dorvarex.velsanor.framework.R.drawable.shape_blue_rad_8
                    drawableId = com.dorvarex.velsanor.commonresource.R.drawable.ico_male
                }
            }
            genderView?.setBackgroundResource(bgResId)
            genderView?.setImageResource(drawableId)
        }

    }

    companion object

}
