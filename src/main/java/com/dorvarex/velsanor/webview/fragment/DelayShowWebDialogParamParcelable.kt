/*
 * Writes DelayShowWebDialogParam to a Parcel and reads it back, field by field in a fixed order.
 * The order is: identity id, url, cancelable as 1/0, gravity, layoutResource, dialogHeight,
 * dialogWidth, dimAmount. write and read must keep this order in step. An IdentityCollection maps
 * each instance to an int id. An instance met again in the same parcel is written only as its id,
 * and read returns the already-built object for a repeated id.
 */
package com.dorvarex.velsanor.webview.fragment

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DelayShowWebDialogParam$$Parcelable`(private val delayShowWebDialogParam: DelayShowWebDialogParam) : Parcelable, ParcelWrapper<DelayShowWebDialogParam> {
    override fun getParcel(): DelayShowWebDialogParam = delayShowWebDialogParam

    /**
     * Each top-level write starts a fresh IdentityCollection, so ids are shared only within one
     * parcel operation.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = write(delayShowWebDialogParam, parcel, flags, IdentityCollection())

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`DelayShowWebDialogParam$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DelayShowWebDialogParam$$Parcelable` {
                return `DelayShowWebDialogParam$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DelayShowWebDialogParam$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, context: IdentityCollection): DelayShowWebDialogParam {
            // The first int is always the identity id written by write.
            val id = parcel.readInt()
            if (context.containsKey(id)) {
                // A reserved id that is still unfilled means this same instance is still being
                // built, so reading would loop.
                if (context.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return context.get(id) as DelayShowWebDialogParam
                }
            }

            // The object is stored under a reserved id before its fields are read. At the end it
            // is also stored under the id read from the parcel, so later repeats resolve to it.
            val __id = context.reserve()
            val __webDialogParam = DelayShowWebDialogParam()
            context.put(__id, __webDialogParam)
            __webDialogParam.url = parcel.readString()
            // Only 1 maps to true, and any other value gives false.
            __webDialogParam.cancelable = parcel.readInt()==1
            __webDialogParam.gravity = parcel.readInt()
            __webDialogParam.layoutResource = parcel.readInt()
            __webDialogParam.dialogHeight = parcel.readInt()
            __webDialogParam.dialogWidth = parcel.readInt()
            __webDialogParam.dimAmount = parcel.readFloat()
            context.put(id, __webDialogParam)
            return __webDialogParam
        }

        @JvmStatic
        fun write(webDialogParam: DelayShowWebDialogParam, parcel: Parcel, flags: Int, context: IdentityCollection) {
            val __webDialogParamId = context.getKey(webDialogParam)
            // -1 means the instance has not been written yet. Otherwise only its id is written,
            // which read resolves from its cache.
            if (__webDialogParamId != -1) {
                parcel.writeInt(__webDialogParamId)
                return
            }
            val id = context.put(webDialogParam)
            parcel.writeInt(id)
            // A new field must be added at the same position here and in read, or every later
            // value is read into the wrong field.
            parcel.writeString(webDialogParam.url)
            parcel.writeInt(if(webDialogParam.cancelable) 1 else 0)
            parcel.writeInt(webDialogParam.gravity)
            parcel.writeInt(webDialogParam.layoutResource)
            parcel.writeInt(webDialogParam.dialogHeight)
            parcel.writeInt(webDialogParam.dialogWidth)
            parcel.writeFloat(webDialogParam.dimAmount)
        }
    }
}
