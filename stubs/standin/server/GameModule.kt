// Part of the in-process stand-in for the app's servers: the in-chat games of `notice` (dice and
// rock-paper-scissors), passed on to both players.
package standin.server

import com.google.protobuf.nano.MessageNano
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.Message
import com.syroren.im.model.id.User
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.yy.spf.proto.nano.SpfImcustom
import imstore.StoreService

/**
 * `sendDiceAndMoraGameContent`: the sender's app throws the dice (or shows its hand) and sends the
 * result; the server pushes it as `diceAndMoraGameContentUniCast` to both players, whose screens
 * show the game from that push (a room's game names no other player: then only the sender gets it).
 * A chat's game (entrance 0, the app's IM_ENTRANCE, whose unicast the app drops) goes instead as a
 * chat message from the sender to the receiver: the IM game content (type and result).
 * Only the logged-in sender may send as itself.
 */
object GameModule : ServerModule {

    override fun install(server: StandInServer) {
        server.handle<FindYouYrpcNotice.SendDiceAndMoraGameContentReq>("notice", "sendDiceAndMoraGameContent") { req ->
            val me = requireLogin()
            FindYouYrpcNotice.SendDiceAndMoraGameContentResp().apply {
                if (req.sendUid != me || req.recvUid < 0L) {
                    code = 1
                    message = "bad players"
                } else {
                    val push = FindYouYrpcNotice.DiceAndMoraGameContentUniCast().apply {
                        sendUid = req.sendUid
                        recvUid = req.recvUid
                        gameType = req.gameType
                        gameEntrance = req.gameEntrance
                        gameContent = req.gameContent
                    }
                    if (req.gameEntrance == 0 && req.recvUid > 0L) {
                        val game = SpfImcustom.IMGameData().apply { gameType = req.gameType; gameResult = req.gameContent }
                        val msg = Message(User(req.recvUid), AppContent(StoreService.imGameType(), MessageNano.toByteArray(game)))
                        ImModule.deliver(this@handle, me, req.recvUid, WireMessage.of(msg))
                    } else {
                        setOf(req.sendUid, req.recvUid).filter { it > 0L }.forEach { unicast(it, "notice", "diceAndMoraGameContentUniCast", push) }
                    }
                    code = 0
                    message = ""
                }
            }
        }
    }
}
