/*
 * Binds IFileTransferService to a new FileTransferServiceImpl, created on every buildAxisPoint
 * call, ignoring the class argument.
 */
package tv.athena.filetransfer.api

import app.transfer.service.FileTransferServiceImpl
import tv.athena.core.axis.AxisProvider

class `IFileTransferService$$AxisBinder` : AxisProvider<IFileTransferService> {
    override fun buildAxisPoint(axisPoint: Class<IFileTransferService>):IFileTransferService {
        return FileTransferServiceImpl()
    }
}
