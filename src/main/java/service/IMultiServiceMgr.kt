package service

/**
 * Service lookup used by the deep-link handling; the same lookup through [AxisCenter].
 */
object IMultiServiceMgr : ServiceFinder()
