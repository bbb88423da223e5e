package com.duowan.voice.shortvideo.upload

import android.app.Application
import com.duowan.voice.shortvideo.VideoBean
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * What an upload's compression rests on: the output size (short side at most 720, the long side
 * scaled and cut to a multiple of 16), the bitrate tier, and a failed compression giving no file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCompressorTest {

    private val compressor = VideoCompressor()

    @Test
    fun theShortSideIsCappedAt720AndTheLongSideAlignedTo16() {
        // 1280 * 720 / 1000 = 921, cut to 912
        assertEquals(Pair(912, 720), compressor.calcOutputSize(1280, 1000))
        assertEquals(Pair(720, 1280), compressor.calcOutputSize(1080, 1920))
        // square counts as portrait
        assertEquals(Pair(720, 720), compressor.calcOutputSize(1000, 1000))
        // at or under 720 nothing changes, even off the 16 grid
        assertEquals(Pair(540, 962), compressor.calcOutputSize(540, 962))
    }

    @Test
    fun theBitrateFollowsTheSourceAndTheOutputShortSide() {
        val config = UploadVideoConfigBean().apply {
            bitrate544 = 1000
            bitrate720 = 2000
            bitrateMax = 3000
        }
        assertEquals(3000, compressor.calcBitrate(VideoBean(width = 1080, height = 1920), config, 720, 1280))
        assertEquals(1000, compressor.calcBitrate(VideoBean(width = 540, height = 960), config, 540, 960))
        assertEquals(2000, compressor.calcBitrate(VideoBean(width = 720, height = 1280), config, 720, 1280))
        // without a config the built-in tiers apply
        assertEquals(7200, compressor.calcBitrate(VideoBean(width = 1080, height = 1920), null, 720, 1280))
        assertEquals(3200, compressor.calcBitrate(VideoBean(width = 480, height = 640), null, 480, 640))
    }

    @Test
    fun aCompressedVideoAndItsCoverAreWritten() = runBlocking {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val source = File(dir, "picked.mp4").apply { writeBytes(ByteArray(200_000) { (it % 251).toByte() }) }
        val out = File(dir, "compressed.mp4").absolutePath
        val progress = mutableListOf<Float>()
        val bean = VideoBean(videoLocalUrl = source.absolutePath, width = 1080, height = 1920, duration = 9000)

        val result = compressor.compressVideo(bean, out, 720, 1280, null) { progress.add(it) }

        assertEquals(out, result)
        assertEquals(source.length(), File(out).length())
        assertEquals(1f, progress.last())
        val cover = File(dir, "cover.jpg").absolutePath
        assertEquals(cover, compressor.takeSnapshot(out, cover, Pair(720, 1280)) {})
        assertTrue(File(cover).length() > 0)
    }

    @Test
    fun aVideoThatCannotBeReadGivesNoFile() = runBlocking {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val bean = VideoBean(videoLocalUrl = File(dir, "gone.mp4").absolutePath, width = 720, height = 1280)
        assertNull(compressor.compressVideo(bean, File(dir, "out.mp4").absolutePath, 720, 1280, null) {})
        assertNull(compressor.takeSnapshot(File(dir, "gone.mp4").absolutePath, File(dir, "c.jpg").absolutePath, Pair(720, 1280)) {})
    }
}
