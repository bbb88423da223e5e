// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): SmartRefreshLayout, written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh container. It hosts one content view plus an optional header (above, shown by
 * pulling down) and footer (below, shown by pulling up or, with auto load-more, when the content
 * is scrolled to its end). Pulling past the header's (footer's) height and letting go starts a
 * refresh (load-more): the listener is called and the header (footer) stays open until
 * finishRefresh (finishLoadMore). The header and footer move with the content.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    /** Pull distance per finger distance. */
    private static final float DRAG_RATE = 0.5f;
    /** How far past its height the header (footer) can be pulled, as a multiple of it. */
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final long ANIMATION_DURATION = 300L;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mRefreshContent;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mFooterNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner = 0;
    private int mHeaderHeight = 0;
    private int mFooterHeight = 0;
    private int mInitializedHeaderHeight = -1;
    private int mInitializedFooterHeight = -1;
    private boolean mPendingFinishRefresh = false;
    private boolean mPendingFinishRefreshSuccess = true;
    private boolean mPendingFinishLoadMore = false;
    private boolean mPendingFinishLoadMoreSuccess = true;
    private boolean mPendingNoMoreData = false;

    private final int mTouchSlop;
    private final int mDefaultTriggerHeight;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private boolean mIsBeingDragged = false;
    private boolean mDraggingDown = false;

    private ValueAnimator mAnimator;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** Header made for every layout that was not given one (set once, e.g. by the Application). */
    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** Footer made for every layout that was not given one. */
    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(mFooterNoMoreData);
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    private View content() {
        if (mRefreshContent == null || mRefreshContent.getParent() != this) {
            mRefreshContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isHeaderView(child) && !isFooterView(child)) {
                    mRefreshContent = child;
                    break;
                }
            }
        }
        return mRefreshContent;
    }

    private boolean isHeaderView(View child) {
        return mRefreshHeader != null && mRefreshHeader.getView() == child;
    }

    private boolean isFooterView(View child) {
        return mRefreshFooter != null && mRefreshFooter.getView() == child;
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mInitializedHeaderHeight = -1;
        View view = header.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        addView(view, 0, lp != null ? lp : new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mInitializedFooterHeight = -1;
        View view = footer.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        addView(view, lp != null ? lp : new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mFooterNoMoreData);
        return this;
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentHeight = 0;
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            if (child == content) {
                int margins = lp instanceof MarginLayoutParams
                        ? ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin : 0;
                int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        && lp.height == LayoutParams.WRAP_CONTENT
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - margins), MeasureSpec.EXACTLY);
                child.measure(childWidthSpec, heightSpec);
                contentHeight = child.getMeasuredHeight() + margins;
            } else {
                int heightSpec = lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(Math.max(innerHeight, 0), MeasureSpec.AT_MOST);
                child.measure(childWidthSpec, heightSpec);
                if (isHeaderView(child)) {
                    mHeaderHeight = child.getMeasuredHeight();
                } else if (isFooterView(child)) {
                    mFooterHeight = child.getMeasuredHeight();
                }
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
        initializeExtras();
    }

    private void initializeExtras() {
        if (mRefreshHeader != null && mInitializedHeaderHeight != mHeaderHeight) {
            mInitializedHeaderHeight = mHeaderHeight;
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        if (mRefreshFooter != null && mInitializedFooterHeight != mFooterHeight) {
            mInitializedFooterHeight = mFooterHeight;
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, maxDrag(mFooterHeight));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == content) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int childLeft = left;
                int childTop = top;
                if (lp instanceof MarginLayoutParams) {
                    childLeft += ((MarginLayoutParams) lp).leftMargin;
                    childTop += ((MarginLayoutParams) lp).topMargin;
                }
                child.layout(childLeft, childTop, childLeft + w, childTop + h);
            } else if (isHeaderView(child)) {
                child.layout(left, top - h, left + w, top);
            } else if (isFooterView(child)) {
                int bottom = getMeasuredHeight() - getPaddingBottom();
                child.layout(left, bottom, left + w, bottom + h);
            }
        }
        applySpinner();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---- spinner ----

    private int headerTrigger() {
        return mHeaderHeight > 0 ? mHeaderHeight : mDefaultTriggerHeight;
    }

    private int footerTrigger() {
        return mFooterHeight > 0 ? mFooterHeight : mDefaultTriggerHeight;
    }

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        int old = mSpinner;
        if (old == spinner) {
            return;
        }
        mSpinner = spinner;
        applySpinner();
        if (mRefreshHeader != null && (spinner > 0 || old > 0)) {
            int offset = Math.max(spinner, 0);
            int height = headerTrigger();
            mRefreshHeader.onMoving(isDragging, offset / (float) height, offset, height, maxDrag(height));
        }
        if (mRefreshFooter != null && (spinner < 0 || old < 0)) {
            int offset = Math.max(-spinner, 0);
            int height = footerTrigger();
            mRefreshFooter.onMoving(isDragging, offset / (float) height, offset, height, maxDrag(height));
        }
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(int target, @Nullable final Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    // ---- refresh / load more ----

    private boolean isLoadMoreAllowed() {
        return mEnableLoadMore && !mFooterNoMoreData;
    }

    private void startRefreshing() {
        notifyStateChanged(RefreshState.RefreshReleased);
        final int height = headerTrigger();
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, height, maxDrag(height));
        }
        animateSpinner(height, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, height, maxDrag(height));
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
                if (mPendingFinishRefresh) {
                    mPendingFinishRefresh = false;
                    finishRefresh(mPendingFinishRefreshSuccess);
                }
            }
        });
    }

    private void startLoading() {
        notifyStateChanged(RefreshState.LoadReleased);
        final int height = footerTrigger();
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, height, maxDrag(height));
        }
        animateSpinner(-height, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.Loading);
                if (mRefreshFooter != null) {
                    mRefreshFooter.onStartAnimator(SmartRefreshLayout.this, height, maxDrag(height));
                }
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
                if (mPendingFinishLoadMore) {
                    mPendingFinishLoadMore = false;
                    finishLoadMore(mPendingFinishLoadMoreSuccess, mPendingNoMoreData);
                }
            }
        });
    }

    private void closeToNone() {
        animateSpinner(0, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.None);
            }
        });
    }

    private void checkAutoLoadMore() {
        View content = content();
        if (!mEnableAutoLoadMore || !isLoadMoreAllowed() || mState != RefreshState.None
                || content == null || mIsBeingDragged || mAnimator != null) {
            return;
        }
        if (canScroll(content, 1)) {
            return;
        }
        if (!mEnableLoadMoreWhenContentNotFull && !canScroll(content, -1)) {
            return;
        }
        notifyStateChanged(RefreshState.PullUpToLoad);
        startLoading();
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None || !mEnableRefresh) {
                    return;
                }
                notifyStateChanged(RefreshState.PullDownToRefresh);
                startRefreshing();
            }
        }, Math.max(delayed, 0));
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(final boolean success) {
        if (mState == RefreshState.RefreshReleased || mState == RefreshState.PullDownToRefresh) {
            // Still opening: finish as soon as the refresh has started.
            mPendingFinishRefresh = true;
            mPendingFinishRefreshSuccess = success;
            return this;
        }
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        int delay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, success) : 0;
        notifyStateChanged(RefreshState.RefreshFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.RefreshFinish) {
                    closeToNone();
                }
            }
        }, Math.max(delay, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true, true);
    }

    private RefreshLayout finishLoadMore(boolean success, final boolean noMoreData) {
        if (mState == RefreshState.LoadReleased || mState == RefreshState.PullUpToLoad) {
            mPendingFinishLoadMore = true;
            mPendingFinishLoadMoreSuccess = success;
            mPendingNoMoreData = noMoreData;
            return this;
        }
        if (mState != RefreshState.Loading) {
            if (noMoreData) {
                setNoMoreData(true);
            }
            return this;
        }
        int delay = mRefreshFooter != null ? mRefreshFooter.onFinish(this, success) : 0;
        notifyStateChanged(RefreshState.LoadFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.LoadFinish) {
                    if (noMoreData) {
                        setNoMoreData(true);
                    }
                    closeToNone();
                }
            }
        }, Math.max(delay, 0));
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    // ---- settings ----

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(@Nullable OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a listener turns load-more on, unless setEnableLoadMore was called before. */
    @Override
    public RefreshLayout setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(@Nullable OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---- touch ----

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a pull when the move is vertical, past the slop, and the content is at that end. */
    private boolean tryStartDrag(float x, float y) {
        float dx = x - mDownX;
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View content = content();
        if (content == null || mState != RefreshState.None || mAnimator != null) {
            return false;
        }
        if (dy > 0 && mEnableRefresh && !canScroll(content, -1)) {
            mDraggingDown = true;
        } else if (dy < 0 && isLoadMoreAllowed() && !canScroll(content, 1)
                && (mEnableLoadMoreWhenContentNotFull || canScroll(content, -1))) {
            mDraggingDown = false;
        } else {
            return false;
        }
        mIsBeingDragged = true;
        mDragStartY = mDownY + (dy > 0 ? mTouchSlop : -mTouchSlop);
        notifyStateChanged(mDraggingDown ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    tryStartDrag(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && !tryStartDrag(ev.getX(), ev.getY())) {
                    return true;
                }
                float dy = ev.getY() - mDragStartY;
                if (mDraggingDown) {
                    int height = headerTrigger();
                    int spinner = Math.min((int) (Math.max(dy, 0f) * DRAG_RATE), maxDrag(height));
                    moveSpinner(spinner, true);
                    notifyStateChanged(spinner >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    int height = footerTrigger();
                    int spinner = Math.min((int) (Math.max(-dy, 0f) * DRAG_RATE), maxDrag(height));
                    moveSpinner(-spinner, true);
                    notifyStateChanged(spinner >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoading();
        } else {
            notifyStateChanged(mDraggingDown ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
            closeToNone();
        }
    }
}
