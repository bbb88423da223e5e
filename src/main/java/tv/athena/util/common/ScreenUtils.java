/*
 * Reads the display size from the app context's WindowManager: getScreenWidth returns the x and
 * getScreenHeight the y of the same measurement, in pixels.
 */
package tv.athena.util.common;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.dorvarex.velsanor.framework.util.AppContextHolder;

/**
 * 屏幕工具类
 *
 */
public final class ScreenUtils {

    public ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        // getRealSize reports the whole display without subtracting system decorations, and a
        // fresh Point is filled on each call.
        WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

}
