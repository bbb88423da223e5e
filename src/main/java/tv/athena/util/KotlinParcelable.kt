/*
 * Parcelable subtype redeclaring its two abstract methods, with an empty companion object.
 */
package tv.athena.util

import android.os.Parcel
import android.os.Parcelable

interface KotlinParcelable : Parcelable {
  override fun describeContents(): Int

  override fun writeToParcel(dest: Parcel, flags: Int)

  companion object
}
