/*
 * Plays a karaoke song from two PCM streams, accompaniment and original vocals, which are kept at
 * the same position. setMusicStreamData must run first. It wraps both streams, replaces the
 * producer thread that decodes fixed-size pieces into each stream's queue, and creates the
 * consumer. playMusic hands MediaPlayerHelper a callback that pulls one piece per request through
 * the consumer. The piece comes from the stream chosen by switchOriginal, and the matching piece
 * of the other stream is discarded. Once a finished stream runs dry, the callback stops playback
 * and sends PlayFinishCommand.
 */
package com.dorvarex.velsanor.ktv.components.player

import log.Logger3.info
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.ktv.PcmData
import com.dorvarex.velsanor.ktv.base.MediaPlayerHelper
import com.dorvarex.velsanor.ktv.components.player.commands.KtvPlayerCommandExecutor
import com.dorvarex.velsanor.ktv.components.player.commands.PlayFinishCommand
import ktv.music.MusicStreamData
import service.AxisService
import com.dorvarex.velsanor.framework.util.isTrue
import java.lang.System.currentTimeMillis
import java.lang.Thread.currentThread
import java.util.LinkedList
import kotlin.math.max

internal class KtvPlayerImpl(
        val processHandler: PlayProcessHandler,
        private val commandExecutor: KtvPlayerCommandExecutor
) : IKtvPlayer {

    private var accompanyData: MusicStreamData? = null // 伴奏资源
    private var originalData: MusicStreamData? = null // 原唱资源

    /**
     * Written by switchOriginal and read on the thread MediaPlayerHelper uses to call
     * pcmStreamOffer, hence volatile; a switch takes effect at the next piece.
     */
    @Volatile
    private var originalSing = false // 是否播放原唱

    /**
     * These three stay null until setMusicStreamData runs, and each later call to it replaces
     * them.
     */
    private var consumer: Streams.PcmDataConsumer? = null
    private var producer: Streams.PcmDataProducer? = null
    private var musicResource: Streams.MusicResource? = null
    val tag = "KtvPlayerImpl"

    /**
     * Stops the producer and destroys both tracks, but unlike stopMusic it neither calls
     * MediaPlayerHelper.stop nor resets the consumer.
     */
    override fun destroy() {
        producer?.quit()
        releaseTracks()
    }

    /**
     * musicId is only logged here; progress is reported under the original stream's musicId.
     */
    override fun playMusic(musicId: String) {
        val accompanyPrepared = musicResource?.accompany?.isPrepared
        val originPrepared = musicResource?.original?.isPrepared

        if (accompanyPrepared.isTrue && originPrepared.isTrue) {
            // Rearms the thread check so the first two pulls of this playback are compared again.
            consumer?.reset()
            info(tag, "playMusic musicId $musicId.")

            musicResource?.run {
                // Returns one 1280-byte piece, zeroed silence of the requested size while a queue
                // is briefly empty, or an empty array once playback has finished.
                val pcmStreamOffer: (Int) -> ByteArray = call@{ size: Int ->
                    if ((this.original.isStreamFinish || this.accompany.isStreamFinish) &&
                            (!hasPiece(this.original) || !hasPiece(this.accompany))) { // 播放结束。onPlayFinish 方法可能多次调用
                        // Finishing needs one stream marked finished by the producer and one queue
                        // without a piece; an empty queue on an unfinished stream instead gives
                        // silence in consume.
                        onPlayFinish()
                        return@call ByteArray(0)
                    }

                    val bytes: ByteArray? = consumer?.consume(size, originalSing)

                    bytes ?: ByteArray(0)
                }


                info(tag, "invoke media player.")
                // Format comes from the original track only, and accompaniment pieces are returned
                // unconverted, so both tracks need the same sample rate and channel count.
                MediaPlayerHelper.play(PcmData(original.musicTrack.sampleRate, original.musicTrack.channelCount),
                        pcmStreamOffer
                ) {
                    processHandler.updatePlayProcess(this.original.musicInfo.musicId, it)
                }
            }
        } else {
            info(tag, "music data not prepared. accompany data = $accompanyData, origin data = $originalData")
        }
    }

    /**
     * The old producer is only flagged to quit and may still finish a read, but it fills only the
     * old resource's queues.
     */
    override fun setMusicStreamData(accompany: MusicStreamData, original: MusicStreamData) {
        info(tag, "setMusicStreamData accompany $accompany, original $original.")

        accompanyData = accompany
        originalData = original
        musicResource = Streams.MusicResource(accompany, original)
        producer?.quit()
        producer = Streams.PcmDataProducer(musicResource!!).apply { start() }
        consumer = Streams.PcmDataConsumer(musicResource!!)
    }

    /**
     * releaseTracks clears isPrepared on these same stream objects, so a later playMusic on them
     * logs and returns unless isPrepared is set again.
     */
    override fun stopMusic() {
        info(tag, "stopMusic")
        releaseTracks()
        MediaPlayerHelper.stop()
        consumer?.reset()
        producer?.quit()
    }

    override fun switchOriginal(isOriginal: Boolean) {
        originalSing = isOriginal
        info(tag, "switchOriginalSing $originalSing.")
    }

    private fun releaseTracks() {
        originalData?.musicTrack?.setOnPreparedListener(null)
        originalData?.isPrepared = false
        originalData?.musicTrack?.destroy()
        accompanyData?.musicTrack?.setOnPreparedListener(null)
        accompanyData?.isPrepared = false
        accompanyData?.musicTrack?.destroy()
    }

    /**
     * Runs on the player's callback thread; each repeated call sends another PlayFinishCommand.
     */
    private fun onPlayFinish() {
        info(tag, "playFinish")
        stopMusic()
        commandExecutor.execute(PlayFinishCommand())
    }

    companion object Streams {
        /**
         * True if the head list still holds a piece, or an emptied head list is followed by
         * another list. Example: [[], [p1..p16]] gives true; [[]] or an empty queue gives false.
         */
        private fun hasPiece(stream: MusicStreamData): Boolean {
            val head = stream.bytes.peek() ?: return false
            return head.isNotEmpty() || stream.bytes.size > 1
        }

        class MusicResource(
                val accompany: MusicStreamData,
                val original: MusicStreamData
        )

        class PcmDataConsumer(
                private val resource: MusicResource
        ) {
            /**
             * 0 means no thread recorded since the last reset.
             */
            private var pcmPlayerThrId: Long = 0
            private val tag = "PcmDataConsumer"
            private var firstGet = true
            fun reset() {
                info(tag, "reset.")
                pcmPlayerThrId = 0
                firstGet = true
            }

            /**
             * 上报播放在多个线程问题
             */
            private fun reportPlayOnMultiThread() {
                AxisService.getService(IWellato::class.java)?.sendEvent("90001", "0001")
            }

            /**
             * 播放器回调获取下一段 PCM 数据
             */
            fun consume(capacity: Int, isOriginal: Boolean): ByteArray {
                // Returning zeroed bytes keeps the player running on silence without advancing
                // either stream.
                if (!hasPiece(resource.accompany) || !hasPiece(resource.original)) {
                    info(tag, "consume with empty data.readList isEnd ${this.resource.accompany.isStreamFinish} size = ${this.resource.accompany.bytes.size}. syncList isEnd ${this.resource.original.isStreamFinish} size = ${this.resource.original.bytes.size}")
                    return ByteArray(capacity)
                }

                // The normal result is pieceSize, 1280 bytes, regardless of capacity.
                val bytes: ByteArray = if (isOriginal)
                    consumeMusicStream(
                            this.resource.original,
                            this.resource.accompany,
                            isOriginal
                    )
                else
                    consumeMusicStream(
                            this.resource.accompany,
                            this.resource.original,
                            isOriginal
                    )

                // Example: the first call on thread 12 stores 12. A second call on 12 ends the
                // check quietly; a second call on 15 reports the event and stores 15. Later calls
                // skip this until reset.
                if (firstGet) {
                    val curThrId = currentThread().id
                    when {
                        pcmPlayerThrId == 0L -> {
                            pcmPlayerThrId = curThrId
                        }
                        pcmPlayerThrId != curThrId -> {
                            firstGet = false
                            info(tag, "reportPlayOnMultiThread curThrId $curThrId, pcmPlayerThrId $pcmPlayerThrId")
                            reportPlayOnMultiThread()
                            pcmPlayerThrId = curThrId
                        }
                        else -> {
                            firstGet = false
                            pcmPlayerThrId = curThrId
                        }
                    }
                }

                return bytes
            }

            /**
             * One piece is taken from main and one dropped from sub, so both streams stay aligned
             * and switchOriginal can swap without skipping. The hasPiece checks in consume
             * guarantee another list exists whenever an empty head list is removed.
             */
            private fun consumeMusicStream(consumeResourceMain: MusicStreamData, consumeResourceSub: MusicStreamData, isOriginal: Boolean): ByteArray {
                info(tag, "consumeMusicStream consumeResourceMain $consumeResourceMain" +
                        "consumeResourceSub $consumeResourceSub.")

                val mark = currentTimeMillis()
                val bytes: ByteArray =
                        if (consumeResourceMain.bytes.peek().isNotEmpty()) consumeResourceMain.bytes.peek().removeFirst()
                        else {
                            consumeResourceMain.bytes.removeFirst()
                            consumeResourceMain.bytes.peek().removeFirst()
                        }

                if (consumeResourceSub.bytes.peek().isNotEmpty()) consumeResourceSub.bytes.peek().removeFirst()
                else {
                    consumeResourceSub.bytes.removeFirst()
                    consumeResourceSub.bytes.peek().removeFirst()
                }

                info(tag, "consumeMusicStream isOriginal $isOriginal cost ${currentTimeMillis() - mark}.")
                return bytes
            }
        }

        /**
         * A single background thread that fills both queues in turn.
         */
        class PcmDataProducer(private val resource: MusicResource) :
                Thread("PcmDataProducer") {
            @Volatile
            private var stopRequested = false
            private val threadName = this.name
            /**
             * Counts lists, not pieces: 30 lists × 16 pieces × 1280 bytes = 614400 bytes per
             * stream.
             */
            private val maxQueueSize = 30
            private val blockSize = 1024 * 4
            private val blockCount = 5
            private val pieceSize = 1024 + 256

            /**
             * quit is not seen during this sleep, only at the loop check afterwards.
             */
            override fun run() {
                // 开始读取需要等两个伴奏和原唱都啥好，这里先睡一会儿等其准备好
                sleep(1500)

                // Used only in the log message for a short read.
                val minBufferSize = max(resource.accompany.musicTrack.minBufferSize,
                        resource.original.musicTrack.minBufferSize)

                // The loop ends once either stream finishes, after which neither queue is
                // refilled.
                while (!stopRequested && !resource.accompany.isStreamFinish && !resource.original.isStreamFinish) {
                    // 伴奏
                    if (!resource.accompany.isStreamFinish && resource.accompany.bytes.size < maxQueueSize) {
                        readAndEnqueue(resource.accompany, minBufferSize)
                    }

                    // 原唱
                    if (!resource.original.isStreamFinish && resource.original.bytes.size < maxQueueSize) {
                        readAndEnqueue(resource.original, minBufferSize)
                    }
                }
            }

            /**
             * Each call reads blockCount buffers of blockSize bytes, whatever the tracks'
             * minBufferSize, so no decoded audio is dropped. 4096 × 5 = 20480 bytes, cut into 20480 / 1280 = 16 pieces
             * of pieceSize with nothing left over.
             */
            private fun readAndEnqueue(stream: MusicStreamData, minBufferSize: Int) {
                val byteArray = ByteArray(blockSize * blockCount)
                var byteArrayOffset = 0
                for (i in 0 until blockCount) {
                    val byteArrayTmp = ByteArray(blockSize)
                    val readSize = stream.musicTrack.read(byteArrayTmp)
                    // A short read, including 0 or a negative result, marks the stream finished,
                    // and nothing from this call is enqueued.
                    if (readSize != 0 && readSize >= blockSize) {
                        // 每次读出 4k 到大块中，凑满 blockCount 块
                        System.arraycopy(byteArrayTmp, 0, byteArray, byteArrayOffset, blockSize)
                        byteArrayOffset += blockSize
                    } else {
                        info(threadName, "produceMusicData originalResource isPrepared ${stream.isPrepared} readSize $readSize stream data $minBufferSize.")
                        stream.isStreamFinish = true
                        return
                    }
                }

                // 把大块切成固定大小的 PCM 包放入队列
                val pieceCount = byteArray.size / pieceSize
                val list = LinkedList<ByteArray>()
                var pieceCopyOffset = 0
                for (i in 0 until pieceCount) {
                    val pieceByteArray = ByteArray(pieceSize)
                    System.arraycopy(byteArray, pieceCopyOffset, pieceByteArray, 0, pieceSize)
                    list.add(pieceByteArray)
                    pieceCopyOffset += pieceSize
                }
                // The whole list is one queue entry, which is why hasPiece and consumeMusicStream
                // look inside the head list.
                stream.bytes.put(list)
            }

            override fun start() {
                super.start()
            }

            /**
             * Only sets the flag; the thread stops after its current read or sleep reaches the
             * loop check.
             */
            fun quit() {
                stopRequested = true
            }
        }
    }
}
