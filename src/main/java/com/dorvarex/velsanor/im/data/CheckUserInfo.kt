/*
 * Repairs users whose local info is empty. When the IM data task config enables requestEmptyUser,
 * it collects their uids and asks the remote source for them batch by batch. Each non-empty result
 * is written back through IMDataRepository.insertUser. Any exception during the run is logged and
 * swallowed, so the caller never sees a failure.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ListPartitioner
import com.dorvarex.velsanor.im.data.entity.config.IMDataTaskConfig

/**
 * Re-fetches users whose local info is empty, in batches of 10, and stores the results.
 */
internal suspend fun checkUserInfo() {
    try {
        val taskConfig = AppConfigV2.getObject(AppConfigKey.IM_DATA_TASK_CONFIG, IMDataTaskConfig::class.java)
        Log2.info(IMDataRepository.TAG, "checkUserInfo ${taskConfig?.requestEmptyUser}")
        // A missing config is treated the same as the flag being off, so nothing is fetched.
        if (null == taskConfig || !taskConfig.requestEmptyUser) {
            return
        }
        val illegalUserList = IMDataRepository.localDataSouce.getEmptyUsers()?.map {
            it.uid
        }
        Log2.info(IMDataRepository.TAG, "checkUserInfo illegalUserList: $illegalUserList")
        if (null == illegalUserList || illegalUserList.isEmpty()) {
            return
        }
        val splitList = ListPartitioner.partition(illegalUserList, 10)
        if (splitList.isNullOrEmpty()) {
            return
        }
        for (list in splitList) {
            // The remote source may be null; then every batch gives null and is skipped.
            val userList = IMDataRepository.remotelDataSouce?.getUsers(list)
            Log2.info(IMDataRepository.TAG, "checkUserInfo result ${userList?.size}")
            if (null == userList || userList.isEmpty()) {
                // An empty or missing batch result skips only that batch, and the later batches
                // still run.
                continue
            }
            IMDataRepository.insertUser(userList.toTypedArray())
        }
    } catch (e: Exception) {
        Log2.info(IMDataRepository.TAG, "checkUserInfo exception:$e")
        e.printStackTrace()
    }
}
