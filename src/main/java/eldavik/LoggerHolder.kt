/*
 * Global mutable logger slot that defaults to a DefaultLogger, plus an enable flag that starts
 * false.
 */
package eldavik

import com.opensource.svgaplayer.utils.log.ILogger

object LoggerHolder {
    var logger: ILogger? = DefaultLogger()
    var isEnable = false
}
