/*
 * Returns the im_business KvStore proxy from MMKVFetcher, passing 0, each time it is invoked.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.kv.KvStore
import com.dorvarex.velsanor.framework.kv.MMKVFetcher

internal object SharedKvProvider : Function0<KvStore> {

    override fun invoke(): KvStore {
        return MMKVFetcher.getProxy("im_business", 0)
    }
}
