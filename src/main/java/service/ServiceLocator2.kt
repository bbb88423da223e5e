package service

/**
 * Second name of [ServiceLocator] used by some callers; the same lookup through [AxisCenter].
 */
object ServiceLocator2 : ServiceFinder()
