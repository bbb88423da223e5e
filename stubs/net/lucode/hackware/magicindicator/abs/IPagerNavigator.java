// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): IPagerNavigator, written from the app's callers.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator hosts: gets the pager's scroll and selection events. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
