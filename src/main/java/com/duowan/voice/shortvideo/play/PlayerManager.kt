/*
 * Pools short-video players, counts how many holders each has, and records the URL each player is
 * playing. getInstance builds one shared instance, and building it routes the video SDK's log
 * output into the app log. getPlayer may first install a DNS resolve callback. It then hands out
 * an untracked new player, a pooled player, or a new counted player. returnPlayer and
 * discardPlayer both end in recyclePlayer, which stops the player, lowers its count, and either
 * pools it or releases it.
 */
package com.duowan.voice.shortvideo.play

import app.log2.Log2
import app.log2.LogLevel2
import com.duowan.voice.shortvideo.play.entity.ShortVideoPlayConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.yy.transvod.player.log.TLog
import com.yy.transvod.preference.DnsHostInfo
import com.yy.transvod.preference.OnLogCallback
import com.yy.transvod.preference.Preference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import tv.athena.http.api.IDns
import tv.athena.util.AppContext

class PlayerManager {

    companion object {
        var TAG = "PlayerManager"
        @Volatile
        private var instance: PlayerManager? = null

        fun buildInstance(): PlayerManager {
            Log2.info(TAG, "buildInstance")
            // Each call registers a logger: info lines pass only in debuggable builds, warnings
            // and errors always pass, and debug and verbose lines are dropped.
            TLog.registerLogger(object : OnLogCallback {
                override fun onInfoLog(tag: String?, message: String?) {
                    if (AppContext.isDebuggable) {
                        Log2.info("vodPlayerLog","onInfoLog $tag $message")
                    }
                }

                override fun onDebugLog(tag: String?, message: String?) {

                }

                override fun onErrorLog(tag: String?, message: String?) {
                    Log2.error("vodPlayerLog","onErrorLog $tag $message")

                }

                override fun onVerboseLog(tag: String?, message: String?) {

                }

                override fun onWarnLog(tag: String?, message: String?) {
                    Log2.warn("vodPlayerLog","onInfoLog $tag $message")

                }
            })
            return PlayerManager()
        }

        /**
         * The volatile read skips the lock once the instance exists, and the second check inside
         * the lock stops two threads from each building one.
         */
        fun getInstance(): PlayerManager = instance ?: kotlin.synchronized(this) {
            instance ?: buildInstance().also { instance = it }
        }
    }

    var config: ShortVideoPlayConfig? = null

    var dns: IDns? = null
        set(value) {
            Log2.info(TAG, "setDns $value")
            field = value
        }

    /**
     * Idle managed players; recyclePlayer lets this grow to at most two.
     */
    private var freePlayers: ConcurrentLinkedQueue<ShortVideoPlayer>? = ConcurrentLinkedQueue()
    /**
     * Maps player id to outstanding holders; it is a plain HashMap, so every access locks on the
     * map itself.
     */
    private val refCounts = HashMap<Int, AtomicInteger>()
    private val playingUrls = ConcurrentHashMap<Int, String>()


    private fun increaseRef(playerId: Int) {
        kotlin.synchronized(refCounts) {
            val atomicInt = refCounts[playerId]

            if (atomicInt != null) {
                val count = atomicInt.incrementAndGet()
                Log2.info(TAG, "increaseRef $playerId ref:$count")
            } else {
                refCounts[playerId] = AtomicInteger(1)
                Log2.info(TAG, "increaseRef $playerId ref:1")
            }
        }
    }

    /**
     * Returns the new count, or 0 for an id that was never counted, such as an untracked player;
     * recyclePlayer releases on that 0.
     */
    private fun decreaseRef(player: ShortVideoPlayer): Int {
        kotlin.synchronized(refCounts) {
            val atomicInt = refCounts[player.getPlayerId()]
            if (atomicInt != null) {
                val ret = atomicInt.decrementAndGet()
                Log2.info(TAG, "decreaseRef ${player.getPlayerId()} ret=$ret")
                return ret
            } else {
                Log2.info(TAG, "decreaseRef ${player.getPlayerId()} ref=0")
            }

        }
        return 0
    }

