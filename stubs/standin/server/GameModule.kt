// Part of the in-process stand-in for the app's servers: the in-chat games of `notice` (dice and
// rock-paper-scissors), passed on to both players.
package standin.server

import com.velsanor.proto.nano.FindYouYrpcNotice

/**
 * `sendDiceAndMoraGameContent`: the sender's app throws the dice (or shows its hand) and sends the
 * result; the server pushes it as `diceAndMoraGameContentUniCast` to both players, whose screens
 * show the game from that push (a room's game names no other player: then only the sender gets it).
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
                    setOf(req.sendUid, req.recvUid).filter { it > 0L }.forEach { unicast(it, "notice", "diceAndMoraGameContentUniCast", push) }
                    code = 0
                    message = ""
                }
            }
        }
    }
}
