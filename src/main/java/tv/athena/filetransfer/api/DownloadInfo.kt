/*
 * Carries a download's url, target path, file name, continue flag and priority across Parcel
 * boundaries, writing and reading the fields in one fixed order.
 */
package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable
import app.constants.StateFlags

data class DownloadInfo(
    var url: String,
    var filePath: String,
    var fileName: String,
    var isContinuing: Boolean? = false,
    var priority: Int = StateFlags.NONE_STATE
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(filePath)
        parcel.writeString(fileName)
        // writeValue keeps a null isContinuing distinct from false, and the reader casts it back
        // with as?.
        parcel.writeValue(isContinuing)
        parcel.writeInt(priority)
    }

    /**
     * Fields are read in write order, and a null string in url, filePath or fileName throws on !!.
     */
    constructor(`in`: Parcel) : this(
        url = `in`.readString()!!,
        filePath = `in`.readString()!!,
        fileName = `in`.readString()!!,
        isContinuing = `in`.readValue(Boolean::class.java.classLoader) as? Boolean,
        priority = `in`.readInt(),
    )

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadInfo> {
        override fun createFromParcel(target: Parcel): DownloadInfo {
            return DownloadInfo(target)
        }

        override fun newArray(size: Int): Array<DownloadInfo?> {
            return arrayOfNulls(size)
        }
    }
}
