/*
 * Shows a profile's basic information as a list of label and value rows, one row per BasisInfo
 * entry. setData stores the user info and replaces the whole list, then every row is bound again.
 * During binding each row picks its behaviour from its item kind. The age row shows a tip icon
 * unless the age verification status is 1. The IP zone row falls back to an "unknown" string when
 * its value is empty. UNO and ID rows copy their value to the clipboard on tap and show a toast.
 */
package com.dorvarex.velsanor.profile.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.dialog.AgeNotMatchTipDialog
import com.lorranex.meta.privacy.fix.ClipboardHelper

class ProfileBasisInfoAdapterNew2 : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IProfileBasisInfoAdapter {

    /**
     * Only used to read the age verification status; a null value is treated the same as
     * unverified.
     */
    private var userInfo: VelsanorUser.UserInfo? = null
    val items = arrayListOf<BasisInfo>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val info = items[position].info
            val item = items[position].item
            holder.itemTv.setText(item.title)
            holder.infoTv.text = info
            // Every branch sets the icon's visibility explicitly because holders are recycled, so
            // a holder that last showed the age row would otherwise keep its icon.
            if (item == BasicInfoItem.AGE) {
                // Age not verified yet: show the tip icon
                if (userInfo == null || userInfo!!.ageIdentificationStatus != 1) {
                    holder.ageInfoIv?.setVisible()
                    holder.ageInfoIv.setOnClick {
                        showAgeNotMatchTip(holder.ageInfoIv)
                    }
                } else {
                    holder.ageInfoIv?.setGone()
                }
            } else {
                holder.ageInfoIv?.setGone()
            }
            // Rows that are not UNO or ID clear their click listener, so a recycled holder does
            // not keep a copy action from an earlier binding.
            if (item == BasicInfoItem.IP_ZONE) {
                holder.infoTv.text =
                    if (TextUtils.isEmpty(info)) AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.unknown_ip) else info
                holder.itemView.setOnClickListener(null)
            } else if (item == BasicInfoItem.UNO) {
                holder.itemView.setOnClick {
                    val clipboard = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    ClipboardHelper.setPrimaryClip(clipboard, ClipData.newPlainText("uno", items[position].info))
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.profile_copyidsuc)
                }
            } else if (item == BasicInfoItem.ID) {
                holder.itemView.setOnClick {
                    val clipboard = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    ClipboardHelper.setPrimaryClip(clipboard, ClipData.newPlainText("uid", items[position].info))
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.profile_copyidsuc)
                }
            } else {
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated without a parent, so the root's XML layout params are not applied;
        // the next lines set full width and a fixed 20dp height instead.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.personal_layout_profile_basis_item_new2, null, false)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(20))
        view.layoutParams = lp
        return ItemViewHolder(view)
    }

    /**
     * The same items list is kept and its contents are swapped in place, and then every visible
     * row is refreshed at once.
     */
    override fun setData(infos: ArrayList<BasisInfo>, userInfo: VelsanorUser.UserInfo?) {
        this.userInfo = userInfo
        items.clear()
        items.addAll(infos)
        notifyDataSetChanged()
    }

    /**
     * Shows the tip as a dropdown under the anchor icon, shifted 110dp to the left with no
     * vertical offset.
     */
    private fun showAgeNotMatchTip(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        AgeNotMatchTipDialog(anchor.context).showAsDropDown(
            anchor,
            -ScreenUtils.dpToPx(110),
            0
        )
    }


    /**
     * Each view lookup runs once per holder, on first access, and the result is then reused across
     * later bindings.
     */
    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val itemTv: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_item) }
        val infoTv: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_info) }
        val ageInfoIv: ImageView by lazy { itemView.findViewById<ImageView>(R.id.age_tip_info) }
    }
}
