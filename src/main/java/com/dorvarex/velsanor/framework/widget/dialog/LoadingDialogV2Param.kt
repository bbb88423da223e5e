/*
 * Holds the text, auto-dismiss timeout and outside-tap cancel flag for LoadingDialogV2, forwarding
 * layout, size, dim, gravity and cancelability to DialogParam; the defaults yield a no-argument
 * constructor, which the parcel reader uses.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.dorvarex.velsanor.framework.R
import net.rentalor.basedialogfragment.DialogParam
import org.parceler.Parcel

@Parcel
class LoadingDialogV2Param @JvmOverloads constructor(
  @JvmField var content: String = "",
  @JvmField var timeout: Long = 0,
  @LayoutRes layoutResource: Int = R.layout.layout_dialog_loading,
  dialogWidth: Int = WindowManager.LayoutParams.WRAP_CONTENT,
  dialogHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT,
  dimAmount: Float = 0.5f,
  gravity: Int = 0,
  cancelable: Boolean = true,
  @JvmField var cancelTouchOutside: Boolean = true /*点击外部是否可取消*/
) : DialogParam(
  layoutResource,
  dialogWidth,
  dialogHeight,
  dimAmount,
  gravity,
  cancelable
)
