/*
 * Base view for quick-match buttons. Subclasses supply a layout through viewId, inflate it with
 * initView, start collectors in initFlow, and keep the collecting Job in flowJob so viewDestroy
 * can cancel it. The visibility, match-state, resume and pause hooks do nothing here.
 */
package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.kt.IParentFragmentHint
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import kotlinx.coroutines.Job

open class VQuickMatchBtnView : ConstraintLayout, IParentFragmentHint {
  /**
   * Each shorter constructor forwards null attrs and zero style values until the four-argument one
   * reaches ConstraintLayout.
   */
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
      super(context, attrs, defStyleAttr, defStyleRes)

  /**
   * -1 is not a layout resource, so a subclass that calls initView must override this or inflation
   * fails.
   */
  open val viewId: Int
    get() = -1

  /**
   * viewDestroy cancels only the Job stored here; reassigning replaces the reference without
   * cancelling the old job.
   */
  var flowJob: Job? = null

  open fun viewDestroy(): Unit {
    flowJob?.cancel()
  }

  open fun initView(): Unit {
    LayoutInflater.from(context).inflate(viewId, this, true)
  }

  open fun initFlow(): Unit {
  }

  /**
   * Resolved once on first access and cached, null included, so later reads never look the scope
   * up again.
   */
  val scope: LifecycleCoroutineScope? by lazy {
    getLifecycleScope(this@VQuickMatchBtnView)
  }

  open fun refresh(): Unit = Unit

  override fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String): Unit = Unit

  open fun matchingState(matchState: VideoMatch.QueryIndexStateResp): Unit = Unit

  open fun onResume(): Unit = Unit

  open fun onPause(): Unit = Unit
}
