// Stand-in for the RTC SDK's com.thunder.livesdk.ThunderVideoCanvas: binds a user's video to a view
// (or to a seat of a multi-video view).
package com.thunder.livesdk;

import android.view.View;

public class ThunderVideoCanvas {
    public final View view;
    public final int renderMode;
    public final String uid;
    public final int seatIndex;

    public ThunderVideoCanvas(View view, int renderMode, String uid) {
        this(view, renderMode, uid, -1);
    }

    public ThunderVideoCanvas(View view, int renderMode, String uid, int seatIndex) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
        this.seatIndex = seatIndex;
    }
}
