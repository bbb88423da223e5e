package u5b24

import com.norvino.queue.log.IQueueLog
import u65ca.DefaultQueueLog

/**
 * Holds the global queue log implementation.
 */
object QueueLogHolder {
  /**
   * Global queue log; can be replaced through the setter.
   */
  var log: IQueueLog = DefaultQueueLog()
}
