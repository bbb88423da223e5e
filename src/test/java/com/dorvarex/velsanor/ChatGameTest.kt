package com.dorvarex.velsanor

import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGame
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.google.protobuf.nano.MessageNano
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.AppContent
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.yy.spf.proto.nano.SpfImcustom
import imstore.StoreService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import service.ServiceLocator
import standin.server.ClientLink
import standin.server.ImModule
import standin.server.Push
import standin.server.ServerRequest
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A game in a chat: the logged-in user (10001) throws the dice to 10002 (an IM connection the test
 * holds) from the chat's game button and its game picker; 10002 gets the throw as a chat
 * game message, and his chat keeps it as his sent game message. 10002's answer (rock-paper-scissors, sent through the game server as 10002) is
 * stored in the app's chat as a game message with the hand the other side showed, and the chat shows it as a game row.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatGameTest {
    private val otherInbox = CopyOnWriteArrayList<Push>()
    private val other = object : ClientLink {
        override fun deliver(push: Push) {
            otherInbox.add(push)
        }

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
    fun aDiceThrowReachesTheOtherSideAndTheAnswerIsStoredInTheChat() {
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getState() == HMR.State.Opened }

        ServiceLocator.getService(IIMChatService::class.java)!!.toChat(home, OTHER)
        val screen = Phone.settle()
        Phone.tap(screen.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).gameBoxButton)
        Phone.tap("live_chat_game_dice")
        Phone.await { otherInbox.isNotEmpty() }
        val got = WireMessage.fromBytes(otherInbox.single().data)
        assertEquals(ME, got.sender)
        val content = got.toMessage().content as AppContent
        assertEquals(StoreService.imGameType(), content.type)
        val thrown = SpfImcustom.IMGameData.parseFrom(content.data)
        assertEquals(IGame.toCode(GameType.DICE), thrown.gameType)
        assertTrue(thrown.gameResult.isNotEmpty())
        // his own throw is in his chat as a sent game message with the result she got
        Phone.await { history().any { it.msgType == MsgType.IM_GAME && it.senderUid == ME } }
        assertEquals(thrown.gameResult, history().single { it.senderUid == ME }.imGameData!!.gameResult)
        // then rock-paper-scissors: a second game of his keeps its own row and played flag
        Phone.tap(screen.findViewById<EmoticonsKeyBoard>(com.dorvarex.velsanor.im.R.id.keyboard).gameBoxButton)
        Phone.tap("live_chat_game_bag_shear")
        Phone.await { otherInbox.size == 2 }

        val answer = FindYouYrpcNotice.SendDiceAndMoraGameContentReq().apply {
            sendUid = OTHER
            recvUid = ME
            gameType = IGame.toCode(GameType.BAG_SHEAR)
            gameEntrance = GameEntrance.IM_ENTRANCE.ordinal
            gameContent = "2"
        }
        assertTrue(StandInServer.dispatch(ServerRequest("notice", "sendDiceAndMoraGameContent", "", "t",
            emptyMap(), emptyMap(), "", MessageNano.toByteArray(answer), OTHER)).isSuccess)
        Phone.await { history().any { it.msgType == MsgType.IM_GAME && it.senderUid == OTHER } }
        val stored = history().single { it.msgType == MsgType.IM_GAME && it.senderUid == OTHER }
        assertEquals(IGame.toCode(GameType.BAG_SHEAR), stored.imGameData!!.gameType)
        assertEquals("2", stored.imGameData!!.gameResult)

        // Each game row's animation is marked played once on its own row, and the rows then show their results.
        Phone.await { history().count { it.msgType == MsgType.IM_GAME } == 3 }
        Phone.await { history().all { it.imGameData!!.isPlayedAnimation == 1 } }
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(com.dorvarex.velsanor.im.R.id.rv_chat)
        Phone.await { (0 until list.childCount).count { list.getChildAt(it).findViewById<android.widget.ImageView>(com.dorvarex.velsanor.im.R.id.im_game_result_view)?.run { isShown && drawable != null } == true } == 3 }
        Phone.picture("chat-game")
    }

    /** A throw's face and a hand come up evenly: 60000 throws give each face about 10000 and each hand about 20000. */
    @Test
    fun eachFaceAndEachHandComesUpEvenly() {
        val faces = (1..60000).map { com.dorvarex.velsanor.game.games.DiceGame().generateResult() }.groupingBy { it }.eachCount()
        assertEquals((1..6).map { "$it" }.toSet(), faces.keys)
        faces.values.forEach { assertTrue("faces $faces", it in 8000..12000) }
        val hands = (1..60000).map { com.dorvarex.velsanor.game.games.BagShearGame().generateResult() }.groupingBy { it }.eachCount()
        assertEquals(setOf("1", "2", "3"), hands.keys)
        hands.values.forEach { assertTrue("hands $hands", it in 16000..24000) }
    }

    /** The stored messages of the chat with the other user. */
    private fun history() = runBlocking { IMDataRepository.getSessionHistoryMsgs(OTHER, 10) }.orEmpty()

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
