/*
 * Makes a RecyclerView card stack swipeable. Under SlideLayoutManager, a horizontal swipe tilts
 * the card, grows and lifts the cards beneath it in step, and reports progress to listener. A
 * finished swipe removes that card's item from items, refreshes adapter and reports the removed
 * item, then calls onClear once the adapter is empty.
 */
package com.dorvarex.velsanor.voicecard.views;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    public List<T> items;
    public RecyclerView.Adapter adapter;
    public OnSlideListener<T> listener;


    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Clears the tilt set in onChildDraw once the gesture ends.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //当我们手指松开时清楚滚动
        super.clearView(recyclerView, viewHolder);
        //卡片恢复原状
        viewHolder.itemView.setRotation(0);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only a SlideLayoutManager stack may be swiped left or right; dragging is never allowed,
        // and other layouts get no movement at all.
        if (recyclerView.getLayoutManager() instanceof SlideLayoutManager) {
            return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        return false;
    }


    /**
     * 手指在RecyclerView滑动时会去调用此方法
     *
     * @param c
     * @param recyclerView
     * @param viewHolder   手指当前移动的卡片ViewHolder
     * @param dX           卡片移动的X轴距离
     * @param dY           卡片移动的Y轴距离
     * @param actionState
     * @param isCurrentlyActive
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View view = viewHolder.itemView;
        //触摸时如果为滑动返回为滑动状态
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //限制最大值，让旋转角度不随着屏幕移动距离无限变大，同理缩放也要限制
            float maxRotate = dX / getSwipeDistance(recyclerView, viewHolder);
            // Swipe progress is clamped to [-1, 1]: with width 1000 and the default 0.5 threshold
            // the distance is 500, so dX 250 gives 0.5 (a 7.5 degree tilt) and dX 800 gives 1.6,
            // clamped to 1 (15 degrees).
            if (maxRotate > 1) {
                //X轴右边越界
                maxRotate = 1;
            } else if (maxRotate < -1) {
                //X轴左边越界
                maxRotate = -1;
            }
            //滑动时旋转
            float defaultRotation = 15;
            view.setRotation((float) (defaultRotation * maxRotate));

            //缩放处理
            final int childCount = recyclerView.getChildCount();
            // The last child is never rescaled; with more than two children the first is skipped
            // as well, otherwise each child before the last is adjusted.
            if (childCount > 2) {
                for (int i = 1; i < childCount - 1; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    // A card n places before the last starts at scale 1 - 0.1n and regains up to
                    // 0.1 as progress grows; e.g. 4 children, i = 1 and progress 0.5 give 0.85 and
                    // a drop of 1.5/14 of the card height.
                    float scale = 1 - (childCount - i - 1) * 0.1f;
                    childAt.setScaleX((float) (scale + 0.1f * Math.abs(maxRotate)));
                    childAt.setScaleY((float) (scale + 0.1f * Math.abs(maxRotate)));
                    childAt.setTranslationY((float) ((childCount - i - 1 - Math.abs(maxRotate)) * view.getMeasuredHeight() / 14));
                }
            } else {
                for (int i = 0; i < childCount - 1; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    float scale = 1 - (childCount - i - 1) * 0.1f;
                    childAt.setScaleX((float) (scale + 0.1f * Math.abs(maxRotate)));
                    childAt.setScaleY((float) (scale + 0.1f * Math.abs(maxRotate)));
                    childAt.setTranslationY((float) ((childCount - i - 1 - Math.abs(maxRotate)) * view.getMeasuredHeight() / 14));
                }
            }

            if (listener != null) {
                // A negative ratio is reported as LEFT and a positive one as RIGHT; at exactly
                // zero the literal 1 is passed instead.
                if (maxRotate != 0) {
                    listener.onSliding(viewHolder, (float) maxRotate,
                            maxRotate < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
                } else {
                    listener.onSliding(viewHolder, (float) maxRotate, 1);
                }


            }

        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        //每次滑动后删除最顶层的卡片
        viewHolder.itemView.setOnTouchListener(null);
        // items and adapter must be set by now; the item is removed before notifying, so
        // getItemCount below already sees the removal.
        final int adapterPosition = viewHolder.getLayoutPosition();
        T remove = items.remove(adapterPosition);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            // A left swipe is reported as 1 and any other direction as 4.
            listener.onSlided(viewHolder, remove, direction == ItemTouchHelper.LEFT ? 1 : 4);
        }

        if (adapter.getItemCount() == 0) {
            if (listener != null) {
                listener.onClear();
            }
        }


    }

    // 滑动出去的距离
    public final float getSwipeDistance(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Half the width unless getSwipeThreshold is overridden.
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

}
