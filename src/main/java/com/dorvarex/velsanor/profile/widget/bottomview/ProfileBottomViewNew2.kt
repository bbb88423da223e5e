package com.dorvarex.velsanor.profile.widget.bottomview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.auth.AccountManager
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.framework.R as FrameworkR

/**
 * Bottom bar of profile styles 3 and 4: on one's own profile an edit button; on another user's
 * profile chat, voice call and video call buttons. There is no "like today" button in this style.
 */
class ProfileBottomViewNew2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IProfileBottomView {

    private var listen: IProfileBottomViewListen? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_bottom_new2, this, true)
        findViewById<View>(R.id.fl_bottom_self).setOnClick { listen?.onClickEdit() }
        findViewById<View>(R.id.tv_im).setOnClick { listen?.onClickIM() }
        findViewById<View>(R.id.ll_bn1).setOnClick { listen?.onClickAudioCall() }
        findViewById<View>(R.id.ll_bn2).setOnClick { listen?.onClickVideoCall() }
    }

    override fun upDataByUid(uid: Long) {
        if (uid == AccountManager.getLoggedInUserId()) {
            findViewById<View>(R.id.fl_bottom_self).setVisible()
            findViewById<View>(R.id.ll_bottom_other).setGone()
        } else {
            findViewById<View>(R.id.ll_bottom_other).setVisible()
            findViewById<View>(R.id.fl_bottom_self).setGone()
        }
    }

    override fun upDataEditHasTask(show: Boolean) {
        val edit = findViewById<TextView>(R.id.tv_edit)
        edit.setText(FrameworkR.string.text_edit_personal_profile)
        if (show) {
            val redDot = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
            redDot.setBounds(0, 0, redDot.minimumWidth, redDot.minimumHeight)
            edit.setCompoundDrawables(null, null, redDot, null)
        } else {
            edit.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun upDataHeartBeat(heartBeat: Boolean) {}

    override fun isHeartBeat(): Boolean = false

    override fun setProfileBottomViewListen(listen: IProfileBottomViewListen) {
        this.listen = listen
    }

    override fun updateFreeVoucherTip(pair: Pair<List<FindYouPrivilege.UserVoucherDto>?, Long>) {}
}
