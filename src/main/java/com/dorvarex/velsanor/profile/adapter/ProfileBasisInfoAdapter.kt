/*
 * Binds a list of BasisInfo rows into a RecyclerView of fixed-height label and value items.
 * setData replaces the rows and user info and triggers a full rebind, getItemCount reports the
 * list size, and onBindViewHolder fills each ItemViewHolder from the row at its position. IP_ZONE
 * rows fall back to a default text when their value is empty. UNO and ID rows copy their value to
 * the clipboard on tap, and every other row has its click listener cleared.
 */
package com.dorvarex.velsanor.profile.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.vip2.BasisInfo
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.dialog.AgeNotMatchTipDialog
import com.lorranex.meta.privacy.fix.ClipboardHelper
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * @Description 个人资料-基本信息主页adapter
 *
 */
class ProfileBasisInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IProfileBasisInfoAdapter {

    /**
     * Stored by setData together with the rows; may be null.
     */
    var userInfo : VelsanorUser.UserInfo? = null
    /**
     * Rows in display order, owned by this adapter; setData clears and refills it instead of
     * keeping the caller's list.
     */
    val infoList = ArrayList<BasisInfo>()

    /**
     * Holders are recycled, so each bind resets the age icon, background and click listener before
     * applying the row-specific ones, so no state carries over from an earlier row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder !is ItemViewHolder) return
        val info = infoList[position].info
        val item = infoList[position].item
        holder.itemTv.setText(item.title)
        holder.infoTv.text = info
        if (item == BasicInfoItem.AGE) {
            val ageUserInfo = userInfo
        }
        holder.ageInfoIv.setGone()
        holder.itemView.background = ResourceUtil.getDrawable(R.drawable.personal_bg_profile_basis_item)
        when {
            item == BasicInfoItem.IP_ZONE -> {
                var ipStr = info
                // A null or empty value, for example "", is shown as the unknown_ip string.
                if (TextUtils.isEmpty(ipStr)){
                    ipStr = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.unknown_ip)
                }
                holder.infoTv.text = ipStr
                holder.itemView.setOnClickListener(null)
            }
            item == BasicInfoItem.UNO -> {
                holder.itemView.setOnClick {
                    // Copies the row's value as plain text labelled "uno", then confirms with a
                    // toast.
                    ClipboardHelper.setPrimaryClip(holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager, ClipData.newPlainText("uno", infoList[position].info))
                    ToastUtil.showToast(com.dorvarex.velsanor.framework.R.string.profile_copyidsuc)
                }
            }
            item == BasicInfoItem.ID -> {
                holder.itemView.setOnClick {
                    ClipboardHelper.setPrimaryClip(holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager, ClipData.newPlainText("uid", infoList[position].info))
                    ToastUtil.showToast(com.dorvarex.velsanor.framework.R.string.profile_copyidsuc)
                }
            }
            else -> {
                // Clears any copy listener left from a recycled UNO or ID holder.
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the layout params are set explicitly: full width and a
        // fixed 48dp height.
        val item = LayoutInflater.from(parent.context).inflate(R.layout.personal_layout_profile_basis_item, null, false)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(48))
        item.layoutParams = params
        return ItemViewHolder(item)
    }

    override fun setData(infos: ArrayList<BasisInfo>, info: VelsanorUser.UserInfo?) {
        userInfo = info
        infoList.clear()
        infoList.addAll(infos)
        // Rebinds every visible row, because the whole list may have changed.
        notifyDataSetChanged()
    }

    /**
     * Shows the age tip dialog below the given view, shifted 110dp to the left.
     */
    private fun showAgeNotMatchTip(view: View){
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val dialog = AgeNotMatchTipDialog(view.context)
        //以下代码调整弹窗在屏幕中的位置
        dialog.showAsDropDown(view, -ScreenUtils.dpToPx(110), 0)
    }
    override fun getItemCount(): Int {
        return infoList.size
    }

    /**
     * Each child view is looked up on first access and then cached for later binds of this holder.
     */
    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val itemTv: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_item)
        }
        val infoTv: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_info)
        }
        val ageInfoIv: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.age_tip_info)
        }
    }
}
