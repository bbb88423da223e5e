package storage

import android.content.Context
import java.io.File

/** [StorageDirs.getDir] as a top-level function. */
fun getStorageDir(context: Context, external: Boolean, name: String): File = StorageDirs.getDir(context, external, name)

/** [StorageDirs.getCacheDir] as a top-level function. */
fun getCacheDir(context: Context, external: Boolean, name: String): File = StorageDirs.getCacheDir(context, external, name)
