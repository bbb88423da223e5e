/*
 * Describes one button: its text, its click callback, and look values, with a layout resource
 * chosen from the style number in the constructor.
 */
package com.dorvarex.velsanor.framework.widget.dialog;

import com.dorvarex.velsanor.framework.R;

public class ButtonItem {

    public interface OnClickListener {
        void onClick();
    }

    public String text;
    public OnClickListener listener;
    public int layoutRes;
    public int style;
    public int color;
    public int gravity;

    public ButtonItem(String text, OnClickListener listener) {
        // Zeros for style, color and gravity; style 0 selects the default button layout.
        this(text, 0, 0, 0, listener);
    }

    /**
     * Any style other than 2 or 3, including 0, falls to the standard button layout. Color and
     * gravity are stored as given.
     */
    public ButtonItem(String text, int style, int color, int gravity, OnClickListener listener) {
        this.text = text;
        this.listener = listener;
        this.style = style;
        this.color = color;
        this.gravity = gravity;

        // 2：警告样式按钮，3：宽度自适应按钮
        if (style == 2)
            layoutRes = R.layout.layout_common_popup_dialog_warn_button;
        else if (style == 3)
            layoutRes = R.layout.layout_common_popup_dialog_button_wrap_content;
        else
            layoutRes = R.layout.layout_common_popup_dialog_button;
    }

}
