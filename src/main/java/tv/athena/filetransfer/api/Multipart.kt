/*
 * Parcelable holder of a file path plus an optional file name, content type and name, written and
 * read in the same field order.
 */
package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable

data class Multipart(
    val mFile:String,
    var mFileName:String? = null,
    var mContentType:String? = null,
    var mName:String? = null,
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mFile)
        parcel.writeString(mFileName)
        parcel.writeString(mContentType)
        parcel.writeString(mName)
    }

    /**
     * Only mFile is forced non-null with !!; the other three accept null strings from the parcel.
     */
    constructor(`in`: Parcel) : this(
        mFile = `in`.readString()!!,
        mFileName = `in`.readString(),
        mContentType = `in`.readString(),
        mName = `in`.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable lookup entry, whose newArray returns an all-null array of the given size.
     */
    companion object CREATOR : Parcelable.Creator<Multipart> {
        override fun createFromParcel(target: Parcel): Multipart {
            return Multipart(target)
        }

        override fun newArray(size: Int): Array<Multipart?> {
            return arrayOfNulls(size)
        }
    }
}
