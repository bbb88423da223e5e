/*
 * Shows a full-screen, top-anchored dialog whose inflated root is a NotifyViewHolder hosting a
 * content fragment from contentFetcher in the dialog's child fragment manager. onCreateView
 * inflates the layout, onViewCreated wires the holder and click handling, and onStart sizes the
 * window once the dialog exists.
 */
package com.norvino.notify

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * @className: NotifyFragment
 */
class NotifyFragment : DialogFragment() {

    var contentFetcher: IContentFetcher? = null
    private lateinit var viewHolder: NotifyViewHolder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super builds the dialog so that the transparent status-bar theme
        // applies to the dialog created here.
        setStyle(STYLE_NORMAL, R.style.AppTheme_TransparentStatusBar)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.attributes?.apply {
            gravity = Gravity.TOP
            // Clears just the dim bit and keeps every other flag, so the screen behind the dialog
            // is not darkened.
            flags = flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            dialog?.window?.attributes = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws a ClassCastException unless the layout's root view is a NotifyViewHolder.
        viewHolder = view as NotifyViewHolder
        // contentFetcher must be set before the view is created; a dialog the system restores
        // without one is dismissed. The block removes this dialog once the content fragment's
        // view is destroyed.
        val fetcher = contentFetcher ?: return dismissAllowingStateLoss()
        viewHolder.offerData(childFragmentManager, fetcher) {
            val activity = requireActivity()
            activity.supportFragmentManager.beginTransaction().remove(this@NotifyFragment)
                .commitAllowingStateLoss()
        }
        // Back presses and outside touches cannot close the dialog; the bg_strong_pop click below
        // dismisses it instead.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        val bgStrongPop = view.findViewById<View>(R.id.bg_strong_pop)
        bgStrongPop.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_notify_fragment, container, false)
    }


}
