/*
 * Provides an abstract dialog fragment whose display settings come from a DialogParam: it is read
 * in onCreate, applied to the window in onStart and written back in onSaveInstanceState. The
 * dialog is wired to weakly held cancel and dismiss listeners. Each cancel or dismiss goes first
 * to the optional lambda properties, then through callCallback to annotated methods on the host
 * activity and the target fragment. The plain show and dismiss overrides throw, so showing goes
 * through showSafely and dismissing through dismissSafely, and both log failures instead of
 * throwing.
 */
package net.rentalor.basedialogfragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.lang.ref.WeakReference
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import net.rentalor.basedialogfragment.callback.DialogCancelCallback
import net.rentalor.basedialogfragment.callback.DialogDismissCallback
import net.rentalor.basedialogfragment.util.DensityUtil
import net.rentalor.basedialogfragment.util.ReflectionUtil
import org.parceler.Parcels

abstract class BaseDialogFragment<P : DialogParam> : DialogFragment() {
    /**
     * Null until onCreate. It stays null when neither the arguments nor the saved state hold a
     * wrapped param, and then each getter below falls back to its default.
     */
    var dialogParam: P? = null
        private set
    /**
     * Invoked from onCancel and onDismiss before the annotated callbacks, so subclasses can get
     * the event without annotations.
     */
    open val cancelCallback: ((DialogInterface) -> Unit)? = null
    open val dismissCallback: ((DialogInterface) -> Unit)? = null

    /**
     * The dialog holds these listeners, so it reaches the fragment only through a weak reference.
     */
    private val dismissListener: WeakDismissListener = WeakDismissListener(this)
    private val cancelListener: WeakCancelListener = WeakCancelListener(this)

    /**
     * If the field cannot be set, the failure is only logged and DialogFragment keeps its own
     * dismiss runnable.
     */
    init {
        // route DialogFragment's internal dismiss through the weak dismiss listener
        ReflectionUtil.trySetField<DialogFragment, Runnable>(
                DialogFragment::class.java,
                this@BaseDialogFragment,
                "mDismissRunnable",
                Runnable {
                    // The dialog is looked up when the runnable runs, so nothing happens if it is
                    // already gone.
                    dialog?.let { dismissListener.onDismiss(it) }
                }).failure { e -> logger.error("mDismissRunnable set error", e) }
    }


    /**
     * @return 这里如果返回 > 0 则使用默认的实现方法做处理 , 如果返回 <= 0 则dialog的view需要自己处理
     */
    @get:LayoutRes
    @get:UiThread
    open val layoutResource: Int
        get() = dialogParam?.layoutResource ?: 0

    /**
     * Called only when onCreateView inflated layoutResource, with the inflated root, before that
     * root is returned.
     */
    @UiThread
    open fun onDialogViewCreated(contentView: View) {

    }

    /**
     * Final so the order is fixed: DialogFragment's handling first, then cancelCallback, then each
     * method annotated with DialogCancelCallback whose tag equals this fragment's tag, on the
     * activity and the target fragment.
     */
    final override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        cancelCallback?.invoke(di)
        callCallback<Any, DialogCancelCallback>(DialogCancelCallback::class.java) { it.tag == tag }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //如果页面旋转 , 则会有2套参数保存在2个地方,  bundle中保存上一个版本的dialogParam . arguments中保存启动时候传入的初始dialogParam
        val oldDialogParam: P? = Parcels.unwrap(arguments?.getParcelable(BaseDialogFragment.EXTRA_DIALOG_PARAMS))
        // The saved state wins, so a param changed after launch, such as a width filled in below,
        // survives recreation instead of being reset to the launch arguments.
        val newDialogParam: P? = Parcels.unwrap(savedInstanceState?.getParcelable(BaseDialogFragment.EXTRA_DIALOG_PARAMS))

        dialogParam = newDialogParam ?: oldDialogParam

        dialogParam?.let { dp ->
            if (dp.dialogWidth == 0) {
                dp.dialogWidth = DensityUtil.dip2px(requireActivity(), 316)
            }
        }

