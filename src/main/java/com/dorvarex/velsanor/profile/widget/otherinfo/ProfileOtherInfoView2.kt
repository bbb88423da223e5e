/*
 * Renders the user's info items as single-line grey text views inside fl_other_info, one view per
 * item built from the user info and the logged-in user id. formatInfoText turns each item into a
 * title-and-value line. setListen attaches a click handler that copies the value for the UNO and
 * ID items.
 */
package com.dorvarex.velsanor.profile.widget.otherinfo

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.auth.AccountManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.stripDivisionSuffixes
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.impl.toIdentityInfoItems as buildBasisInfos
import com.dorvarex.velsanor.personal.R
import com.lorranex.meta.privacy.fix.ClipboardHelper
import kotlinx.android.synthetic.main.personal_layout_profile_other_info_2.view.*
import app.vip2.BasisInfo

class ProfileOtherInfoView2 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IProfileOtherInfoView {

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_other_info_2, this, true)
    }
    @SuppressLint("SetTextI18n")
    override fun updateData(userInfo: VelsanorUser.UserInfo) {
        val infos = userInfo.buildBasisInfos(AccountManager.getLoggedInUserId())
        // Clearing first makes repeated LiveData updates rebuild the list instead of appending to
        // it.
        if(fl_other_info.childCount>0) fl_other_info.removeAllViews()
        infos.forEach {
            val textView = TextView(context).apply {
                setLines(1)
                setTextColor(Color.parseColor("#999999"))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F)
                text = formatInfoText(it)
                setListen(this, it)
            }
            fl_other_info.addView(textView)
            // The spacing goes through dpToPx, so it scales with screen density.
            RecyclerUtils.setMargins(textView, DimenUtil.dpToPx(0), DimenUtil.dpToPx(0), DimenUtil.dpToPx(29), DimenUtil.dpToPx(11))
        }
    }

    /**
     * For IP_ZONE, an empty value shows the unknown_ip string, and a non-empty one shows the value
     * after stripDivisionSuffixes; the emptiness check uses the raw value. Other items print the
     * title, a colon, two spaces and the raw value, so title T and value V give "T:  V".
     */
    fun formatInfoText(info: BasisInfo): String = if (info.item == BasicInfoItem.IP_ZONE) {
        val regionName = info.info.stripDivisionSuffixes()
        "${ResourceUtil.getString(info.item.title)}:  ${if (TextUtils.isEmpty(info.info)) ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.unknown_ip) else regionName}"
    } else {
        "${ResourceUtil.getString(info.item.title)}:  ${info.info}"
    }

    /**
     * UNO and ID copy the item value to the clipboard under the labels "uno" and "uid" and show
     * the same success toast; the copy goes through ClipboardHelper rather than calling the
     * manager directly.
     */
    fun setListen(view: View, info: BasisInfo){
        if (info.item == BasicInfoItem.UNO) {
            view.setOnClick {
                val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                ClipboardHelper.setPrimaryClip(cmb, ClipData.newPlainText("uno", info.info))
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.profile_copyidsuc)
            }
        } else if (info.item == BasicInfoItem.ID) {
            view.setOnClick {
                val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                ClipboardHelper.setPrimaryClip(cmb, ClipData.newPlainText("uid", info.info))
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.profile_copyidsuc)
            }
        } else {
            // Every other item still gets a click handler, but one that does nothing.
            view.setOnClick {

            }
        }
    }
}
