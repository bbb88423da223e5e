package com.dorvarex.velsanor.framework.bean

import tv.athena.annotation.ProguardKeepClass

/**
 * The IM thread settings of the app config (IM_THREAD_CONFIG) that DispatchersUtil builds its
 * pools from. A pool is only built when its switch is on.
 */
@ProguardKeepClass
data class ImThreadConfig(
    /** Threads of the paging pool; 0 keeps Dispatchers.Default. */
    val pagingPoolSize: Int = 0,
    /** Run IM database work on one dedicated thread. */
    val dbSingleThreadEnable: Boolean = false,
    /** Run database queries on their own pool, sized by the query* fields. */
    val enableQueryPool: Boolean = false,
    val queryCoreThread: Int = 30,
    val queryMaxThread: Int = 30,
    val queryPoolKeepAliveSecond: Long = 30,
    /** 0: unbounded queue; otherwise a hand-off queue. */
    val queryQueueType: Int = 0,
    /** Cancel the running database queries when the user logs out. */
    val cancelScopeAfterLogout: Boolean = false,
    /** Log each thread the pools create. */
    val enableThreadCreateLog: Boolean = false
)
