/*
 * Fragment form of the title bar: it inflates the title layout and exposes setters for the title,
 * the back, close and right buttons, colors and tint. Title text and image are kept in fields, and
 * onCreateView replays whichever was set before the views existed; other setters act only on live
 * views, several without a null check. Back and close clicks go to listeners read at click time,
 * so they may be set before or after creation. Text titles are shrunk after layout until they fit
 * the view's width.
 */
package com.dorvarex.velsanor.webview.title;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.webview.R;

import tv.athena.util.AppContext;
import tv.athena.util.FP;

public class CommonTitleFragment extends Fragment {

    public ViewGroup root;

    public TextView titleTextView;

    public ImageView titleImageView;

    /**
     * -1 means no image; text and image exclude each other, as setTitleText resets this and
     * setTitleImage empties titleText.
     */
    public int titleImageResId = -1;

    public static class Placeholder {}

    public ImageView backButton;

    public View divider;

    public TextView rightTextView;

    public View.OnClickListener backListener;

    public View.OnClickListener closeListener;

    /**
     * 是否显示返回键，true：显示；false：隐藏
     */
    public boolean showBackBtn = true;
    /**
     * titleTextView 是否隐藏
     */
    public boolean hideTitle = false;
    /**
     * closeButton 是否隐藏
     */
    public boolean hideCloseBtn = false;

    public ImageView closeButton;

    public ImageView rightImageView;

    public String titleText;

