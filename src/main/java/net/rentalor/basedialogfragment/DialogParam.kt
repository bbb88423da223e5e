package net.rentalor.basedialogfragment

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.LayoutRes
import org.parceler.Parcel
import org.parceler.Parcels

/**
 * What a [BaseDialogFragment] is built from: its layout, size, dim, gravity and whether it can be
 * cancelled. Subclasses add their own fields and are carried in the arguments through parceler
 * (each has its `$$Parcelable` wrapper).
 */
@Parcel
open class DialogParam @JvmOverloads constructor(
    @LayoutRes @JvmField var layoutResource: Int = 0,
    /** 0 means unset: [BaseDialogFragment] then uses 316dp. */
    @JvmField var dialogWidth: Int = 0,
    @JvmField var dialogHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT,
    @JvmField var dimAmount: Float = 0.5f,
    @JvmField var gravity: Int = Gravity.CENTER,
    @JvmField var cancelable: Boolean = true
) {
    /** The arguments bundle a [BaseDialogFragment] reads this param back from. */
    fun toBundle(): Bundle = Bundle().apply {
        putParcelable(EXTRA_DIALOG_PARAMS, Parcels.wrap(this@DialogParam))
    }

    companion object {
        /** The key [BaseDialogFragment] reads its param under. */
        const val EXTRA_DIALOG_PARAMS = "BaseDialogFragment.dialogParam"
    }
}
