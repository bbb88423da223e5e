/*
 * Binds a game-result chat message: the first time it is shown, the game's SVGA animation plays
 * once and then gives way to a static result image. Whether the animation already ran is stored on
 * the message's imGameData and written through IMDataRepository, so later binds go straight to
 * showGameResult.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.game.GameResources
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGame
import com.dorvarex.velsanor.game.IGameService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.opensource.svgaplayer.SVGAImageView
import app.log2.Log2
import service.ServiceLocator

class IMGameHolder : AbsMsgHolder<MsgWithUser>() {

    override fun itemType(): Int {
        return MsgType.IM_GAME.ordinal
    }

    override fun getContentLayoutId(): Int {
        return R.layout.im_layout_item_game_holder
    }

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        // A message without imGameData keeps only what super.bindItem2 bound; returning here also
        // skips setIMTextOrderUI.
        if (data.msg.imGameData == null) {
            Log2.info(TAG, "game item data is null, ignored.")
            return
        }
        var gameData = data.msg.imGameData
        var isPlayedAnimation = (gameData?.isPlayedAnimation == 1)
        var game = IGame.toGameType(gameData?.gameType ?: 0)
        var iv = item.itemView.findViewById<ImageView>(R.id.im_game_result_view)
        var svgaView = item.itemView.findViewById<SVGAImageView>(R.id.im_game_svga_view)
        // A single loop, so the finish callback fires after one pass.
        svgaView.loops = 1
        var svgaName = ServiceLocator.getService(IGameService::class.java)?.findGameAnimationSvgaName(game) ?: ""
        // With the played flag already set, or no animation name (no IGameService or none for this
        // game), the result shows immediately.
        if (isPlayedAnimation || TextUtils.isEmpty(svgaName)) {
            showGameResult(item, game, gameData?.gameResult)
        } else if (!TextUtils.isEmpty(svgaName)) {
            iv.visibility = View.GONE
            svgaView.visibility = View.VISIBLE
            // The flag is set in memory and persisted before playback starts, so a rebind during
            // or after the animation shows the result instead of replaying it.
            data.msg.imGameData?.isPlayedAnimation = 1
            IMDataRepository.updateMsgColumn(data.msg, "isPlayedAnimation", 1)
            SvgaUtil.playAnimation(svgaView, svgaName) {
                Log2.info(TAG, "play finished. result = $it.")
                // 2: playback stopped
                if (it == SvgaUtil.RESULT_FINISHED) {
                    // Only a finished playback swaps to the result; any other outcome leaves the
                    // animation view in place.
                    showGameResult(item, game, gameData?.gameResult)
                }
            }
        }
        setIMTextOrderUI(item, data.msg)
    }

    private fun showGameResult(item: ItemHelper, game: GameType?, result: String?) {
        var iv = item.itemView.findViewById<ImageView>(R.id.im_game_result_view)
        var svgaView = item.itemView.findViewById<SVGAImageView>(R.id.im_game_svga_view)
        iv.visibility = View.VISIBLE
        // Stops any running animation so it does not keep playing over the result image.
        svgaView.stopAnimation()
        svgaView.visibility = View.GONE
        // A missing game or result falls back to UNKNOW and an empty string when looking up the
        // result resource.
        GlideUtilsKt.loadResource(iv, GameResources.getResultResource(game ?: GameType.UNKNOW, result ?: ""))
    }

    companion object {

        private val TAG = IMGameHolder::class.java.simpleName
    }

}
