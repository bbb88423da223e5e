/*
 * Custom LinearLayout title bar that inflates its children into itself during construction, so
 * every setter acts on live views at once. It handles the back button (icon, click, enabled tint,
 * visibility), a right image or text button, a text or image title, the background color and title
 * hiding. Text titles are resized only when the title TextView implements IAutoAdjust. Its
 * IS_SHOW_BACK_BTN key is also used for the fragment variant's arguments.
 */
package com.dorvarex.velsanor.webview.title;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvarex.velsanor.commonresource.R;
import com.dorvarex.velsanor.commonresource.widget.IAutoAdjust;
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;

import tv.athena.util.AppContext;
import tv.athena.util.FP;

/**
 * @Description: 统一自定义标题栏
 */
public class CommonTitleView extends LinearLayout {
    private static final String TAG = "CommonTitleFragment";
    public static final String IS_SHOW_BACK_BTN = "isShowBackBtn";

    private ViewGroup root;

    private TextView mTextTitle;

    private ImageView mImageTitle;

    /**
     * -1 means no image; setTitleText resets it and setTitleImage empties the stored text.
     */
    private int mImageTitleResId = -1;

    private ImageView mBack;

    private View divider;

    private TextView mRightText;

    private ImageView mRightImage;

    private View.OnClickListener mBackListener;

    /**
     * 是否显示返回键，true：显示；false：隐藏
     */
    private boolean isShowBackBtn = true;

    /**
     * titleTextView 是否隐藏
     */
    private boolean hideTitle = false;


    private String mTitleText;

    // 返回按钮的点击事件的回调
    private void onBackClick(View view) {
        if (mBackListener != null) {
            mBackListener.onClick(view);
        }

    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {

        // Inflating with this as root attaches the children here and returns this view itself.
        View ret = LayoutInflater.from(context)
                .inflate(com.dorvarex.velsanor.webview.R.layout.webview_layout_common_title_extend, this);
        mTextTitle = ret.findViewById(com.dorvarex.velsanor.webview.R.id.text_title);
        mImageTitle = ret.findViewById(com.dorvarex.velsanor.webview.R.id.image_title);
        mBack = ret.findViewById(com.dorvarex.velsanor.webview.R.id.back);
        mRightImage = ret.findViewById(com.dorvarex.velsanor.webview.R.id.right_image);
        mRightText = ret.findViewById(com.dorvarex.velsanor.webview.R.id.right_title);

        // The lambda looks up mBackListener on each click, so setBackListener works at any time.
        mBack.setOnClickListener((view) -> {
            onBackClick(view);
        });

        // Field initializers have run before this body, so isShowBackBtn is true, mImageTitleResId
        // is -1 and mTitleText is null; the back button shows and the title replay below does
        // nothing.
        mBack.setVisibility(isShowBackBtn ? View.VISIBLE : View.GONE);
        if (mImageTitleResId > 0) {
            setTitleImage(mImageTitleResId);
        } else if (!FP.isEmpty(mTitleText)) {
            setTitleText(mTitleText);
        }

        divider = ret.findViewById(com.dorvarex.velsanor.webview.R.id.divider);
        root = ret.findViewById(com.dorvarex.velsanor.webview.R.id.root);
    }

    /**
     * Replaces the back button's icon rather than adding a button.
     */
    public void addLeftButtonWithImageRes(int imageResId) {
        if(mBack != null) {
            mBack.setImageResource(imageResId);
        }
    }

    public void addLeftButtonWithImageUlr(String url) {
        // Loads the image from the URL into the back button through the shared Glide helper.
        GlideUtilsKt.INSTANCE.loadImageSimple(mBack, url,
                -1, -1, -1, null, true);
    }

    public void addRightBtn(RightBtnInfo info, View.OnClickListener onClickListener) {
        if (info == null) {
            return;
        }
        // An image URL takes precedence over a title; with neither, the right views keep their
        // current state.
        if (!TextUtils.isEmpty(info.img)) {
            mRightText.setVisibility(View.GONE);
            mRightImage.setVisibility(View.VISIBLE);

            GlideUtilsKt.INSTANCE.loadImageSimple(mRightImage, info.img,
                    -1, -1, -1, null, true);

            mRightImage.setOnClickListener(onClickListener);
        } else if (!TextUtils.isEmpty(info.title)) {
            mRightImage.setVisibility(View.GONE);
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(info.title);
            mRightText.setTextColor(info.color);
            mRightText.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置返回按钮的可用性
     *
     * @param enable false为不可用，背景变灰色，点击不能点击；true为可用
     */
    public void setBackBtnEnableState(boolean enable) {
        // Clearing first lets enabling remove an earlier grey tint; disabling blocks clicks and
        // recolors the icon with SRC_IN, keeping its alpha.
        mBack.clearColorFilter();
        if (enable) {
            mBack.setEnabled(true);
        } else {
            mBack.setEnabled(false);
            mBack.setColorFilter(ContextCompat.getColor(AppContext.context,
                            R.color.bg_19_cccccc),
                    PorterDuff.Mode.SRC_IN);
        }
    }


    public void setMyBackground(int colorRes) {
        // The argument is applied as a color int to the root and divider, not resolved as a
        // resource.
        if (mTextTitle == null || mImageTitle == null) {
            return;
        }
        root.setBackgroundColor(colorRes);
        if (divider != null) {
            divider.setBackgroundColor(colorRes);
        }
    }

    public void setTitleImage(int imageResId) {
        mTitleText = "";
        mImageTitleResId = imageResId;
        if (mTextTitle == null || mImageTitle == null) {
            return;
        }
        mImageTitle.setVisibility(VISIBLE);
        mTextTitle.setVisibility(INVISIBLE);
        // An id of 0 or below leaves both the image and the text invisible.
        if (imageResId > 0) {
            mImageTitle.setImageResource(mImageTitleResId);
        } else {
            mImageTitle.setVisibility(INVISIBLE);
        }
    }


    public void setBackListener(OnClickListener listener) {
        this.mBackListener = listener;
    }

    public void setTitleTextColor(int color) {
        if (mTextTitle == null || mImageTitle == null || hideTitle) {
            return;
        }
        mTextTitle.setTextColor(color);
    }

    public void setBackBtnState(int visibility) {
        mBack.setVisibility(visibility);
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
        mImageTitleResId = -1;
        // While hidden, the text is only stored; showTitleText does not restore it, so
        // setTitleText must be called again.
        if (mTextTitle == null || mImageTitle == null || hideTitle) {
            return;
        }
        mTextTitle.setText(titleText);
        mImageTitle.setVisibility(INVISIBLE);
        mTextTitle.setVisibility(VISIBLE);

        // Runs after setText so the adjusting view sizes the new text.
        if (mTextTitle instanceof IAutoAdjust) {
            ((IAutoAdjust) mTextTitle).autoTextSize();
        }

    }

    /**
     * 设置隐藏标题文字
     */
    public void hideTitleText() {
        if (null == mTextTitle) {
            return;
        }
        // The flag also makes setTitleText and setTitleTextColor skip the view until showTitleText
        // clears it.
        hideTitle = true;
        mTextTitle.setText("");
        mTextTitle.setVisibility(INVISIBLE);
    }

    /**
     * 显示标题文字
     */
    public void showTitleText() {
        if (null == mTextTitle) {
            return;
        }
        hideTitle = false;
        mTextTitle.setVisibility(VISIBLE);
    }

    public void setDividerVisibility(boolean b) {
    }

    public static class Placeholder {}
}
