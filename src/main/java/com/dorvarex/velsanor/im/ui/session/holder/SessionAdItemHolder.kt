package com.dorvarex.velsanor.im.ui.session.holder

import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R

/**
 * The message-tab advertising row (item type 5). Its unread dot shows until the row was clicked
 * once ([SessionAdData.checked]).
 */
class SessionAdItemHolder : SimpleItemHolder<SessionAdItemHolder.Companion.SessionAdData>() {

    override fun itemType(): Int = 5

    override fun layoutId(): Int = com.dorvarex.velsanor.framework.R.layout.im_item_session_advertise

    override fun bindItem2(item: ItemHelper, data: SessionAdData, action: List<Any>?) {
        item.setVisibleOrGone(R.id.view_unread_dot) { data.checked != true }
    }

    companion object {
        @DontProguardClass
        data class SessionAdData(
            var adBean: FindYouMission.FakeAdBean?,
            var hongBaoAd: FindYouMission.HongBaoAd?,
            var recvStatus: Int,
            var isDisplaySpecialFate: Boolean
        ) : DifferData {
            /** Set once the row was clicked. */
            var checked: Boolean? = false

            override fun getItemType(): Int = 5

            override fun areContentsTheSame(data: DifferData): Boolean =
                if (data is SessionAdData) toString() == data.toString() else super.areContentsTheSame(data)

            override fun toString(): String =
                "SessionAdData(adId=${adBean?.id}, link=${adBean?.skipLink}, recvStatus=$recvStatus, checked=$checked)"
        }
    }
}
