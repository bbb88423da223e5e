/*
 * Shows users in a bottom sheet list, cut down to a seat count read from app config. The list can
 * be handed over through updateUserList before the view exists: it is stored, and onViewCreated
 * applies it once the adapter is built. Tapping a row passes that user's uid to the registered
 * MoreUserDialogListener and closes the dialog.
 */
package com.duowan.voice.room.roomuserinfo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import kotlinx.android.synthetic.main.dialog_more_user.*

/**
 * More user dialog.
 *
 */
class MoreUserDialog : BaseBottomSheetDialog() {

    private var userList: List<VelsanorUser.UserInfo>? = null
    private var adapter: MoreUserListAdapter? = null
    private var listener: MoreUserDialogListener? = null

    override fun getDialogTag(): String = "MoreUserDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_more_user, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_more_user_list.layoutManager = LinearLayoutManager(context)
        adapter = MoreUserListAdapter(context)
        rv_more_user_list.adapter = adapter
        adapter?.clickListener = object : MoreUserListAdapter.OnMoreUserClickListener {
            override fun onClick(userInfo: VelsanorUser.UserInfo) {
                // The listener gets the tapped uid with fromType 3; if no listener was set, the
                // tap only dismisses the dialog.
                listener?.showUserCardDialog(userInfo.uid, 3)
                dismissAllowingStateLoss()
            }
        }
        // Applies a list given before the view existed, since the adapter was null then.
        userList?.let { updateUserList(it) }
    }

    fun updateUserList(userInfoList: List<VelsanorUser.UserInfo>) {
        // Stored even when the adapter does not exist yet, so onViewCreated can apply it later.
        userList = userInfoList
        userInfoList?:return
        val actualData = mutableListOf<VelsanorUser.UserInfo>()
        // A missing config object, or a count of zero or below, falls back to 20 seats.
        val bean = AppConfigV2.getObject<SeatNumBean>(AppConfigKey.MIC_SEAT_NUM, SeatNumBean::class.java)
        var seatNum = bean?.count ?: 0
        if (seatNum <= 0) {
            seatNum = 20
        }
        // Keeps the first seatNum entries, e.g. 25 users with count 8 keep indexes 0 to 7;
        // return@forEachIndexed skips only the current element, so later indexes are still
        // visited.
        userInfoList.forEachIndexed { index, userInfo ->
            if (index < seatNum) {
                actualData.add(userInfo)
            } else {
                return@forEachIndexed
            }
        }
        // An empty result clears the adapter instead of setting an empty list.
        if (actualData.isNotEmpty()) {
            adapter?.setData(actualData)
        } else {
            adapter?.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter's reference to the anonymous listener created in onViewCreated.
        adapter?.clickListener = null
    }

    fun setListener(listener: MoreUserDialogListener?) {
        this.listener = listener
    }

    interface MoreUserDialogListener {
        fun showUserCardDialog(userId: Long, fromType: Int)

    }

    @DontProguardClass
    class SeatNumBean {
        /**
         * Stays 0 when the config lacks a count, which triggers the 20-seat fallback.
         */
        var count: Int = 0
    }
}