        // Without a param the dialog stays cancelable.
        isCancelable = dialogParam?.cancelable ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var contentView: View? = null
        // Example: layoutResource 0 gives a null view, so a subclass must supply its own content,
        // for instance by overriding onCreateView.
        if (layoutResource > 0) contentView = inflater.inflate(layoutResource, container, false)
        contentView?.let { onDialogViewCreated(it) }
        return contentView
    }


    /**
     * Same order as onCancel, using dismissCallback and DialogDismissCallback.
     */
    final override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        dismissCallback?.invoke(di)
        callCallback<Any, DialogDismissCallback>(DialogDismissCallback::class.java) { it.tag == tag }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key as the arguments, so onCreate can read both places.
        outState.putParcelable(EXTRA_DIALOG_PARAMS, Parcels.wrap(dialogParam))
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.run {
                // A transparent background and zero decor padding leave only the content view
                // visible, sized by the window attributes below.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Values come from the overridable getters, so without a param the window wraps
                // its content and uses no gravity and no dimming.
                val layoutParams = attributes.apply {
                    width = dialogWidth
                    height = dialogHeight
                    dimAmount = this@BaseDialogFragment.dimAmount
                    gravity = this@BaseDialogFragment.gravity
                }
                attributes = layoutParams
                decorView.setPadding(0, 0, 0, 0)
            }
        }

    }


    open val dialogHeight
        get(): Int = dialogParam?.dialogHeight ?: WindowManager.LayoutParams.WRAP_CONTENT

    open val dialogWidth
        get() = dialogParam?.dialogWidth ?: WindowManager.LayoutParams.WRAP_CONTENT

    open val gravity: Int
        get() = dialogParam?.gravity ?: Gravity.NO_GRAVITY

    open val dimAmount: Float
        get() = dialogParam?.dimAmount ?: 0f


    /**
     * Both listeners forward to the fragment's final handlers and drop the event once the fragment
     * has been collected.
     */
    private class WeakDismissListener(resource: BaseDialogFragment<*>) : DialogInterface.OnDismissListener {
        private val fragmentRef: WeakReference<BaseDialogFragment<*>> = WeakReference(resource)
        override fun onDismiss(di: DialogInterface) {
            fragmentRef.get()?.onDismiss(di)
        }
    }

    private class WeakCancelListener(resource: BaseDialogFragment<*>) : DialogInterface.OnCancelListener {
        private val fragmentRef: WeakReference<BaseDialogFragment<*>> = WeakReference(resource)
        override fun onCancel(di: DialogInterface) {
            fragmentRef.get()?.onCancel(di)
        }
    }


    @SuppressLint("RestrictedApi")
    @MainThread
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // keep DialogFragment from setting up the dialog itself; it is set up below with the weak listeners
        val shouldShowDialog = showsDialog
        showsDialog = false
        super.onActivityCreated(savedInstanceState)
        // The flag is restored right after super, so the check below sees the real value.
        showsDialog = shouldShowDialog
        if (!showsDialog) {
            return
        }

        val view = view
        val dialog = dialog

        if (dialog != null) {
            if (view != null) {
                if (view.parent != null) {
                    // A view already inside a container cannot become the dialog content. The
                    // fragment library (1.3) may already have put it into this dialog itself.
                    if (view.parent !== dialog.findViewById<android.view.ViewGroup>(android.R.id.content)) {
                        throw IllegalStateException("DialogFragment can not be attached to a container view")
                    }
                } else {
                    // A view with no parent becomes the dialog content here.
                    dialog.setContentView(view)
                }
            }
            val a = activity
            if (a != null) {
                dialog.setOwnerActivity(a)
            }
            // Copies isCancelable, which onCreate set from the param.
            dialog.setCancelable(isCancelable)
            dialog.setOnCancelListener(cancelListener)
            dialog.setOnDismissListener(dismissListener)
            // Dialog state is read under SAVED_DIALOG_STATE_TAG, the key DialogFragment uses when
            // saving it.
            if (savedInstanceState != null) {
                val dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG)
                if (dialogState != null) {
                    dialog.onRestoreInstanceState(dialogState)
                }
            }
        }
    }


    @Deprecated("Please use showDialogFragment()")
    final override fun show(manager: FragmentManager, tag: String?) {
        // Throws so that callers use showDialogFragment, which goes through showSafely.
        throw NoSuchMethodError("Please use showDialogFragment()!")
    }

    @SuppressLint("CommitTransaction")
    fun showSafely(manager: FragmentManager, tag: String?) {
        try {
            // Called through super, so the override that throws is not reached.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            logger.error("super.show() error", e)

            // Reached only when the normal show fails with IllegalStateException. Errors here are
            // logged, not rethrown, and the dialog may stay hidden.
            try {
                // mark the fragment as shown and add it while allowing state loss
                ReflectionUtil.setField<DialogFragment>(DialogFragment::class.java, this, "mShownByMe", true)
                ReflectionUtil.setField<DialogFragment>(DialogFragment::class.java, this, "mDismissed", false)
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (ex: Throwable) {
                logger.error("commitAllowingStateLoss error", ex)
            }

        }
    }

    @Deprecated("Please use showDialogFragment()")
    final override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw NoSuchMethodError("Please use showDialogFragment()!")
    }


    @Deprecated("Please use dismissDialogFragment()")
    final override fun dismiss() {
        // Both dismiss variants throw, and dismissDialogFragment reaches the dialog through
        // dismissSafely instead.
        throw NoSuchMethodError("Please use dismissDialogFragment()!")
    }

    @Deprecated("Please use dismissDialogFragment()")
    final override fun dismissAllowingStateLoss() {
        throw NoSuchMethodError("Please use dismissDialogFragment()!")
    }

    fun dismissSafely() {
        safeDismiss()
    }

    private fun safeDismiss() {
        try {
            // Calls the parent method directly, bypassing the throwing override. Any Throwable is
            // logged and never rethrown.
            super.dismissAllowingStateLoss()
        } catch (ex: Throwable) {
            logger.error("safeDismiss error", ex)
        }
    }


    //region ############################## 进行4大组件间的回调调起 ############################################
    fun <T : Any, A : Annotation> callCallback(callbackAnnotationClass: Class<A>,
                                               args: Array<Any> = arrayOf(),
                                               annotationFilter: (A) -> Boolean): Result<T?, Exception> {
        // the activity is called first; the target fragment is called whatever the activity call gave
        Result.of<T?, Exception> {
            // With no activity attached nothing is called and the result is null.
            val callResultFromActivity: T? = activity?.run {
                ReflectionUtil
                        .callAnnotatedMethod(this::class.java, this, callbackAnnotationClass, args, annotationFilter)
            }
            callResultFromActivity
        }
        // The returned Result holds only the target fragment's outcome. An exception from the
        // activity's method is caught by Result.of above and does not stop the target fragment
        // call, while an exception from the target fragment becomes Result.error.
        return try {
            val callResultFromTargetFragment: T? = targetFragment?.run {
                ReflectionUtil
                        .callAnnotatedMethod(this::class.java, this, callbackAnnotationClass, args, annotationFilter)
            }
            Result.success(callResultFromTargetFragment)
        } catch (e: Exception) {
            Result.error(e)
        }
    }
//endregion ################################ 4大组件间的回调调起 #####################################


    companion object {
        /**
         * Key used both in the arguments and in the saved state bundle.
         */
        private const val EXTRA_DIALOG_PARAMS = "BaseDialogFragment.dialogParam"
        /**
         * Read from DialogFragment's field by reflection; if that fails, the literal fallback is
         * used.
         */
        private val SAVED_DIALOG_STATE_TAG: String? = ReflectionUtil
                .tryGetField<DialogFragment, Any>(DialogFragment::class.java, null, "SAVED_DIALOG_STATE_TAG")
                .fold({ value -> value as String? }, { "android:savedDialogState" })
    }
}
