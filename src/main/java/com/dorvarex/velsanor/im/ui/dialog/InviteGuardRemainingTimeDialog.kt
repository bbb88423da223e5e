package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.velsanor.proto.relation.nano.Guard

/**
 * The peer's guard of the user, opened from the guard panel's remaining time (MutualGuardStateDialog).
 * Written from its one caller: it shows the peer's avatar and nickname; the answer it gets carries
 * only the query's code and message.
 */
class InviteGuardRemainingTimeDialog : BaseDialog() {
    private var avatarUrl: String? = null
    private var nickname: String? = null

    override fun getDialogTag(): String = "InviteGuardRemainingTimeDialog"

    fun setData(avatarUrl: String?, nickname: String?, info: Guard.QueryTargetGuardMeInfoResp) {
        this.avatarUrl = avatarUrl
        this.nickname = nickname
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.im_guard_invite_remaining_time, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.civ_avatar).loadHead(avatarUrl)
        view.findViewById<TextView>(R.id.tv_nickname).text = nickname
    }
}