    /**
     * Only an explicit false gives an untracked player; true and null both take the pooled,
     * counted path.
     */
    fun getPlayer(manageByPlayerManager: Boolean? = true): ShortVideoPlayer {
        if (dns != null) {
            // The config is fetched once and cached; if the lookup yields null, it is fetched
            // again on the next call.
            if (config == null) {
                config = AppConfigV2.getObject(AppConfigKey.SHORT_VIDEO_PLAY_CONFIG, ShortVideoPlayConfig::class.java)
                Log2.info(TAG, "useGslbDns: ${config?.useGslbDns}")
            }
            if (config?.useGslbDns == true) {
                // The callback is set again on every call, and it reads dns when a host is
                // resolved, so a later dns change takes effect.
                Preference.setDnsHostResolveCallback { host ->
                    TLog.setLevel(LogLevel2.info)
                    Log2.info("vodPlayerLog", "onDnsHostResolve $host")
                    val result = dns?.lookup(host)
                    Log2.info("vodPlayerLog", "onDnsHostResolve result ${result?.size}")
                    val hostInfo = DnsHostInfo()
                    // Example: a lookup that returns two addresses gives a two-entry ipsV4 and
                    // success true; a null or empty result leaves ipsV4 unset here.
                    if (result?.isNullOrEmpty() == false) {
                        val resultIps = arrayOfNulls<String>(result.size)
                        for (i in result.indices) {
                            Log2.info(TAG, "onDnsHostResolve ip:" + result[i]?.hostAddress)
                            resultIps[i] = result[i]?.hostAddress
                        }
                        hostInfo.ipsV4 = resultIps
                    }
                    hostInfo.success = (hostInfo.ipsV4 != null && hostInfo.ipsV4!!.isNotEmpty())
                    hostInfo.errMsg = null
                    return@setDnsHostResolveCallback hostInfo
                }
            }
        }
        if (false == manageByPlayerManager) {
            val freePlayer = ShortVideoPlayer()
            Log2.info(TAG, "get a free player " + freePlayer.getPlayerId())
            return freePlayer
        }
        // A pooled player's count was lowered when it came back, so reuse raises it again; a new
        // player starts at 1.
        val polledPlayer = freePlayers?.poll()
        if (polledPlayer == null) {
            val getPlayer = ShortVideoPlayer()
            Log2.info(TAG, "getPlayer createPlayer playerId:" + getPlayer.getPlayerId())
            increaseRef(getPlayer.getPlayerId())
            return getPlayer
        }
        val getPlayer = polledPlayer
        Log2.info(TAG, "getPlayer reuse playerId:" + getPlayer.getPlayerId())
        increaseRef(getPlayer.getPlayerId())
        getPlayer.detachPlayer()
        return getPlayer
    }

    fun returnPlayer(player: ShortVideoPlayer?) {
        Log2.info(TAG, "returnPlayer playerId=" + player?.getPlayerId())
        recyclePlayer(player, false)
    }

    fun discardPlayer(player: ShortVideoPlayer?) {
        Log2.info(TAG, "recyclePlayer ${player?.getPlayerId()}")
        recyclePlayer(player, true)
    }

    private fun recyclePlayer(player: ShortVideoPlayer?, discard: Boolean) {
        Log2.info(TAG, "recyclePlayer begin playerId=" + player?.getPlayerId())
        if (player == null) {
            return
        }
        // The player is stopped, detached and stripped of its listener before the count drops, so
        // a pooled or released player keeps no old listener.
        player.stop()
        player.detachPlayer()
        player.setPlayerListener(null)
        val ref = decreaseRef(player)
        if (!discard) {
            // Sizes 0 and 1 accept the player, so the pool tops out at two; a third returned
            // player falls through to the release check.
            if (freePlayers!!.size <= 1) {
                Log2.info(TAG, "recyclePlayer offer playerId:" + player.getPlayerId())
                freePlayers?.offer(player)
                return
            }
        }

        // The player is released only at zero, because a positive count means another getPlayer
        // holder still uses it.
        if (ref == 0) {
            Log2.info(TAG, "recyclePlayer releasePlayer playerId:" + player.getPlayerId())
            player.release()
        } else {
            Log2.info(TAG, "recyclePlayer not releasePlayer playerId:" + player.getPlayerId())
        }
    }

    /**
     * Releases every pooled player and empties the pool, but leaves their refCounts entries in
     * place.
     */
    fun recycleFreePlayers() {
        Log2.info(TAG, "recycleFreePlayerList size:" + freePlayers?.size)
        freePlayers?.forEach {
            it.release()
        }
        freePlayers?.clear()
    }

    fun recordPlayingUrl(playerId: Int, url: String) {
        playingUrls[playerId] = url
        Log2.info(TAG, "playing url:$url")
    }

    fun removePlayingUrl(playerId: Int) {
        val playingUrl = playingUrls.remove(playerId)
        Log2.info(TAG, "removePlaying url:$playingUrl")
    }

    /**
     * Returns null when nothing is recorded; with several entries, it returns whichever URL the
     * map iterates first.
     */
    fun getFirstPlayingUrl(): String? {
        return playingUrls.values.firstOrNull()
    }
}
