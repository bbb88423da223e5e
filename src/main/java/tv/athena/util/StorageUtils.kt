package tv.athena.util

import android.content.Context
import java.io.File

/**
 * Root folder for the app's own files such as logs: the app-specific external files folder, or
 * the internal files folder when external storage is not available. Neither needs a permission.
 */
object StorageUtils {

    @JvmStatic
    fun getStorageDir(context: Context): File = context.getExternalFilesDir(null) ?: context.filesDir
}
