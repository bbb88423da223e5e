// Stand-in for the RTC SDK's com.thunder.livesdk.video.ThunderPlayerMultiView: one view that shows
// several remote videos at their seats. The stand-in renders nothing.
package com.thunder.livesdk.video;

import android.content.Context;
import android.widget.FrameLayout;

public class ThunderPlayerMultiView extends FrameLayout {
    public ThunderPlayerMultiView(Context context) {
        super(context);
    }
}
