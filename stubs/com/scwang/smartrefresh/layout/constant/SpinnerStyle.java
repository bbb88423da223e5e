// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): SpinnerStyle, written from the app's callers.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while the content is pulled. */
public enum SpinnerStyle {
    /** Moves together with the content. */
    Translate
}
