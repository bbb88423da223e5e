/*
 * A plain Dialog that will not show or dismiss once its owning Activity is gone. The constructors
 * keep the Activity in a weak reference when the context is one. show requires the main thread and
 * that activity, which must still exist and not be finishing. dismiss instead checks the dialog's
 * own context, and treats any context that is not an Activity as alive. Errors from the super
 * calls are logged and swallowed.
 */
package com.dorvarex.velsanor.framework.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import java.lang.ref.WeakReference;

import com.dorvarex.velsanor.commonresource.util.Logger2;

public class LegacyBaseDialog extends Dialog {

    private static final String TAG = "LegacyBaseDialog";

    /**
     * 弹窗所属的Activity，show时用于判断是否还能弹出
     */
    private WeakReference<Activity> attachActivity = null;

    public LegacyBaseDialog(Context context) {
        super(context);
        // The reference is weak so the dialog does not keep the Activity alive. With a
        // non-Activity context it stays null, and show then does nothing.
        bindAttachActivity(context);
    }

    public LegacyBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        bindAttachActivity(context);
    }

    @Override
    public void dismiss() {
        // Checks getContext rather than the stored reference, so dismissal goes ahead whenever
        // that context is not an Activity.
        if (!isAttachActivityAlive()) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "BaseDialog#dismiss = " + e.getMessage());
        }
    }

    @Override
    public void show() {
        // A show from another thread is logged and dropped.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger2.error(TAG, "show DialogError");
            return;
        }
        final Activity attachActivity = getAttachActivity();
        // Null covers both a non-Activity context and an Activity already collected. Only
        // isFinishing is checked here, not isDestroyed.
        if (attachActivity != null && !attachActivity.isFinishing()) {
            try {
                super.show();
            } catch (Throwable throwable) {
                Logger2.errorWithThrowable(TAG, "throwable ", throwable);
            }
        }
    }

    public final boolean isAttachActivityAlive() {
        Context context = getContext();
        if (context instanceof Activity) {
            return activityIsAlive((Activity) context);
        }
        return true;
    }

    public final void bindAttachActivity(Context context) {
        if (context instanceof Activity) {
            attachActivity = new WeakReference<>((Activity) context);
        }
    }

    /**
     * A null activity counts as not alive. Otherwise it must be neither destroyed nor finishing.
     */
    public static boolean activityIsAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 获取绑定的Activity对象
     *
     * @return 如果存在绑定的Activity对象则返回，否则返回null
     */
    public Activity getAttachActivity() {
        // Null when the context was not an Activity, and a cleared reference also yields null.
        if (attachActivity == null) {
            return null;
        }
        return attachActivity.get();
    }
}
