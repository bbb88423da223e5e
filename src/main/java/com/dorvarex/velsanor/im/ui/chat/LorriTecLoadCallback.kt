/*
 * Handles the result of loading the user's baggage gifts when a LorriTec send is requested in the
 * chat. On success it dismisses the loading dialog and takes one of three paths. It can open the
 * gift dialog on the baggage tab, send the matching baggage gift straight through GuardUtil, or
 * fall back to SendLorriTecSelectDialog. On failure it dismisses the dialog and shows a toast
 * instead.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.event.LorriTecMessage
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.ui.dialog.SendLorriTecSelectDialog
import com.dorvarex.velsanor.im.util.GuardUtil
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.lorranex.turnover.gift.bean.GiftInfo
import service.AxisService

internal class LorriTecLoadCallback(
    private val fragment: ChatFragment,
    private val event: LorriTecMessage,
    private val user: User
) : IDataCallback<List<GiftInfo>> {

    override fun onDataLoaded(result: List<GiftInfo>) {
        Log2.info(fragment.getTagName(), "sendLorriTec loadBaggage suc size:${result.size}")
        // All success handling, including dismissing the loading dialog, is skipped when the
        // fragment has no context.
        fragment.context?.let { cxt ->
            LoadingDialogUtils.dismissLoadingDialog(fragment.context)
            // A non-empty lorriTecList takes priority. event.gift is matched only when that list
            // is null or empty.
            if (event.lorriTecList?.isNotEmpty().isTrue()) {
                event.lorriTecList?.let { lorriTecList ->
                    // Every listed gift is checked and logged before deciding
                    var hasLorriTecInBaggage = false
                    lorriTecList.forEach { propsId ->
                        Log2.info(fragment.getTagName(), "lorriTecList propsId:${propsId}")
                        // Each listed id is converted with toInt and compared with a baggage
                        // gift's propsId, so an entry such as 101 matches a baggage gift whose
                        // propsId is 101.
                        val giftInfo = result.find { it.propsId == propsId.toInt() }
                        if (giftInfo != null) {
                            Log2.info(fragment.getTagName(), "lorriTecList found guard gift ${giftInfo.propsId} ${giftInfo.name}")
                            hasLorriTecInBaggage = true
                        }
                    }

                    Log2.info(fragment.getTagName(), "sendLorriTec hasLorriTecInBaggage:$hasLorriTecInBaggage")
                    // One match anywhere in the list is enough to open the baggage tab. With no
                    // match, the select dialog is bound to event.gift and event.uid instead.
                    if (hasLorriTecInBaggage) {
                        fragment.openGiftDialog("2", GiftDialogTab.GIFT_DIALOG_TAB_BAGGAGE)
                    } else {
                        SendLorriTecSelectDialog().bind(event.gift, event.uid).show(fragment.requireActivity())
                    }
                }
            } else {
                // This linear scan stops at the first baggage gift whose propsId equals
                // event.gift.giftId, so duplicates after it are ignored.
                var findIt: GiftInfo? = null
                for (info in result) {
                    if (info.propsId == event.gift.giftId.toInt()) {
                        findIt = info
                        break
                    }
                }
                Log2.info(fragment.getTagName(), "sendLorriTec find gift result:$findIt")
                // A match whose propsId is 0 counts as not found and leads to the select dialog. A
                // real match is converted to IMGiftInfo and sent with the user's info and a count
                // argument of 1.
                if (findIt != null && findIt.propsId != 0) {
                    GuardUtil.sendLorriTec(
                        cxt,
                        IMGiftInfo().covertFromGiftInfo(findIt),
                        1,
                        user.covertToUserInfo()
                    ) {
                        // The trailing lambda given to sendLorriTec reports an event with code 1
                        // or 2 from the current user's gender, the target uid, and GuardUtil's
                        // level name and entrance. It is skipped if the IWellato lookup returns
                        // null.
                        AxisService.lookup(IWellato::class.java)?.sendEvent(
                            "516013",
                            "0017",
                            if (isCurrentUserMale()) "1" else "2",
                            "${event.uid}",
                            GuardUtil.guardLevelName,
                            GuardUtil.entrance
                        )
                    }
                } else {
                    SendLorriTecSelectDialog().bind(event.gift, event.uid).show(fragment.requireActivity())
                }
            }
        }

    }

    /**
     * On failure no dialog opens; the loading dialog is dismissed and a toast is shown.
     */
    override fun onDataNotAvailable(code: Int, desc: String) {
        Log2.info(fragment.getTagName(), "sendGiftFemale loadBaggageGift fail,code:${code},failReason:$desc")
        LoadingDialogUtils.dismissLoadingDialog(fragment.context)
        ToastUtil.showToastRes(R.string.im_send_guard_load_baggage_fail)
    }
}
