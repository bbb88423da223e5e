// Stand-in for the com.yy.simpleui UI library: SpannableUtil, written from the app's callers.
package com.yy.simpleui.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** Builds styled text piece by piece: each appended piece carries its own spans. */
public final class SpannableUtil {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpannableUtil() {
    }

    public static SpannableUtil newInstance() {
        return new SpannableUtil();
    }

    /** Appends text (null appends nothing) with the given spans over exactly that text. */
    public SpannableUtil append(CharSequence text, Object... spans) {
        if (text == null || text.length() == 0) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (spans != null) {
            for (Object span : spans) {
                if (span != null) {
                    builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
