/*
 * Group member record that Android can pass as a Parcelable, written and read by hand in a fixed
 * field order.
 */
package com.norvino.voicegroup.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FamilyMemberBean(
    val uid: Long,
    val nickname: String,
    val avatarUrl: String,
    val roleId: Int,
    val roleName: String,
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order: long, string, string, int, string. A null string
     * comes back as "", so no field holds null. Changing the order on one side breaks the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(nickname)
        parcel.writeString(avatarUrl)
        parcel.writeInt(roleId)
        parcel.writeString(roleName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it when unparceling; newArray returns an array filled
     * with nulls.
     */
    companion object CREATOR : Parcelable.Creator<FamilyMemberBean> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberBean {
            return FamilyMemberBean(parcel)
        }

        override fun newArray(size: Int): Array<FamilyMemberBean?> {
            return arrayOfNulls(size)
        }
    }
}
