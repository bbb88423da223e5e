/*
 * Holds a file-private key-value store obtained lazily, on first use, from the "im_list_record"
 * proxy in private mode.
 */
package com.dorvarex.velsanor.im.ui.session

import android.content.Context
import com.dorvarex.velsanor.framework.kv.KvStore
import com.dorvarex.velsanor.framework.kv.MMKVFetcher

private val shared: KvStore by lazy {
    MMKVFetcher.getProxy("im_list_record", Context.MODE_PRIVATE)
}
