package tv.athena.util.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Soft keyboard showing, hiding and height tracking.
 * <p>
 * The keyboard height is taken as the part of the window's decor view that the visible display
 * frame does not cover; a covered part smaller than {@link #MIN_KEYBOARD_HEIGHT} px (navigation
 * bars and the like) counts as no keyboard.
 */
public final class KeyboardUtils {

    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private static final int TAG_ON_GLOBAL_LAYOUT_LISTENER = -8;

    private static int sLastVisibleHeight;

    private KeyboardUtils() {
    }

    /** Called with the new keyboard height in px (0 when it closed). */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void showSoftInput(final View view) {
        if (view == null) return;
        InputMethodManager imm = imm(view.getContext());
        if (imm == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(final View view) {
        if (view == null) return;
        InputMethodManager imm = imm(view.getContext());
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(final View view) {
        hideSoftInput(view);
    }

    /** Hides the keyboard of the activity's focused view, or of its window when nothing has focus. */
    public static void hideKeyboard(final Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    public static boolean isKeyboardShown(final Activity activity) {
        return getPaddingOffset(activity) > 0;
    }

    /** Height of the window's visible display frame in px; 0 for a null activity. */
    public static int getVisibleHeight(final Activity activity) {
        if (activity == null) return 0;
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /** Keyboard height in px: the decor view part below the visible frame, or 0. */
    public static int getPaddingOffset(final Activity activity) {
        if (activity == null) return 0;
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int covered = Math.abs(decor.getBottom() - rect.bottom);
        return covered > MIN_KEYBOARD_HEIGHT ? covered : 0;
    }

    public static int getLastVisibleHeight() {
        return sLastVisibleHeight;
    }

    public static void setLastVisibleHeight(int height) {
        sLastVisibleHeight = height;
    }

    /**
     * Reports keyboard height changes of the activity's window to {@code listener}; replaces a
     * listener registered before for the same activity.
     */
    public static void registerSoftInputChangedListener(final Activity activity,
                                                        final OnSoftInputChangedListener listener) {
        if (activity == null || listener == null) return;
        unregisterSoftInputChangedListener(activity);
        final View content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        final int[] last = {getPaddingOffset(activity)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = getPaddingOffset(activity);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        content.setTag(TAG_ON_GLOBAL_LAYOUT_LISTENER, layoutListener);
    }

    public static void setSoftInputHeightListener(final Activity activity,
                                                  final OnSoftInputChangedListener listener) {
        registerSoftInputChangedListener(activity, listener);
    }

    public static void unregisterSoftInputChangedListener(final Activity activity) {
        if (activity == null) return;
        View content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        Object tag = content.getTag(TAG_ON_GLOBAL_LAYOUT_LISTENER);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            content.setTag(TAG_ON_GLOBAL_LAYOUT_LISTENER, null);
        }
    }

    /**
     * Drops the input method manager's references to views of the activity, which would otherwise
     * keep the destroyed activity in memory; call it from onDestroy.
     */
    public static void fixSoftInputLeaks(final Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = imm(activity);
        if (imm == null) return;
        String[] names = {"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
        for (String name : names) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // Not every Android version has every field.
            }
        }
    }

    private static InputMethodManager imm(Context context) {
        if (context == null) return null;
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
