/*
 * Parceler-style wrapper that writes a LoadingDialogV2Param into a Parcel and rebuilds it,
 * tracking each instance by an integer identity so an instance already handled in the same pass is
 * encoded once and later referenced only by its key. write and read must keep the same field
 * order: cancelTouchOutside, content, timeout, cancelable, gravity, layoutResource, dialogHeight,
 * dialogWidth, dimAmount.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LoadingDialogV2Param$$Parcelable`(
  private val param: LoadingDialogV2Param
) : Parcelable, ParcelWrapper<LoadingDialogV2Param> {
  override fun getParcel(): LoadingDialogV2Param {
    return param
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(param, parcel, flags, IdentityCollection())
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`LoadingDialogV2Param$$Parcelable`?> = object : Parcelable.Creator<`LoadingDialogV2Param$$Parcelable`?> {
      override fun createFromParcel(parcel: Parcel): `LoadingDialogV2Param$$Parcelable` {
        return `LoadingDialogV2Param$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`LoadingDialogV2Param$$Parcelable`?> {
        return arrayOfNulls<`LoadingDialogV2Param$$Parcelable`?>(size)
      }
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): LoadingDialogV2Param {
      // The leading int is the identity key; a key already seen returns the earlier instance
      // without reading any fields.
      val identity = parcel.readInt()
      if (identityMap.containsKey(identity)) {
        // A reserved key means that instance is still being built, which signals a reference loop.
        if (identityMap.isReserved(identity)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        } else {
          return identityMap.get(identity) as LoadingDialogV2Param
        }
      } else {
        // The new object is stored under a reservation before its fields are read, then registered
        // under the key from the parcel once complete.
        val reservation = identityMap.reserve()
        val auto = LoadingDialogV2Param()
        identityMap.put(reservation, auto)
        // Booleans travel as ints, with 1 meaning true.
        auto.cancelTouchOutside = parcel.readInt() == 1
        auto.content = parcel.readString()
        auto.timeout = parcel.readLong()
        auto.cancelable = parcel.readInt() == 1
        auto.gravity = parcel.readInt()
        auto.layoutResource = parcel.readInt()
        auto.dialogHeight = parcel.readInt()
        auto.dialogWidth = parcel.readInt()
        auto.dimAmount = parcel.readFloat()
        identityMap.put(identity, auto)
        return auto
      }
    }

    @JvmStatic
    fun write(param: LoadingDialogV2Param, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      val identity = identityMap.getKey(param)
      // getKey gives -1 for a param not yet written in this pass; otherwise only its key is
      // written.
      if (identity != -1) {
        parcel.writeInt(identity)
      } else {
        val key = identityMap.put(param)
        parcel.writeInt(key)
        parcel.writeInt(if (param.cancelTouchOutside) 1 else 0)
        parcel.writeString(param.content)
        parcel.writeLong(param.timeout)
        parcel.writeInt(if (param.cancelable) 1 else 0)
        parcel.writeInt(param.gravity)
        parcel.writeInt(param.layoutResource)
        parcel.writeInt(param.dialogHeight)
        parcel.writeInt(param.dialogWidth)
        parcel.writeFloat(param.dimAmount)
      }
    }
  }
}