    // 关闭页面按钮的点击事件的回调
    private void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClick(view);
        }
    }

    // 返回按钮的点击事件的回调
    private void onBackClick(View view) {
        if (backListener != null) {
            backListener.onClick(view);
        }

    }

    public static CommonTitleFragment newInstance(boolean showBackBtn) {
        CommonTitleFragment fragment = new CommonTitleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CommonTitleView.IS_SHOW_BACK_BTN, showBackBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot stays false because the fragment manager adds the returned view to the
        // container itself.
        View ret = inflater.inflate(R.layout.webview_layout_common_title, container, false/*must be false*/);
        if (getArguments() != null) {
            // When arguments exist but lack the key, getBoolean returns false and the back button
            // is hidden.
            showBackBtn = getArguments().getBoolean(CommonTitleView.IS_SHOW_BACK_BTN);
        }

        titleTextView = ret.findViewById(R.id.text_title);
        titleImageView = ret.findViewById(R.id.image_title);
        backButton = ret.findViewById(R.id.back);
        closeButton = ret.findViewById(R.id.iv_close);
        rightImageView = ret.findViewById(R.id.right_image);
        rightTextView = ret.findViewById(R.id.right_title);

        backButton.setOnClickListener((view) -> {
            onBackClick(view);
        });

        closeButton.setOnClickListener((view) -> {
            onCloseClick(view);
        });

        backButton.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);
        // The close button always starts hidden; only setCloseBtnVisibility can show it.
        closeButton.setVisibility(View.GONE);
        // Replays a title set before creation; a positive image id wins over text.
        if (titleImageResId > 0) {
            setTitleImage(titleImageResId);
        } else if (!FP.isEmpty(titleText)) {
            setTitleText(titleText);
        }

        divider = ret.findViewById(R.id.divider);
        root = ret.findViewById(R.id.root);
        return ret;
    }


    public void setTitleText(String titleText) {
        this.titleText = titleText;
        titleImageResId = -1;
        if (titleTextView != null
                && titleImageView != null
                && !hideTitle) {
            // The layout's size is captured once, because shrinkTitleToFit changes the shared
            // paint, which lowers getTextSize; each new title therefore shrinks from the original
            // size.
            if (titleTextSize == 0) {
                titleTextSize = titleTextView.getTextSize();
            }
            titleTextView.setText(titleText);
            titleImageView.setVisibility(View.INVISIBLE);
            titleTextView.setVisibility(View.VISIBLE);

            // Posted so the fit runs after layout, when getWidth reports the real width instead of
            // 0.
            titleTextView.post(() -> shrinkTitleToFit(titleText));
        }
    }

    public float titleTextSize = 0;

    private void shrinkTitleToFit(String title) {
        if (titleTextView == null) {
            return;
        }
        int viewLen = titleTextView.getWidth();

        float textSize = titleTextSize;

        titleTextView.getPaint().setTextSize(textSize);

        // Drops the size 2 px at a time until the text measures narrower than the view or the size
        // reaches 0 or below; for example, 48 px text measuring 360 in a 300-wide view tries 46,
        // then 44, and so on.
        while (textSize > 0) {
            float strLen = titleTextView.getPaint().measureText(title);
            if (strLen < viewLen) break;
            textSize -= 2;
            titleTextView.getPaint().setTextSize(textSize);
        }

        // setText makes the view lay out and draw again with the paint's new size.
        titleTextView.setText(titleText);
    }

    public void setRightButton(RightBtnInfo info, View.OnClickListener onClickListener) {
        if (info == null) {
            return;
        }
        // An image URL takes precedence over a title; with neither, nothing changes and the
        // listener is not set.
        if (!TextUtils.isEmpty(info.img)) {
            rightTextView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.VISIBLE);
            GlideUtilsKt.INSTANCE.loadImageSimple(rightImageView, info.img,
                    -1, -1, -1, null, true);
            rightImageView.setOnClickListener(onClickListener);
        } else if (!TextUtils.isEmpty(info.title)) {
            rightImageView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(info.title);
            rightTextView.setTextColor(info.color);
            rightTextView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置关闭按钮的显隐藏
     *
     * @param visibility 显示或者隐藏。 View.Visible or View.Gone
     */
    public void setCloseBtnVisibility(int visibility) {
        // hideCloseBtn overrides the requested value and keeps the button gone.
        if (!hideCloseBtn) {
            closeButton.setVisibility(visibility);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置返回按钮的可用性
     *
     * @param enable false为不可用，背景变灰色，点击不能点击；true为可用
     */
    public void setBackBtnEnabled(boolean enable) {
        // The filter is cleared first so enabling removes an earlier grey tint; SRC_IN recolors
        // the icon while keeping its alpha.
        backButton.clearColorFilter();
        if (enable) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
            backButton.setColorFilter(ContextCompat.getColor(AppContext.context,
                            com.dorvarex.velsanor.commonresource.R.color.bg_19_cccccc),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * 设置返回键的按钮样式
     * @param resId 返回键资源id
     */
    public void setBackButtonImageRes(int resId) {
        if (backButton != null) {
            backButton.setImageResource(resId);
        }
    }
    /**
     * 设置标题背景颜色
     *
     * @param colorRes 颜色
     */
    public void setTitleBarBackgroundColor(int colorRes) {
        // The title views serve as the sign that the views exist; the argument is used as a color
        // int, not resolved as a resource.
        if (titleTextView == null || titleImageView == null) {
            return;
        }
        root.setBackgroundColor(colorRes);
        if (divider != null) {
            divider.setBackgroundColor(colorRes);
        }
    }

    public void setTitleImage(int imageResId) {
        titleText = "";
        // Stored before the guard so onCreateView can replay it; an id of 0 or below hides both
        // the image and the text.
        titleImageResId = imageResId;
        if (titleTextView == null || titleImageView == null) {
            return;
        }
        titleImageView.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.INVISIBLE);
        if (imageResId > 0) {
            titleImageView.setImageResource(this.titleImageResId);
        } else {
            titleImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setCloseListener(View.OnClickListener onClickListener) {
        this.closeListener = onClickListener;
    }

    public void setBackListener(View.OnClickListener listener) {
        this.backListener = listener;
    }

    /**
     * 关闭按钮的显隐藏
     *
     * @param hide true，为隐藏，默认显示
     */
    public void setHideCloseBtn(boolean hide) {
        hideCloseBtn = hide;
        // Only hiding takes effect now; passing false leaves the button as it is until
        // setCloseBtnVisibility is called.
        if (hide) {
            setCloseBtnVisibility(View.GONE);
        }
    }

    public void setTitleTextColor(int color) {
        // Calls before creation are ignored and not replayed.
        if (titleTextView == null || titleImageView == null || hideTitle) {
            return;
        }
        titleTextView.setTextColor(color);
    }

    public void setBackBtnVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }


    public void setDividerVisibility(boolean b) {
    }
}
