/*
 * Builds the room's modal dialogs and turns the user's choice into RoomConsole or OpInviteToLink
 * calls. The methods share no state apart from TAG. Callers pass the Activity or Context that the
 * dialog attaches to, and for the leave and ban prompts a lambda to run. The link-related method
 * reads ZeusHelper and ZeusRoom state at call time to choose between a direct invite, the
 * applicant list and a plain apply request. Several paths end by closing the logged-in user's
 * link.
 */
package com.duowan.voice.room.roomlink.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.more.view.RoomLockToggleDialog
import com.duowan.voice.room.operate.OpInviteToLink
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.seat.apply.LinkUserListDialog
import com.duowan.voice.room.roomlink.widget.JoinRoomErrorDialog
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import app.auth.AccountManager
import app.log2.Log2
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import tv.athena.livesdk.LiveSdk

class RoomDialogHelper {

    /**
     * Confirm runs action. Cancel keeps the user in the room and only reports the result "1".
     */
    fun showLeaveRoomDialog(context: Context, action: () -> Unit) {
        CommonDialog.Builder()
            .setContent(ResourceUtil.getString2(R.string.room_chat_leave_tips))
            .setConfirmText(ResourceUtil.getString2(R.string.room_chat_leave))
            .setCancelText(ResourceUtil.getString2(R.string.room_chat_leave_continue))
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    action.invoke()
                }
            })
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    RoomStatReporter.reportResult("1")
                }
            })
            .build()
            .show(context)
    }

    /**
     * The dialog is shown on BasicConfig.topActivity, not on activity. activity is used only to
     * hide the keyboard, and the callback is attached after the dialog is shown.
     */
    fun showPasswordInputDialog(activity: Activity, view: View?) {
        Log2.info(TAG, "showPasswordInputDialog")
        val dialog = RoomLockToggleDialog()
        dialog.setMode(RoomLockToggleDialog.MODE_SET)
        dialog.show(BasicConfig.topActivity)
        // An empty or null password means the user gave up, so the dialog closes and the link is
        // closed. Otherwise joinRoom runs in a coroutine on LiveSdk.mainScope, and the keyboard is
        // hidden 700 ms later through view. That step is skipped when view is null.
        dialog.setCallback { password ->
            if (TextUtils.isEmpty(password)) {
                dialog.dismiss()
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
            } else {
                LiveSdk.mainScope.launch {
                    RoomConsole.joinRoom(password)
                }
                view?.postDelayed({
                    KeyboardUtil.hideKeyboard(activity)
                }, 700)
                dialog.dismiss()
            }
        }
    }

    /**
     * reason is parsed as JSON into JoinRoomErrorData. Any parse exception is swallowed and
     * replaced with a default-constructed object, so the content check below picks the branch.
     */
    fun showJoinRoomError(activity: Activity, reason: String) {
        var data: JoinRoomErrorDialog.JoinRoomErrorData? = null
        try {
            data = JsonUtil2.fromJson(reason, JoinRoomErrorDialog.JoinRoomErrorData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            data = JoinRoomErrorDialog.JoinRoomErrorData()
        }

        Log2.info(TAG, "showJoinRoomError reason:$reason data:$data")
        // When content is present, the error dialog closes the link only if its callback reports
        // true. When it is absent, a generic toast is shown and the link is closed at once.
        if (data != null && !TextUtils.isEmpty(data.content)) {
            JoinRoomErrorDialog().apply {
                setData(data) {
                    if (it) {
                        RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
                    }
                }
            }.show(activity)
        } else {
            ToastUtil.showToastRes(R.string.join_room_error)
            RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
        }
    }

    fun showApplyDialog(activity: Activity, from: String, applyPosition: Int?, allApplyCount: Int, needPay: Boolean) {
        Log2.info(TAG, "showApplyDialog $from applyPosition$applyPosition")
        val linkOpen = ZeusHelper.isRoomMicAvailable()
        val isFull = ZeusHelper.isRoomMicFull()
        // If the mic is full and the flag is not true, the user is invited straight to
        // applyPosition. Success shows a toast, failure is ignored, and the method returns. Any
        // other full or open state reports the source and opens the applicant list. For example,
        // linkOpen=true with applyPosition=null opens the list at position 0.
        if (isFull || linkOpen) {
            if (isFull && !ZeusRoom.flagLiveData.value.isTrue()) {
                OpInviteToLink.inviteToLink(AccountManager.getLoggedInUserId(), null, applyPosition, null,
                    object : IDataCallback<Int> {
                        override fun onDataLoaded(data: Int) {
                            onLinkSuccess(data)
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {

                        }

                        fun onLinkSuccess(pos: Int) {
                            ToastUtil.showToastRes(R.string.link_mic_suc)
                        }
                    }
                )
                return
            }
            RoomStatReporter.reportFrom(from, allApplyCount)
            LinkUserListDialog().setParams(applyPosition ?: 0, needPay, linkOpen, isFull).show(activity)
        } else if (ZeusRoom.flagLiveData.value == false
                && ZeusRoom.micEnabledLiveData.value == false
        ) {
            RoomConsole.applyLink(applyPosition, from)
        }
    }

    fun showBanDialog(time: Long, context: Context, action: () -> Unit) {
        // time is taken as epoch milliseconds and formatted as month, day, hour and minute in the
        // device's default time zone.
        val banDate = SimpleDateFormat("MM月dd日 HH:mm").format(time)
        CommonDialog.Builder()
            .setContent(context.getString(R.string.been_ban_tips, banDate))
            .setConfirmText(context.getString(R.string.room_cap_gonggao_see))
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    action.invoke()
                }
            })
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    action.invoke()
                }
            })
            .build()
            .show(context)

    }

    /**
     * TAG is an instance property, so every helper object carries its own copy of the log tag.
     */
    val TAG = "RoomDialogHelper"
}
