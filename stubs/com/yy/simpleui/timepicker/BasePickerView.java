// Stand-in for the com.yy.simpleui UI library: timepicker base of TimePickerView / OptionsPickerView.
package com.yy.simpleui.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A picker panel shown at the bottom of the screen: a title bar (cancel, title, submit) over a
 * row of wheels. Submit reports the selection (see subclasses) and closes the panel.
 */
public abstract class BasePickerView {

    /** Look of the panel, filled in by the builders. */
    public static class Style {
        String cancelText = "Cancel";
        String submitText = "OK";
        String titleText = "";
        int cancelColor = Color.parseColor("#FF057DFF");
        int submitColor = Color.parseColor("#FF057DFF");
        int titleColor = Color.BLACK;
        int titleBgColor = Color.parseColor("#FFF5F5F5");
        int bgColor = Color.WHITE;
        int titleSize = 18;
        int buttonSize = 17;
        int contentSize = 18;
        boolean outSideCancelable = true;
        boolean cyclic = false;
    }

    protected final Context context;
    protected final Style style;
    protected final LinearLayout wheelRow;
    private final Dialog dialog;

    BasePickerView(Context context, Style style) {
        this.context = context;
        this.style = style;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(style.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(style.titleBgColor);
        int barHeight = (int) (44 * density);
        int padding = (int) (16 * density);
        TextView cancel = barText(style.cancelText, style.cancelColor, style.buttonSize);
        cancel.setPadding(padding, 0, padding, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final TextView submit = barText(style.submitText, style.submitColor, style.buttonSize);
        submit.setPadding(padding, 0, padding, 0);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        TextView title = barText(style.titleText, style.titleColor, style.titleSize);
        // cancel, title and submit side by side: the title takes the room between the two buttons
        title.setSingleLine(true);
        title.setEllipsize(android.text.TextUtils.TruncateAt.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        bar.addView(title, new LinearLayout.LayoutParams(0, barHeight, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(style.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Adds a wheel to the row (weight 1 each). */
    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(style.cyclic);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheelRow.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Puts these texts on the wheel and selects the given index (clamped). */
    protected static void setWheelValues(NumberPicker picker, String[] values, int selected) {
        picker.setDisplayedValues(null);
        if (values.length == 0) {
            values = new String[]{""};
        }
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    protected abstract void onSubmit(View v);

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
