package com.dorvarex.velsanor.framework.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A picture carousel: one page per data item, made by the holders a {@link CBViewHolderCreator}
 * gives, with indicator dots. {@link #startTurning} turns the pages every few seconds; with
 * looping on (the default) the last page is followed by the first.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    /** Pages the adapter pretends to have when looping, so the pager can always go on. */
    private static final int LOOP_PAGES = 10000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> pointViews = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator<T> creator;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning = false;
    private long turningTime = 5000;
    private int pageIndicatorMarginBottom;
    private Function1<Integer, Unit> onItemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || data.size() < 2) return;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        pageIndicatorMarginBottom = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = pageIndicatorMarginBottom;
        addView(indicatorLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(real);
                updateIndicator(real);
            }
        });
    }

    private int realPosition(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<T> holderCreator, List<T> datas) {
        creator = holderCreator;
        data = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        viewPager.setAdapter(new BannerAdapter());
        if (canLoop && data.size() > 1) {
            int middle = LOOP_PAGES / 2;
            viewPager.setCurrentItem(middle - middle % data.size(), false);
        }
        if (indicatorIds != null) setPageIndicator(indicatorIds, 0);
        return this;
    }

    /** Dots, one per page: {@code page_indicatorId[0]} for the others, [1] for the shown page. */
    public ConvenientBanner<T> setPageIndicator(int[] page_indicatorId, int spacing) {
        indicatorIds = page_indicatorId;
        indicatorLayout.removeAllViews();
        pointViews.clear();
        if (page_indicatorId == null || page_indicatorId.length < 2) return this;
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = spacing;
            lp.rightMargin = spacing;
            point.setLayoutParams(lp);
            pointViews.add(point);
            indicatorLayout.addView(point);
        }
        updateIndicator(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    private void updateIndicator(int selected) {
        if (indicatorIds == null || indicatorIds.length < 2) return;
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setImageResource(i == selected ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        switch (align) {
            case ALIGN_PARENT_LEFT:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case ALIGN_PARENT_RIGHT:
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            default:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        indicatorLayout.setLayoutParams(lp);
        return this;
    }

    public int getPageIndicatorMarginBottom() {
        return pageIndicatorMarginBottom;
    }

    public void setPageIndicatorMarginBottom(int marginBottom) {
        pageIndicatorMarginBottom = marginBottom;
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.bottomMargin = marginBottom;
        indicatorLayout.setLayoutParams(lp);
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Turns to the next page every {@code autoTurningTime} ms (only with two or more pages). */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        turningTime = autoTurningTime;
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    /** With looping off the pages end at the last one. */
    public ConvenientBanner<T> setCanLoop(boolean loop) {
        if (canLoop == loop) return this;
        int current = realPosition(viewPager.getCurrentItem());
        canLoop = loop;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setAdapter(new BannerAdapter());
            viewPager.setCurrentItem(current, false);
        }
        return this;
    }

    /** {@code listener} gets the index (into the data) of a tapped page. */
    public ConvenientBanner<T> setOnItemClickListener(Function1<Integer, Unit> listener) {
        onItemClickListener = listener;
        return this;
    }

    /** Hears page changes with positions into the data. */
    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    /** The pages' items, as last given to {@link #setPages}. */
    public List<T> getDatas() {
        return data;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    public void notifyDataSetChanged() {
        if (viewPager.getAdapter() != null) viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (data.isEmpty()) return 0;
            return canLoop && data.size() > 1 ? LOOP_PAGES : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = realPosition(position);
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            if (view == null) view = new View(getContext());
            holder.updateUI(getContext(), real, data.get(real));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.invoke(real);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
