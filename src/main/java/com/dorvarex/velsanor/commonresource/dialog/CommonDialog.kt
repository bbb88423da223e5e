/*
 * A confirm-style dialog fragment with a title, a content text and cancel and confirm buttons, set
 * up through a nested Builder that fills one ConfirmParams object and hands it to a new
 * CommonDialog in build(). onCreate picks the style, onCreateView inflates the chosen layout, and
 * onViewCreated runs initView, which finds the four text views and replays every stored param
 * through the public setters before installing a back-key handler. Each setter writes its value
 * into the shared params and then updates whichever views have been found, so calls made before
 * initView only change params and take effect when initView replays them. onStart sizes the window
 * and applies the cancel flags; onDestroyView and onDismiss run the two kinds of close callbacks.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ResourceUtil as ResourceUtils
import com.dorvarex.velsanor.framework.util.dpToPx as standardDpToPx
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.yy.simpleui.R as SimpleUiR
import tv.athena.util.AppContext

/**
 * Implements IDialog on top of BaseDialog; params is only assigned by Builder.build(), so with any
 * other construction every params?.… step is skipped and only the views are touched.
 */
class CommonDialog : BaseDialog(), IDialog {
    companion object {}

    /**
     * Stay null until initView runs, so setter calls before the view exists change no view.
     */
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    /**
     * The same object the Builder holds, not a copy, so Builder calls made after build() still
     * reach this dialog.
     */
    private var params: Builder.ConfirmParams? = null
    private var tag = "CommonDialog"
    private var dismissListener: (() -> Unit)? = null

    /**
     * Replay order matters: setContent runs before setSpanContent, so with content "A" and a
     * non-empty spanContent "B" the content view ends up showing B with link movement.
     */
    fun initView(view: View) {
        titleView = view.findViewById<TextView>(R.id.tv_title)
        contentView = view.findViewById<TextView>(R.id.tv_content)
        cancelButton = view.findViewById<TextView>(R.id.tv_cancel)
        confirmButton = view.findViewById<TextView>(R.id.tv_confirm)
        params?.run {
            setCancelText(cancelText)
            setCancelListener(cancelListener)
            setHideCancel(hideCancel)
            setConfirmText(confirmText)
            setConfirmListener(confirmListener)
            setHideConfirm(hideConfirm)
            setTitle(title)
            setContent(content)
            setSpanContent(spanContent)
            setGravity(gravity)
            setMaxLines(maxLines)
            // A custom layout needs a LinearLayout with id ll_content, because applyContentPadding
            // calls setPadding on the lookup result directly.
            applyContentPadding(contentPadding, view)
            // For delayDismissSecond 3 the dismiss is posted 3000 ms later; isAdded keeps it from
            // firing after the fragment is gone, and nothing is posted when the layout has no
            // tv_title.
            if (delayDismissSecond > 0) {
                titleView?.postDelayed({ if (this@CommonDialog.isAdded) dismiss() }, delayDismissSecond * 1000L)
            }

            (view as? ViewGroup)?.let { initTopView?.invoke(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog is not restored; it is closed right away.
        if (savedInstanceState != null) {
            this@CommonDialog.getDialogTag()
            this@CommonDialog.dismissAllowingStateLoss()
        } else {
            // Set here because DialogFragment reads the style when it builds its dialog, which
            // happens after onCreate.
            this@CommonDialog.setStyle(DialogFragment.STYLE_NO_TITLE, SimpleUiR.style.LoadingDialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A layoutRes of zero or below falls back to the default layout.
        return inflater.inflate(params?.layoutRes?.takeIf { it > 0 }
                ?: R.layout.layout_common_dialog, container,
            false)

    }

    override fun onDestroyView() {
        // Runs before super so the callback still sees this fragment's view state.
        this.params?.dismissCallback?.invoke()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path: button, back key, auto-dismiss or cancel.
        dismissListener?.invoke()
        // Drops the back-key handler installed in onViewCreated.
        getDialog()?.setOnKeyListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        getDialog()?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // The back key is always consumed; it only closes the dialog when cancelling is allowed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The back key follows canceledOnTouchOutside, not cancelable.
                    if (params?.canceledOnTouchOutside == true) {
                        Log2.info("ConfirmDialog", "onKeyCodeBack")
                        cancelListener?.onCancel()
                        dismiss()
                    }
                    return true
                }
                return false
            }

        })
    }

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
        Log2.info("ConfirmDialog", "setDismissListener mDismissListener")
    }

