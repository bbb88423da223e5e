/*
 * Wraps showing and dismissing a fragment-hosted dialog so that failures are logged instead of
 * thrown. Every show entry point resolves a FragmentManager and the tag from getDialogTag, then
 * goes through show(FragmentManager, String) or showAllowingStateLoss(FragmentActivity, String),
 * and both of these first remove any fragment already under that tag. Dismissals are skipped
 * unless the fragment is added and its activity is alive. dialogListener hears of a show once the
 * view is created and of a dismissal just before it happens, and it is dropped in onDestroy.
 */
package com.dorvarex.velsanor.framework.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvino.queue.queue.VDialog;

import com.dorvarex.velsanor.commonresource.util.Logger2;

public abstract class BaseDialog extends VDialog {

    /**
     * Doubles as the log tag and the default dialog tag, so subclasses that keep getDialogTag
     * share one tag and showing one removes another.
     */
    public static final String TAG = BaseDialog.class.getSimpleName();
    public OnConfirmListener confirmListener;
    /**
     * Called from onViewCreated and before each guarded dismissal, and cleared in onDestroy, so it
     * does not outlive this fragment instance.
     */
    public DialogLifecycleAdapter dialogListener;
    public OnCancelListener cancelListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * False when the fragment is detached (no activity) or its activity is finishing or destroyed.
     */
    private boolean isActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void dismiss() {
        try {
            // Returns silently in these states, so dialogListener is not told of a dismissal that
            // never ran.
            if (!isAdded() || !isActivityValid()) return;
            // The listener runs before super, while the dialog is still added.
            if (dialogListener != null) dialogListener.onDialogDismiss(this);
            super.dismiss();
            Logger2.info(TAG, "dismiss " + this);
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "dismiss error:" + this, e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Same guards as dismiss. The super call below still completes after the host has
            // saved its state.
            if (!isAdded() || !isActivityValid()) return;
            if (dialogListener != null) dialogListener.onDialogDismiss(this);
            super.dismissAllowingStateLoss();
            Logger2.info(TAG, "dismissAllowingStateLoss " + this);
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "dismissAllowingStateLoss error:" + this, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogListener = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.info(TAG, "onDetach:" + this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.info(TAG, "onViewCreated:" + this);
        // Runs each time the view is created, which is after the fragment has been added.
        if (dialogListener != null) dialogListener.onDialogShow(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            String tag2 = tag;
            //检测是否包含相同tag的fragment
            Fragment prev = manager.findFragmentByTag(tag2);
            // The removal is committed at once, so the old fragment is gone before showNow adds
            // this one under the same tag.
            if (prev != null) {
                ft.remove(prev).commitNowAllowingStateLoss();
            }
            // showNow adds the dialog synchronously; executePendingTransactions then runs any
            // other queued transactions, and its result is only logged.
            super.showNow(manager, tag2);
            boolean executed = manager.executePendingTransactions();
            Logger2.info(TAG, "show execute:" + executed + " " + this);
        } catch (Exception e) {
            // showNow throws, for example, once the manager has saved its state; the error is
            // logged and the dialog stays unshown.
            Logger2.errorWithThrowable(TAG, "showDialog fail", e);
        }
    }

    /**
     * 先移除相同tag的fragment，再以允许状态丢失的方式添加当前弹窗
     */
    public void showAllowingStateLoss(FragmentActivity activity, String tag) {
        Logger2.debug(TAG, "showAllowingStateLoss activity = " + activity + ",tag = " + tag + " " + this);
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(tag);
            if (prev != null) {
                // The removal and the add go into one transaction, so the old and new dialogs
                // never both sit under the tag.
                ft.remove(prev);
            }
            ft.add(this, tag).commitAllowingStateLoss();
            // Flushes the commit so the dialog is added before this method returns.
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            Logger2.error(TAG, "showAllowingStateLoss error:" + this + e);
        }
    }

    public void showAllowingStateLoss(Context context) {
        // Requires a FragmentActivity for its support manager, and skips an instance that is
        // already added, since one fragment cannot be added twice.
        if (context instanceof FragmentActivity && !isAdded()) {
            showAllowingStateLoss((FragmentActivity) context, getDialogTag());
        } else {
            Logger2.info(TAG, "showAllowingStateLoss fail:" + context + " isAdded" + isAdded());
        }
    }

    public void show(@NonNull FragmentActivity activity) {
        if (isAdded()) {
            return;
        }
        try {
            show(activity.getSupportFragmentManager(), getDialogTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(Fragment fragment) {
        if (isAdded()) {
            return;
        }
        try {
            // The child manager ties the dialog to the host fragment rather than to its activity.
            show(fragment.getChildFragmentManager(), getDialogTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(Context context) {
        try {
            if (context instanceof FragmentActivity) {
                show(((FragmentActivity) context));
            } else {
                Logger2.info(TAG, "showDialog fail:" + this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses with state loss allowed, so it still runs after the host saved its state, but
     * under the same added and alive checks.
     */
    public void hide() {
        dismissAllowingStateLoss();
    }

    public void setConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * Override to give a subclass its own tag. Otherwise it replaces any other dialog using TAG.
     */
    public String getDialogTag() {
        return TAG;
    }

    /**
     * False before a dialog object exists as well as when it is hidden.
     */
    public boolean isDialogShowing() {
        if (getDialog() != null && getDialog().isShowing()) {
            return true;
        }
        return false;
    }

}
