/*
 * Copies the path in dataArray[1] to child's absolute path, so dataArray must hold at least two
 * entries.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.framework.util.FileUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope

class SaveFileCopyAction(
    private val dataArray: List<String>,
    private val child: File
) : (CoroutineScope) -> Unit {
    override fun invoke(it: CoroutineScope) {
        FileUtil.copyFile(dataArray[1], child.absolutePath)
    }
}