    /**
     * A null or empty title hides the title view; nothing here sets it visible again, so a hidden
     * title stays hidden.
     */
    fun setTitle(title: String?): CommonDialog {
        this.params?.title = title
        if (!TextUtils.isEmpty(title)) {
            titleView?.text = title
        } else {
            titleView?.visibility = View.GONE
        }
        return this
    }

    /**
     * Any Gravity value is passed through unchanged; the params default is Gravity.START.
     */
    fun setGravity(gravity: Int): CommonDialog {
        this.contentView?.gravity = gravity
        return this
    }

    fun setMaxLines(maxLines: Int): CommonDialog {
        // Zero or a negative count keeps the limit the layout defines.
        if (maxLines > 0) {
            this.contentView?.maxLines = maxLines
        }
        return this
    }

    /**
     * The button text changes only for non-empty text, while the fixed cancelTextColor is applied
     * whenever params exists.
     */
    fun setCancelText(cancel: String?): CommonDialog {
        this.params?.cancelText = cancel
        this.params?.apply {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton?.text = cancel
            }
            cancelButton?.setTextColor(cancelTextColor)
        }
        return this
    }

    /**
     * Same rule as setCancelText; confirmTextColor comes from params and can be changed with
     * Builder.setConfirm.
     */
    fun setConfirmText(confirm: String?): CommonDialog {
        this.params?.confirmText = confirm
        this.params?.apply {
            if (!TextUtils.isEmpty(confirmText)) {
                confirmButton?.text = confirmText
            }
            confirmButton?.setTextColor(confirmTextColor)
        }
        return this
    }

    /**
     * Style depends on whether params has a title: with title "Tip" the content is 14sp in
     * text_1_666666, without a title 16sp in text_0_1d1d1d.
     */
    fun setContent(content: String?): CommonDialog {
        this.params?.content = content
        if (TextUtils.isEmpty(content).not()) {
            contentView?.visibility = View.VISIBLE
            // With a line limit, scrolling movement lets the text beyond the limit be scrolled
            // inside the view.
            if (params?.maxLines ?: 0 > 0) {
                contentView?.movementMethod = ScrollingMovementMethod()
            }
            if (params?.isHtml == true) {
                contentView?.text = Html.fromHtml(content)
            } else {
                contentView?.text = content
            }
            if (!TextUtils.isEmpty(params?.title)) {
                contentView?.setTextColor(
                    AppContext.getContext().resources.getColor(R.color.text_1_666666)
                )
                contentView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            } else {
                contentView?.setTextColor(
                    AppContext.getContext().resources.getColor(R.color.text_0_1d1d1d)
                )
                contentView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            // Called last, so the customizer can override the colour and size just applied; the
            // default is a no-op.
            params?.contentCustomCall?.invoke(contentView)
        } else if (params?.spanTitle != null) {
            contentView?.visibility = View.VISIBLE
            contentView?.text = params?.spanTitle
            if (params == null || params?.contentTextColor != 0) {
                contentView?.setTextColor(params!!.contentTextColor)
            }
        } else {
            // With no content the view is hidden, leaving room only for title and buttons.
            contentView?.visibility = View.GONE
        }
        return this
    }

    fun setSpanContent(spanStringContent: SpannableStringBuilder?): CommonDialog {
        // An empty or null builder changes nothing, not even params, so the view keeps whatever
        // setContent left.
        if (!TextUtils.isEmpty(spanStringContent?.toString())) {
            this.params?.spanContent = spanStringContent
            contentView?.visibility = View.VISIBLE
            contentView?.text = spanStringContent
            // Link movement lets clickable spans in the builder react to taps.
            contentView?.enableLinkMovement()

            if (!TextUtils.isEmpty(params?.title)) {
                contentView?.setTextColor(
                    AppContext.getContext().resources.getColor(R.color.text_1_666666)
                )
                contentView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            } else {
                contentView?.setTextColor(
                    AppContext.getContext().resources.getColor(R.color.text_0_1d1d1d)
                )
                contentView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
        return this
    }

    /**
     * With the fixed contentPadding of 24 the top and bottom padding are 24 dp each, converted by
     * the imported dpToPx; left and right are forced to 0.
     */
    fun applyContentPadding(contentPadding: Int, view: View) {
        view.findViewById<LinearLayout>(R.id.ll_content)
            .setPadding(0, contentPadding.standardDpToPx(), 0, contentPadding.standardDpToPx())
    }

    /**
     * Replaces any earlier click handler; a cancel click calls the listener and then hide()
     * whether or not dismissOnBtnClick is set.
     */
    fun setCancelListener(listener: Builder.OnCancelListener?): CommonDialog {
        this.params?.cancelListener = listener
        if (this.params?.debounceClick == true) {
            cancelButton?.setOnClickWithNetworkCheck {
                listener?.onCancel()
                hide()
            }
        } else {
            cancelButton?.setOnClickListener { v -> onCancelClick(listener, v) }
        }
        return this
    }

    /**
     * Unlike cancel, a confirm click calls hide() only when dismissOnBtnClick is true, so a false
     * value keeps the dialog open for the listener to act.
     */
    fun setConfirmListener(listener: Builder.OnConfirmListener?): CommonDialog {
        this.params?.confirmListener = listener
        if (this.params?.debounceClick == true) {
            confirmButton?.setOnClickWithNetworkCheck {
                listener?.onConfirm()
                if (params?.dismissOnBtnClick.isTrue()) this.hide()
            }
        } else {
            confirmButton?.setOnClickListener { v -> onConfirmClick(listener, v) }
        }
        return this
    }

    /**
     * Hiding either button also hides the shared divider view_line; passing false does not bring
     * either back.
     */
    fun setHideCancel(hideCancel: Boolean): CommonDialog {
        this.params?.hideCancel = hideCancel
        if (hideCancel) {
            view?.findViewById<View>(R.id.view_line)?.visibility = View.GONE
            cancelButton?.visibility = View.GONE
        }
        return this
    }

    fun setHideConfirm(hideConfirm: Boolean): CommonDialog {
        this.params?.hideConfirm = hideConfirm
        if (hideConfirm) {
            view?.findViewById<View>(R.id.view_line)?.visibility = View.GONE
            confirmButton?.visibility = View.GONE
        }
        return this
    }

    private fun onConfirmClick(listener: Builder.OnConfirmListener?, v: View) {
        listener?.onConfirm()
        // isTrue() is applied to a nullable Boolean, so a null params counts as not dismissing.
        if (params?.dismissOnBtnClick.isTrue() == true) this.hide()
    }

    private fun onCancelClick(listener: Builder.OnCancelListener?, v: View) {
        listener?.onCancel()
        this.hide()
    }

    override fun showByManager(fragment: Fragment) {
        this.show(fragment)
    }

    /**
     * Reports true after calling show, without checking whether the show took place.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        this.show(act)
        return true
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Width is fixed at 300 dp: on a 2.75 density screen that is 825 px; height
                // follows the content.
                window.setLayout(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // Without params both flags fall back to false, making the dialog non-cancelable.
        dialog?.setCancelable(params?.cancelable ?: false)
        dialog?.setCanceledOnTouchOutside(params?.canceledOnTouchOutside ?: false)
    }

    /**
     * Every setter writes into the one private ConfirmParams and returns this, so calls chain;
     * only build() creates a dialog.
     */
    class Builder {
        private val params: ConfirmParams = ConfirmParams()

        fun setTitle(title: String): Builder {
            this.params.title = title
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.params.gravity = gravity
            return this
        }

        fun setMaxLines(maxLines: Int): Builder {
            this.params.maxLines = maxLines
            return this
        }

        fun setContent(content: String): Builder {
            this.params.content = content
            return this
        }

        fun setCancelable(cancel: Boolean): Builder {
            this.params.canceledOnTouchOutside = cancel
            return this
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder {
            this.params.cancelable = cancel
            return this
        }

        fun setCancelText(cancel: String): Builder {
            this.params.cancelText = cancel
            return this
        }

        fun setHideCancel(hideCancel: Boolean): Builder {
            this.params.hideCancel = hideCancel
            return this
        }

        fun setContentCustomizer(contentCustomCall: (TextView?) -> Unit): Builder {
            this.params.contentCustomCall = contentCustomCall
            return this
        }

        fun setDismissOnBtnClick(dismissOnBtnClick: Boolean): Builder {
            this.params.dismissOnBtnClick = dismissOnBtnClick
            return this
        }

        fun setDismissCallback(dismissCallback: (() -> Unit)?): Builder {
            this.params.dismissCallback = dismissCallback
            return this
        }

        fun setHideConfirm(hideConfirm: Boolean): Builder {
            this.params.hideConfirm = hideConfirm
            return this
        }

        fun setConfirm(confirm: String, confirmColor: Int): Builder {
            this.params.confirmText = confirm
            this.params.confirmTextColor = confirmColor
            return this
        }

        fun setDelayDismissSecond(delayDismissSecond: Int): Builder {
            this.params.delayDismissSecond = delayDismissSecond
            return this
        }

        fun setConfirmText(confirm: String): Builder {
            this.params.confirmText = confirm
            return this
        }

        fun setLayoutRes(layoutRes: Int): Builder {
            this.params.layoutRes = layoutRes
            return this
        }

        fun setCancelListener(listener: OnCancelListener): Builder {
            this.params.cancelListener = listener
            return this
        }

        fun setConfirmListener(listener: OnConfirmListener): Builder {
            this.params.confirmListener = listener
            return this
        }

        fun setInitTopView(initTopView: ((ViewGroup) -> Unit)?): Builder {
            this.params.initTopView = initTopView
            return this
        }

        fun build(): CommonDialog {
            val dialog = CommonDialog()
            // Hands over the same params instance; building twice from one Builder gives two
            // dialogs that share settings.
            dialog.params = this.params
            return dialog
        }

        fun interface OnConfirmListener {
            fun onConfirm()
        }

        fun interface OnCancelListener {
            fun onCancel()
        }

        /**
         * Holds every setting with its default; the val fields cannot be changed after
         * construction, so they keep these values for every dialog.
         */
        class ConfirmParams {
            var title: String? = null
            var content: String? = null
            var cancelText: String? = null
            val cancelTextColor: Int = Color.parseColor("#666666")
            var cancelListener: OnCancelListener? = null
            var hideCancel: Boolean = false
            var cancelable: Boolean = true
            var canceledOnTouchOutside: Boolean = true
            var confirmText: String? = null
            /**
             * Resolved when the params object is created, which is when the Builder is
             * constructed.
             */
            var confirmTextColor: Int = ResourceUtils.getColor(R.color.bg_xunni_0_ff5746)
            var confirmListener: OnConfirmListener? = null
            var hideConfirm: Boolean = false
            /**
             * Matches the fallback in onCreateView, so the default and an unset value give the
             * same layout.
             */
            var layoutRes: Int = R.layout.layout_common_dialog
            /**
             * Zero or below means no automatic dismiss.
             */
            var delayDismissSecond: Int = 0
            var contentCustomCall: (TextView?) -> Unit = {}
            val contentPadding = 24
            /**
             * Defaults to true, so confirm clicks close the dialog unless turned off.
             */
            var dismissOnBtnClick = true
            var dismissCallback: (() -> Unit)? = null
            var initTopView: ((ViewGroup) -> Unit)? = null
            /**
             * Zero means no line limit and no scrolling movement in setContent.
             */
            var maxLines: Int = 0
            var gravity: Int = Gravity.START
            val debounceClick: Boolean? = false
            val contentTextColor: Int = Color.YELLOW
            var spanContent: SpannableStringBuilder? = null
            val spanTitle: SpannableString? = null
            val isHtml = false
        }
    }

    override fun getDialogTag(): String {
        // Returns "CommonDialog" unless setTag has replaced it.
        return this.tag
    }

    fun setTag(tag: String): CommonDialog {
        this.tag = tag
        return this
    }

    override fun canReplace(): Boolean {
        // Always false for this dialog.
        return false
    }

    /**
     * Uses the system display density and truncates: 3 dp at density 1.5 gives 4.5 and returns 4.
     */
    fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density).toInt()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
