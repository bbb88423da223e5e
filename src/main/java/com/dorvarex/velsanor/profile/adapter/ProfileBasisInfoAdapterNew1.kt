/*
 * Shows a profile's basic information as a list of fixed-height rows, each with a title, a value
 * and extra behaviour chosen by the row's BasicInfoItem kind. setData replaces the whole list and
 * stores the user info, then onBindViewHolder reads both when filling each recycled row. Age rows
 * can show a tip icon that opens a dropdown dialog. IP rows fall back to a default text. UNO and
 * ID rows copy their value to the clipboard when tapped.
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
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.showToastRes
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.dialog.AgeNotMatchTipDialog
import com.lorranex.meta.privacy.fix.ClipboardHelper

class ProfileBasisInfoAdapterNew1 : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    IProfileBasisInfoAdapter {

    /**
     * Backing list that only setData rewrites; each entry pairs the shown value (info) with its
     * row kind (item).
     */
    val items = arrayListOf<BasisInfo>()

    /**
     * Read during binding only to decide whether the age tip icon appears.
     */
    var userInfo: VelsanorUser.UserInfo? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With no parent, the inflated root loses its layout params, so they are set below to full
        // width and a fixed 48dp height.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_layout_profile_basis_item_new1, null, false)
        val height = DimenUtil.dpToPx(48)
        v.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int = items.size

    override fun setData(infos: ArrayList<BasisInfo>, info: VelsanorUser.UserInfo?) {
        // Stored before notifyDataSetChanged because the rebind that follows reads it.
        this.userInfo = info
        items.clear()
        items.addAll(infos)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val info = items[position].info
            val basicInfo = items[position].item
            holder.run {
                itemTv.setText(basicInfo.title)
                infoTv.text = info
                // The tip icon is hidden only when the status is 1; a null userInfo fails that
                // check, so the icon is shown.
                if (basicInfo == BasicInfoItem.AGE) {
                    if (userInfo?.ageIdentificationStatus == 1) {
                        ageInfoIv.setGone()
                    } else {
                        ageInfoIv.setVisible()
                        ageInfoIv.setOnClick {
                            showAgeTip(ageInfoIv)
                        }
                    }
                } else {
                    ageInfoIv.setGone()
                }
                // Recycled holders keep earlier listeners, so non-copy rows clear the click
                // listener; otherwise a row that was once an ID row would still copy on tap.
                if (basicInfo == BasicInfoItem.IP_ZONE) {
                    // TextUtils.isEmpty is true for both null and "", so either case shows the
                    // unknown_ip string instead.
                    val ipInfo =
                        if (TextUtils.isEmpty(info)) ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.unknown_ip) else info
                    infoTv.text = ipInfo
                    holder.itemView.setOnClickListener(null)
                } else if (basicInfo === BasicInfoItem.UNO) {
                    // Copies this row's value as plain text labelled "uno" through
                    // ClipboardHelper, then shows the copy-success toast.
                    holder.itemView.setOnClick {
                        val cmb = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        ClipboardHelper.setPrimaryClip(cmb, ClipData.newPlainText("uno", items[position].info))
                        showToastRes(com.dorvarex.velsanor.framework.R.string.profile_copyidsuc)
                    }
                } else if (basicInfo === BasicInfoItem.ID) {
                    holder.itemView.setOnClick {
                        val cmb = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        ClipboardHelper.setPrimaryClip(cmb, ClipData.newPlainText("uid", items[position].info))
                        showToastRes(com.dorvarex.velsanor.framework.R.string.profile_copyidsuc)
                    }
                } else {
                    holder.itemView.setOnClickListener(null)
                }
            }
        }
    }

    private fun showAgeTip(view: View) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // The dialog opens below the tapped icon, shifted 110dp to the left of its left edge.
        AgeNotMatchTipDialog(view.context).showAsDropDown(
            view, -DimenUtil.dpToPx(110), 0
        )
    }

    /**
     * Each view is found by id on first access and then reused, so repeated binds of this holder
     * skip the lookup.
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
