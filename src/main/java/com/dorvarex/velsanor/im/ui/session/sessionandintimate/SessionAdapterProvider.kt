/*
 * Builds a new SessionAdapter on each call and registers eleven item holders with it, so every
 * adapter gets its own holder instances. Because the object is itself a () -> SessionAdapter, it
 * can be passed wherever a factory of that type is expected.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import com.dorvarex.velsanor.im.ui.session.holder.AiAutoChatItemBinder
import com.dorvarex.velsanor.im.ui.session.holder.BannerItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.CommonTopItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.CustomerServiceItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.GroupChatSquareHolder
import com.dorvarex.velsanor.im.ui.session.holder.MyGroupChatSessionItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.OneKeyProtectItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.SessionAdItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.SessionItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.UnResponseItemHolder
import com.dorvarex.velsanor.im.ui.session.holder.VisitRecordItemHolder

object SessionAdapterProvider: () -> SessionAdapter {
    override fun invoke(): SessionAdapter {
        // The holders are passed to SimplePagingAdapter in this order, and that class decides
        // which holder a row uses.
        return SessionAdapter(arrayOf(
            SessionItemHolder(),
            UnResponseItemHolder(),
            BannerItemHolder(),
            AiAutoChatItemBinder(),
            VisitRecordItemHolder(),
            SessionAdItemHolder(),
            CustomerServiceItemHolder(),
            GroupChatSquareHolder(),
            MyGroupChatSessionItemHolder(),
            OneKeyProtectItemHolder(),
            CommonTopItemHolder()
        ))
    }
}
