/*
 * A bottom sheet dialog that, each time it starts, sets its collapsed peek height to the measured
 * height of its content and pins the sheet to the top of its coordinator. The setContentView
 * overrides that take a View remember that view, and fixHeight uses it to find the sheet container
 * and its BottomSheetBehavior. Until a view has been set this way, fixHeight does nothing.
 */
package com.dorvarex.velsanor.framework.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FixHeightBottomSheetDialog extends BottomSheetDialog {

    /**
     * The content view recorded by setContentView; its parent is the sheet view that carries the
     * BottomSheetBehavior.
     */
    private View mContentView;

    public FixHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the sheet is attached, and again on every later start.
        fixHeight();
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        mContentView = contentView;
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
        mContentView = contentView;
    }

    public final void fixHeight() {
        if (mContentView == null) return;
        View parentView = (View) mContentView.getParent();
        // BottomSheetBehavior.from throws if the parent is not a CoordinatorLayout child holding
        // this behavior.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
        // A spec of 0 is UNSPECIFIED with size 0, so the content reports its full preferred height
        // free of any parent limit.
        mContentView.measure(0, 0);
        int contentHeight = mContentView.getMeasuredHeight();
        behavior.setPeekHeight(contentHeight);
        // Collapsed shows exactly the peek height, so the sheet opens at the content's measured
        // height.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        // Top gravity anchors the sheet at the top of the coordinator.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(layoutParams);
    }
}
