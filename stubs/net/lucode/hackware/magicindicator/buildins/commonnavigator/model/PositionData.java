// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): PositionData, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where a tab title sits inside the navigator, in pixels. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
