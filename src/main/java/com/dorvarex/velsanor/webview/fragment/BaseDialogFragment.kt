/*
 * A generic dialog fragment that reads its parameter object from the arguments or the saved state,
 * then sizes and places the dialog window from it. It forwards cancel and dismiss events to the
 * lambdas and to annotated methods on the host activity and the target fragment. The public show
 * and dismiss overrides throw, so showing goes through safeShow (called by showDialogFragment) and
 * dismissing goes through dismissDialog and safeDismiss, which log failures. The listeners set on
 * the dialog, and the dismiss runnable rerouted in init, reach the fragment only through weak
 * references. onCreate must run before onStart, because the width, height, gravity and dim come
 * from dialogParam.
 */
package com.dorvarex.velsanor.webview.fragment

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.norvino.queue.queue.VDialog
import app.log2.Log2
import net.rentalor.basedialogfragment.DialogParam
import net.rentalor.basedialogfragment.callback.DialogCancelCallback
import net.rentalor.basedialogfragment.callback.DialogDismissCallback
import net.rentalor.basedialogfragment.util.DensityUtil
import net.rentalor.basedialogfragment.util.ReflectionUtil
import org.parceler.Parcels
import java.lang.ref.WeakReference

/**
 * define base dialog fragment
 */
abstract class BaseDialogFragment<P : DialogParam> : VDialog() {

    /**
     * Set in onCreate, where saved state wins over the arguments. It stays null when neither
     * bundle has one, and then the getters below fall back to WRAP_CONTENT, 0 or true.
     */
    var dialogParam : P? = null

    /**
     * Runs after super.onCancel and before the annotated callback methods are called.
     */
    open var cancelCallback: ((dialog: DialogInterface) -> Unit)? = null
    open var dismissCallback: ((dialog: DialogInterface) -> Unit)? = null

    companion object {

        private const val TAG_DIALOG_PARAM = "BaseDialogFragment.dialogParam"

        /**
         * Read by reflection from DialogFragment's static field, so the instance is null. If the
         * lookup fails, the literal key is used. onActivityCreated reads the dialog's saved state
         * under this key.
         */
        val savedDialogStateKey: String? = when (val result = ReflectionUtil.getField(DialogFragment::class.java, null, "SAVED_DIALOG_STATE_TAG")) {
            is Result.Success<*> -> result.value as String?
            is Result.Failure<*> -> "android:savedDialogState"
        }

        /**
         * Does nothing when the fragment has no dialog.
         */
        private fun notifyDismissListener(fragment: BaseDialogFragment<*>) {
            fragment.dialog?.let {
                fragment.dismissListener.onDismiss(it)
            }
        }
    }

    init {
        // Route DialogFragment's own dismiss runnable through the weak dismiss listener
        ReflectionUtil.trySetField(DialogFragment::class.java, this, "mDismissRunnable", Runnable { notifyDismissListener(this) }).failure { e ->
            Log2.errorWithThrowable("BaseDialogFragment", "mDismissRunnable set error", e)
        }
    }

    /**
     * Holds the fragment weakly, so once the fragment is collected a late dismiss from the dialog
     * is dropped instead of reaching it.
     */
    class WeakDismissListener(dialogFragment: BaseDialogFragment<*>) : DialogInterface.OnDismissListener {
        private val dialogFragmentRef = WeakReference(dialogFragment)

        override fun onDismiss(dialog: DialogInterface) {
            dialogFragmentRef.get()?.onDismiss(dialog)
        }
    }

    class WeakCancelListener(dialogFragment: BaseDialogFragment<*>) : DialogInterface.OnCancelListener {
        private val dialogFragmentRef = WeakReference(dialogFragment)

        override fun onCancel(dialog: DialogInterface) {
            dialogFragmentRef.get()?.onCancel(dialog)
        }
    }

    /**
     * Created once per fragment and reused for every dialog set up in onActivityCreated; the
     * rerouted dismiss runnable also goes through it.
     */
    private val dismissListener = WeakDismissListener(this)

