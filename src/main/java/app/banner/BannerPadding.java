/*
 * Holds padding sizes in pixels, each converted once from a dp value when the class loads; some
 * constants share a dp value but remain separate fields.
 */
package app.banner;

import com.norvino.banner.util.BannerUtils;

public class BannerPadding {

    public static final int PADDING_TOP = BannerUtils.dpToPx(5.0F);

    public static final int PADDING_LARGE = BannerUtils.dpToPx(7.0F);
    public static final int PADDING_START = BannerUtils.dpToPx(5.0F);
    public static final int PADDING_END = BannerUtils.dpToPx(5.0F);

    public static final int PADDING_SMALL = BannerUtils.dpToPx(3.0F);
    public static final int PADDING_TINY = BannerUtils.dpToPx(3.0F);
}
