/*
 * Asks the CoordinatorLayout held in layout to lay itself out again. layout must be set before
 * run, or run throws NullPointerException.
 */
package com.dorvarex.velsanor.framework.util;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

class CoordinatorLayoutRefresher implements Runnable {
    public CoordinatorLayout layout;

    @Override
    public void run() {
        layout.requestLayout();
    }
}
