package com.dorvarex.velsanor.videobeauty.utils

import android.app.Application
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What a downloaded beauty pack rests on: its files come out under the target folder (sub-folders
 * kept), and a pack that can't be read or that points outside the folder counts as failed (0).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZipUtilsTest {

    private val dir = Files.createTempDirectory("beautypack").toFile()

    private fun zip(vararg entries: Pair<String, String>): File =
        File(dir, "pack.zip").also { file ->
            ZipOutputStream(file.outputStream()).use { out ->
                entries.forEach { (name, text) ->
                    out.putNextEntry(ZipEntry(name))
                    if (!name.endsWith("/")) out.write(text.toByteArray())
                    out.closeEntry()
                }
            }
        }

    @Test
    fun aPackUnzipsIntoTheTargetFolder() {
        val pack = zip("lut/" to "", "lut/filter.png" to "png", "lut/filter.config" to "{\"level\":60}")
        val target = File(dir, "out")

        assertEquals(2, ZipUtils.unzip(pack.path, target.path))
        assertEquals("{\"level\":60}", File(target, "lut/filter.config").readText())
    }

    @Test
    fun aBrokenOrEscapingPackCountsAsFailed() {
        val broken = File(dir, "broken.zip").apply { writeText("not a zip") }
        assertEquals(0, ZipUtils.unzip(broken.path, File(dir, "out1").path))

        val escaping = zip("../evil.txt" to "x")
        assertEquals(0, ZipUtils.unzip(escaping.path, File(dir, "out2").path))
        assertFalse(File(dir, "evil.txt").exists())
    }
}
