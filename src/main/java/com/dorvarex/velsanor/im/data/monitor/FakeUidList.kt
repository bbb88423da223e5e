/*
 * Downloads a newline-separated list of numeric ids from a remote URL into the app's files
 * directory once, and only in debuggable builds, then reads slices of it back as Long lists.
 * init() starts the download on the IO dispatcher and sets initFakeName once the file is in place.
 * The three getters each reread and parse the whole file, so they should be called only after
 * that. Every line is parsed with toLong, so the file must hold one number per line.
 */
package com.dorvarex.velsanor.im.data.monitor

import android.text.TextUtils
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.framework.util.BasicConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import tv.athena.util.AppContext

object FakeUidList {
    private const val TAG = "FakeUidList"
    private val url = OssResources.instance.fakeUidList
    private const val fileName = "FakeUidList.txt"
    private val client by lazy { OkHttpClient() }
    private var init = false
    /**
     * Becomes true once the file exists on disk, either from an earlier run or a finished
     * download; it is written from a background thread.
     */
    var initFakeName = false

    fun getFirst50(): ArrayList<Long> {
        val file = File(BasicConfig.instance.appContext.filesDir.absolutePath, fileName)
        val temp = ArrayList<Long>()
        // FileReader throws FileNotFoundException if the list has not been downloaded yet.
        BufferedReader(FileReader(file)).use { reader ->

        var line: String?
        do {
            line = reader.readLine()
            if (line != null) {
                // A blank or non-numeric line throws NumberFormatException and aborts the whole
                // read.
                temp.add(line.toLong())
            } else {
                break
            }
        } while (line != null)
        }

        // subList needs at least 50 parsed ids, or it throws IndexOutOfBoundsException; the
        // ArrayList constructor copies the slice so the result no longer refers to temp.
        return ArrayList(temp.subList(0, 50))
    }

    fun getFirst5000(): ArrayList<Long> {
        val file = File(BasicConfig.instance.appContext.filesDir.absolutePath, fileName)
        val temp = ArrayList<Long>()
        BufferedReader(FileReader(file)).use { reader ->

        var line: String?
        do {
            line = reader.readLine()
            if (line != null) {
                temp.add(line.toLong())
            } else {
                break
            }
        } while (line != null)
        }

        // The end index is exclusive, so this keeps the ids at indices 0 to 4998 and needs at
        // least 4999 lines.
        return ArrayList(temp.subList(0, 4999))
    }

    fun getLast5000(): ArrayList<Long> {
        val file = File(BasicConfig.instance.appContext.filesDir.absolutePath, fileName)
        val temp = ArrayList<Long>()
        BufferedReader(FileReader(file)).use { reader ->

        var line: String?
        do {
            line = reader.readLine()
            if (line != null) {
                temp.add(line.toLong())
            } else {
                break
            }
        } while (line != null)
        }

        // Keeps indices 4999 to 9998, which is 5000 ids, and needs at least 9999 lines; any ids
        // past that are ignored.
        return ArrayList(temp.subList(4999, 9999))
    }

    fun init() {
        if (!AppContext.isDebuggable) {
            return
        }
        // Setting the flag before launching stops repeated calls from starting a second download;
        // nothing resets it.
        if (!init && !TextUtils.isEmpty(url)) {
            init = true
            GlobalScope.launch(Dispatchers.IO) {
                val file = File(BasicConfig.instance.appContext.filesDir.absolutePath, fileName)
                // A file left from an earlier run is reused without checking its contents.
                if (file.exists()) {
                    Log2.info(TAG, "假名单已下载完成")
                    initFakeName = true
                    return@launch
                }
                val request = Request.Builder()
                    .get()
                    .url(url)
                    .build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {

                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.use {
                        // A non-2xx response writes nothing and leaves initFakeName false; use
                        // closes the response on every path.
                        if (!response.isSuccessful) return
                        response.body?.apply {
                            val file = File(BasicConfig.instance.appContext.filesDir.absolutePath, fileName)
                            // Writing to a temp file and then renaming it means FakeUidList.txt
                            // appears only when complete, so the exists() check in init never
                            // accepts a partly written list.
                            val tmp = File(file.parentFile, "$fileName.tmp")
                            tmp.createNewFile()
                            val sink = tmp.sink().buffer()
                            sink.use { it.writeAll(source()) }
                            // If the rename fails, the temp file is removed and initFakeName stays
                            // false.
                            if (!tmp.renameTo(file)) { tmp.delete(); return }
                            Log2.info(TAG, "假名单下载完成")
                            initFakeName = true
                        }
                        }
                    }

                })
            }
        }
    }
}