    private val cancelListener = WeakCancelListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read first and a saved copy then replaces them, so after recreation
        // the state written by onSaveInstanceState wins, including a width filled in below.
        dialogParam = Parcels.unwrap(arguments?.getParcelable<Parcelable>(TAG_DIALOG_PARAM))
        val saveParam: P? = Parcels.unwrap(savedInstanceState?.getParcelable<Parcelable>(TAG_DIALOG_PARAM))
        dialogParam = saveParam ?: dialogParam

        dialogParam?.run {
            // A width of zero means unset and becomes 316 dp in pixels. Because it is written into
            // dialogParam, it is saved with it and not recomputed on recreation.
            if (dialogWidth == 0) {
                dialogWidth = DensityUtil.dp2px(requireActivity(), 316)
            }
        }

        // Without a param the dialog is cancelable.
        isCancelable = dialogParam?.cancelable ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layoutResource of 0 or less inflates nothing and returns null. onViewInflated runs
        // only when a view was actually inflated.
        val resource = layoutResource
        var view : View? = null
        if (resource > 0) {
            view = inflater.inflate(resource,container, false)
            view?.let {
                onViewInflated(it)
            }
        }
        return view
    }

    /**
     * Lets the superclass run without showing the dialog, then sets up the dialog here with weak listeners
     */
    @MainThread
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // showsDialog is off only for the super call, so the superclass skips its own content and
        // listener setup. It is restored afterwards because the rest of the DialogFragment
        // lifecycle still reads it.
        val hasShow = showsDialog
        showsDialog = false
        super.onActivityCreated(savedInstanceState)
        showsDialog = hasShow
        if (!showsDialog) {
            return
        }

        val rootView = view
        val dialog = dialog
        if (null != dialog) {
            if (null != rootView) {
                // A view that already has a parent cannot become the dialog's content (fragment 1.3
                // has made the view the dialog's content already: that parent is the dialog's own).
                if (rootView.parent != null && rootView.parent !== dialog.findViewById<ViewGroup>(android.R.id.content)) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                dialog.setContentView(rootView)
            }
            val activity = activity
            if (null != activity) {
                dialog.setOwnerActivity(activity)
            }
            dialog.setCancelable(isCancelable)
            // These are the weak wrappers, so they call onCancel and onDismiss below only while
            // the fragment is still reachable.
            dialog.setOnCancelListener(cancelListener)
            dialog.setOnDismissListener(dismissListener)
            // Restores the dialog's own state that the superclass saved under savedDialogStateKey;
            // a missing bundle is skipped.
            if (null != savedInstanceState) {
                val dialogState = savedInstanceState.getBundle(savedDialogStateKey)
                if (dialogState != null) {
                    dialog.onRestoreInstanceState(dialogState)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Hook called from onCreateView right after inflation, with the inflated view.
     */
    open fun onViewInflated (view : View) {

    }

    /**
     * Start override method
     **/
    final override fun onCancel(dialog: DialogInterface) {
        // Both overrides are final, so subclasses hook in through cancelCallback or annotated
        // methods. The order is superclass, lambda, then the DialogCancelCallback methods whose
        // tag equals this fragment's tag.
        super.onCancel(dialog)
        cancelCallback?.invoke(dialog)
        callCallback<Any, DialogCancelCallback>(DialogCancelCallback::class.java) {
            it.tag == tag
        }
    }

    /**
     * Same order as onCancel, but it filters the DialogDismissCallback methods by tag.
     */
    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke(dialog)
        callCallback<Any, DialogDismissCallback>(DialogDismissCallback::class.java) {
            it.tag == tag
        }
    }
    /**
     * End override method
     **/

    /**
     * Override 2, feature to define the dialog related UI
     **/
    open fun getDialogHeight(): Int {
        // Falls back to WRAP_CONTENT without a param. Subclasses may override this and
        // getDialogWidth.
        return dialogParam?.dialogHeight ?: WRAP_CONTENT
    }

    open val gravity: Int
    get() = dialogParam?.gravity ?: 0

    open val dimAmount : Float
    get() = dialogParam?.dimAmount ?: 0f

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, when the dialog exists. Assigning attributes back is what
        // applies the changed size, dim and gravity to the window.
        dialog?.window?.apply {
            //transparent background
            setBackgroundDrawable(ColorDrawable(0))
            //定義對話框的尺寸和位置
            val layoutParams: WindowManager.LayoutParams = attributes
            layoutParams.width = getDialogWidth()
            layoutParams.height = getDialogHeight()
            layoutParams.dimAmount = dimAmount

            layoutParams.gravity = gravity
            attributes = layoutParams
            // With no decor padding, the content fills exactly the width and height set above.
            decorView.setPadding(0,0,0,0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            // Wrapped with Parcels so onCreate can unwrap it on recreation and let it replace the
            // arguments.
            putParcelable(TAG_DIALOG_PARAM, Parcels.wrap(dialogParam))
        }
        super.onSaveInstanceState(outState)
    }

    @Deprecated(message = "Please use dismissDialogFragment()")
    final override fun dismiss() {
        // Blocked at runtime; safeDismiss calls the superclass variant directly.
        throw NoSuchMethodError("Please use dismissDialogFragment()!")
    }

    @Deprecated(message = "Please use dismissDialogFragment()")
    final override fun dismissAllowingStateLoss() {
        throw NoSuchMethodError("Please use dismissDialogFragment()!")
    }

    fun dismissDialog() {
        safeDismiss()
    }

    open val layoutResource : Int
    get() = dialogParam?.layoutResource ?: 0

    @Deprecated(message = "Please use showDialogFragment()")
    final override fun show(manager: FragmentManager, tag: String?) {
        // Blocked at runtime; showDialogFragment reaches super.show through safeShow.
        throw NoSuchMethodError("Please use showDialogFragment()!")
    }

    @Deprecated(message = "Please use showDialogFragment()")
    final override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw NoSuchMethodError("Please use showDialogFragment()!")
    }

     open fun getDialogWidth(): Int {
        return dialogParam?.dialogWidth ?: WRAP_CONTENT
    }

     internal fun safeDismiss() {
        try {
            // Uses the state-loss variant, and every Throwable is logged rather than thrown to the
            // caller.
            super.dismissAllowingStateLoss()
        } catch (e: Throwable) {
            Log2.errorWithThrowable("BaseDialogFragment", "safeDismiss error", e)
        }
    }

     internal fun safeShow(manager: FragmentManager, tag: String?) {
        try {
            // A plain commit throws IllegalStateException after state is saved. The fallback sets,
            // by reflection, the superclass flags that show would set, then adds the fragment with
            // commitAllowingStateLoss.
            super.show(manager, tag)
        } catch (e : IllegalStateException) {
            Log2.errorWithThrowable("BaseDialogFragment", "super.show() error", e)
            try {
                ReflectionUtil.setField(DialogFragment::class.java, this, "mShownByMe", true)
                ReflectionUtil.setField(DialogFragment::class.java, this, "mDismissed", false)
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (e : Throwable) {
                // Only logged, so the dialog may not appear and the caller isn't told.
                Log2.errorWithThrowable("BaseDialogFragment", "commitAllowingStateLoss error", e)
            }
        }
    }

    fun <T, A : Annotation> callCallback(callbackAnnotationClass : Class<A>, vararg args: Any, annotationFilter: (A) -> Boolean): Result<T?, Exception> {
        // This Result is built and discarded, so an exception from the activity's method is caught
        // and lost; only the target fragment's outcome is returned.
        Result.of<T?, Exception> {
            (activity?.let { activity ->
                ReflectionUtil.invokeAnnotatedMethod(activity::class.java, activity, callbackAnnotationClass, args, annotationFilter)
            } as T?)
        }
        // The target fragment is called as well, whether or not the activity call succeeded
        return try {
            // With no target fragment, the result is Success(null).
            val result = targetFragment?.let { f ->
                ReflectionUtil.invokeAnnotatedMethod(f::class.java, f, callbackAnnotationClass, args, annotationFilter)
            }
            Result.Success(result as T?)
        } catch (e: Exception) {
            Result.error(e)
        }
    }

}
