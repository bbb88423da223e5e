package storage

import android.content.Context
import java.io.File

/**
 * Named directories inside the app's own storage. With external true a directory lives under the
 * app's external files (or cache) dir, falling back to the internal one when no external storage
 * is mounted; with external false it is always internal. Each directory is created when missing.
 */
object StorageDirs {

    @JvmStatic
    fun getDir(context: Context, external: Boolean, name: String): File {
        val root = (if (external) context.getExternalFilesDir(null) else null) ?: context.filesDir
        return File(root, name).apply { mkdirs() }
    }

    /**
     * Same as getDir(context, true, name).
     */
    @JvmStatic
    fun getDir(context: Context, name: String): File = getDir(context, true, name)

    @JvmStatic
    fun getCacheDir(context: Context, external: Boolean, name: String): File {
        val root = (if (external) context.externalCacheDir else null) ?: context.cacheDir
        return File(root, name).apply { mkdirs() }
    }
}
