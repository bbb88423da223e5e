// Stand-in for the RTC SDK's com.thunder.livesdk.video.ThunderPlayerView: the view a remote video is
// rendered into. The stand-in renders nothing; it is a plain, empty view.
package com.thunder.livesdk.video;

import android.content.Context;
import android.widget.FrameLayout;

public class ThunderPlayerView extends FrameLayout {
    public ThunderPlayerView(Context context) {
        super(context);
    }
}
