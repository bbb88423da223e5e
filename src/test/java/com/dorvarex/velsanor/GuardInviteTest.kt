package com.dorvarex.velsanor

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.info.GuardInviteInfo
import com.dorvarex.velsanor.im.ui.dialog.MutualGuardStateDialog
import com.dorvarex.velsanor.im.ui.dialog.NewInviteGuardDialog
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.AppContent
import com.velsanor.proto.relation.nano.Guard
import com.google.protobuf.nano.MessageNano
import com.syroren.im.model.chat.Message
import com.syroren.im.model.id.User
import com.yy.spf.proto.nano.SpfImcustom
import imstore.StoreService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import standin.server.ClientLink
import standin.server.GuardModule
import standin.server.ImModule
import standin.server.OperatorConfig
import standin.server.Push
import standin.server.RevenueModule
import standin.server.ServerRequest
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The guard invitation. In the chat with a man (10001, an IM connection the test
 * holds), the woman (10002, the app) opens the guard panel, taps "invite to guard", keeps the first
 * guard level the server offers and invites: the server keeps her invitation and he gets the
 * guard invitation message with that level. The panel shows his guard of her as the server keeps
 * it. Without that level's gift no invitation goes. He (the app in the third case) accepts from the
 * invitation card in his chat: the level's gift goes and the server holds him as her guardian.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GuardInviteTest {
    private val hisInbox = CopyOnWriteArrayList<Push>()
    private val him = object : ClientLink {
        override fun deliver(push: Push) {
            hisInbox.add(push)
        }

        override fun kick(code: Int, desc: String, uid: Long) {}
    }

    private val her = object : ClientLink {
        override fun deliver(push: Push) {}
        override fun kick(code: Int, desc: String, uid: Long) {}
    }

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun anInvitationToGuardReachesHim() {
        GuardModule.guards(StandInServer.state)[HIM to ME] = TimeUnit.DAYS.toMillis(2) + TimeUnit.HOURS.toMillis(1)
        val chat = invite(levelGift = 7)

        // The panel shows his guard of her as the server keeps it, in whole days rounded up.
        val panel = chat.supportFragmentManager.fragments.first { it is MutualGuardStateDialog }.requireView()
        Phone.await { ArrayList<View>().also { panel.findViewsWithText(it, "3 days left", View.FIND_VIEWS_WITH_TEXT) }.size == 1 }
        Phone.await { GuardModule.invites(StandInServer.state)[ME to HIM] == true }
        Phone.await { hisInbox.isNotEmpty() }
        val got = WireMessage.fromBytes(hisInbox.last().data)
        assertEquals(ME, got.sender)
        val content = got.toMessage().content as AppContent
        assertEquals(StoreService.guardInviteType(), content.type)
        val sent = SpfImcustom.GuardInviteMsg.parseFrom(content.data)
        assertEquals("Knight", sent.levelName)
        assertEquals(7, sent.inviteDay)
    }

    /** A level whose gift the gift list lacks can't be invited to: the app says so and sends nothing. */
    @Test
    fun withoutTheLevelsGiftNoInvitationGoes() {
        invite(levelGift = 8)

        Phone.await { ShadowToast.getTextOfLatestToast()?.toString() == "Couldn't send the invitation." }
        assertNull(GuardModule.invites(StandInServer.state)[ME to HIM])
        assertTrue(hisInbox.isEmpty())
    }

    /**
     * Her invitation to Knight (gift 7 three times, 7 days) shows as a card in his chat; he accepts
     * from it: the coins go and the server holds him as her guardian at that level, as his guard panel shows.
     */
    @Test
    fun heAcceptsTheInvitationFromItsCard() {
        QuickMatchTest.profile(HIM, 1)
        QuickMatchTest.profile(ME, 0)
        RevenueModule.putGift(StandInServer.state, 7, "Rose", 30)
        RevenueModule.credit(StandInServer.state, HIM, RevenueModule.COINS, 100)
        val knight = Guard.LorriTecInfo().apply { id = 7; num = 3; price = 30; days = 7; level = 1; levelName = "Knight" }
        OperatorConfig(StandInServer.state, "relation").set("guardLevels", listOf(knight))
        Phone.saveAccount(HIM, "token-$HIM")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(her, ME, "token-$ME"))
        Phone.await { HMR.getState() == HMR.State.Opened }
        // Her invitation as her app sends it (sendGuardInvite).
        val invitation = GuardInviteInfo(inviteDay = 7, guardEnableNew = 1, guardLevelName = "Knight",
            guardInviteGift = IMGiftInfo().apply { propsId = 7; price = 30; awardNum = 3; name = "Rose" }).convertToGiftInviteMsg()
        val wire = WireMessage.of(Message(User(HIM), AppContent(StoreService.guardInviteType(), MessageNano.toByteArray(invitation))))
            .apply { sender = ME }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", wire.toBytes(), ME)).isSuccess)

        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, ME)
        val chat = Phone.settle() as FragmentActivity
        Phone.await { "Invites you to become a Knight guardian" in Phone.texts() && "90钻" in Phone.texts() }
        Phone.picture("guard-invite-card")
        Phone.tap("fl_invite")

        Phone.await { GuardModule.guards(StandInServer.state)[HIM to ME] == TimeUnit.DAYS.toMillis(7) }
        assertEquals(1, GuardModule.levels(StandInServer.state)[HIM to ME]?.level)
        assertEquals(10L, RevenueModule.balance(StandInServer.state, HIM))
        MutualGuardStateDialog().show(chat)
        val panel = dialog<MutualGuardStateDialog>(chat).requireView()
        Phone.await { ArrayList<View>().also { panel.findViewsWithText(it, "7 days left", View.FIND_VIEWS_WITH_TEXT) }.size == 1 }
    }

    /**
     * She opens the guard panel in the chat with him, taps "invite to guard" and invites to the first
     * level the server offers, whose gift is [levelGift] (the gift list holds gift 7).
     */
    private fun invite(levelGift: Long): FragmentActivity {
        QuickMatchTest.profile(HIM, 1)
        QuickMatchTest.profile(ME, 0)
        RevenueModule.putGift(StandInServer.state, 7, "Rose", 30)
        OperatorConfig(StandInServer.state, "relation").set("guardLevels", listOf(Guard.LorriTecInfo().apply {
            id = levelGift; num = 3; price = 30; days = 7; level = 1; levelName = "Knight"; levelDesc = "Guards for a week"
        }))
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(him, HIM, "token-$HIM"))
        Phone.await { HMR.getState() == HMR.State.Opened }
        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, HIM)
        val chat = Phone.settle() as FragmentActivity

        // The chat's guard entry (no opener of the panel is in the tree).
        MutualGuardStateDialog().show(chat)
        click(dialog<MutualGuardStateDialog>(chat), R.id.iv_invite_guard)
        val invite = dialog<NewInviteGuardDialog>(chat)
        Phone.await { Phone.texts().any { "Knight" in it } }
        Phone.picture("guard-invite-levels")
        click(invite, R.id.fl_invite)
        return chat
    }

    private inline fun <reified T : Fragment> dialog(chat: FragmentActivity): T {
        Phone.await { chat.supportFragmentManager.fragments.any { it is T && it.view != null } }
        Phone.settle()
        return chat.supportFragmentManager.fragments.first { it is T } as T
    }

    private fun click(dialog: Fragment, id: Int) {
        Phone.tap(dialog.requireView().findViewById<View>(id))
    }

    private companion object {
        const val HIM = 10001L
        const val ME = 10002L
    }
}
