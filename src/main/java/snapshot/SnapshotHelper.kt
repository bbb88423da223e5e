package snapshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.auth.AccountManager
import com.dorvarex.velsanor.framework.util.AppContextHolder
import java.io.File
import java.io.FileOutputStream

/**
 * Pictures of a laid-out view (the "publish a moment" guide cards), saved as PNG files in the
 * cache folder so they can be posted like photos.
 */
object SnapshotHelper {
    private const val DIR = "dynamic_snapshots"

    private fun dir(): File = File(AppContextHolder.getContext().cacheDir, DIR).apply { mkdirs() }

    fun profileFileName(): String = "profile_${AccountManager.getLoggedInUserId()}_${System.currentTimeMillis()}.png"

    fun emotionFileName(): String = "emotion_${AccountManager.getLoggedInUserId()}_${System.currentTimeMillis()}.png"

    /** Draws [view] at its measured size into [fileName]; returns the file's path, or "" when it has no size. */
    fun saveSnapshot(view: View, fileName: String): String {
        val width = view.width.takeIf { it > 0 } ?: view.measuredWidth
        val height = view.height.takeIf { it > 0 } ?: view.measuredHeight
        if (width <= 0 || height <= 0) return ""
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir(), fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
        return file.absolutePath
    }

    /** Deletes the pictures saved so far (once their post was sent or given up). */
    fun refreshSnapshots() {
        dir().listFiles()?.forEach { it.delete() }
    }
}
