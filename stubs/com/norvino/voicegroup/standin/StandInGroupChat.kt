// Stand-in for the voice group chat SDK (outside code): the configure and navigation services the app
// reaches through com.norvino.voicegroup.api. There are no groups, rooms or messages here: each screen
// the SDK would open is StandInGroupChatActivity naming the page and the group; the convene notice the
// group chat server pushes ("voiceGroup" / "conveneNotice", ConveneNotice) is told to the app as the
// SDK does, as a FamilyConvenePopUpEvent.
package com.norvino.voicegroup.standin

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.protobuf.nano.MessageNano
import com.irpcservice.DigitGroup
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.api.IGroupNavigationService
import family.FamilyConvenePopUpEvent
import family.FamilySession
import family.GiftInfo2
import family.User2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import tv.athena.core.sly.SlyBridge

object StandInGroupChat : IGroupChatConfigureService, IGroupNavigationService {
    private const val TAG = "StandInGroupChat"
    const val SERVICE = "voiceGroup"
    const val CONVENE = "conveneNotice"

    /** The group whose chat was entered last, "" before one. */
    private var groupId = ""
    private val applyNum = MutableLiveData(0)

    private val pushes = object : IRPCService.MessageListener {
        override fun onRecv(serviceId: ServiceId, message: Message) {
            if (serviceId.serviceName != SERVICE || serviceId.functionName != CONVENE) return
            val notice = MessageNano.mergeFrom(ConveneNotice(), message.body.data)
            val event = FamilyConvenePopUpEvent().apply {
                groupId = notice.groupId
                content = notice.content
                buttonText = notice.buttonText
                timestamp = notice.timestamp
            }
            Handler(Looper.getMainLooper()).post { SlyBridge.dispatch(event) }
        }

        override fun onRecv(serviceId: ServiceId, strGroup: String, message: Message) {}

        override fun onRecv(serviceId: ServiceId, digitGroup: DigitGroup, message: Message) {}
    }

    // ------------------------------------------------------------------ configure

    override fun init(context: Context, uid: Long, appId: Int, service: IRPCService, version: String?, isDebug: Boolean, env: String) {
        Log.i(TAG, "init appId=$uid type=$appId env=$env")
        groupId = ""
        applyNum.postValue(0)
        // the app sets the SDK up once a start, on that start's connection
        service.addMessageListener(pushes)
    }

    override fun onAppLogin(uid: Long, token: String, name: String) {}

    override fun getGroupId(): String? = groupId.ifEmpty { null }

    override fun getFamilySession(uid: Long): Flow<List<FamilySession>> = flowOf(emptyList())

    override fun getApplyNum(): MutableLiveData<Int> = applyNum

    override fun onAppLogout() {
        groupId = ""
    }

    override fun getGroupChatSwitch(context: Context): Boolean = true

    override fun getSquareEntranceDetail(callback: (MutableList<String>) -> Unit) = callback(mutableListOf())

    override fun initGroupChatChannel() {}

    override fun joinGroupAndEnterRoom(groupId: String, context: Context) = open(context, PAGE_CHAT, groupId)

    override fun destroyGroupChatChannel() {
        groupId = ""
    }

    override suspend fun getBoxUrl(): String? = null

    override fun sendVoiceMsg(groupId: String, audioLen: Long) {}

    override fun sendAtGroupMessage(uid: Long, name: String) {}

    override fun sendGiftMessage(groupId: String, info: GiftInfo2, sendGiftCount: Int, reciversList: java.util.ArrayList<User2>) {}

    override fun showConvenePopUpDialog(context: FragmentActivity?, title: String, imgSrc: String?, msg: String?) {
        context ?: return
        AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("OK", null).show()
    }

    override fun onMentorSuccess(uid: Long) {}

    override fun hideGiftPanel() {}

    override fun onMentorPush(jsonMap: String) {}

    override fun getFamilyOwnerUid(): Long? = null

    override fun getFamilyOwnerUser(): User2? = null

    // ------------------------------------------------------------------ navigation

    const val PAGE_CHAT = "Group chat"
    const val PAGE_SQUARE = "Group square"
    const val PAGE_DETAIL = "Group details"
    const val PAGE_APPLIES = "Requests to join"
    const val PAGE_INVITE = "Invite to the group"
    const val PAGE_CHOOSE = "Choose members"
    const val PAGE_RED_PACKETS = "Send red packets"

    override fun gotoGroupChatActivity(context: Context, groupId: String, extra: String?) = open(context, PAGE_CHAT, groupId)

    override fun gotoGroupChatActivity(context: Context, groupId: String, mode: Int, extra: String?, resultReceiver: ResultReceiver?) =
        open(context, PAGE_CHAT, groupId)

    override fun gotoInviteActivity(topActivity: Context) = open(topActivity, PAGE_INVITE, groupId)

    override fun toChoiceUserActivity(context: Context, title: String, uids: String, multiSelect: Boolean, selectedUids: List<Long>?, includeSelf: Boolean) =
        open(context, PAGE_CHOOSE, groupId)

    override fun toChoiceUserActivity(context: Context, title: String, uids: String, multiSelect: Boolean, selectedUids: List<Long>?, includeSelf: Boolean, extras: Bundle?) =
        open(context, PAGE_CHOOSE, groupId)

    override fun toGroupDetailActivity(context: Context, groupId: String, ownerId: Long) = open(context, PAGE_DETAIL, groupId)

    override fun isGroupChatBaseActivityOnTop(topActivity: Activity?): Boolean = topActivity is StandInGroupChatActivity

    override fun toApplyManagerActivity(context: Context) = open(context, PAGE_APPLIES, groupId)

    override fun toSquareActivity(context: Context) = open(context, PAGE_SQUARE, "")

    override fun toSendRedPackets(context: FragmentActivity) = open(context, PAGE_RED_PACKETS, groupId)

    private fun open(context: Context, page: String, group: String) {
        if (page == PAGE_CHAT && group.isNotEmpty()) groupId = group
        context.startActivity(Intent(context, StandInGroupChatActivity::class.java)
            .putExtra(StandInGroupChatActivity.EXTRA_PAGE, page)
            .putExtra(StandInGroupChatActivity.EXTRA_GROUP, group)
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }
}
