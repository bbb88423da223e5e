// Stand-in for the RTC SDK's com.thunder.livesdk.ThunderMultiVideoViewParam: the layout of a
// multi-video view (background and one position a seat).
package com.thunder.livesdk;

import android.graphics.Bitmap;
import com.yy.videoplayer.videoview.VideoPosition;
import java.util.ArrayList;

public class ThunderMultiVideoViewParam {
    public Bitmap mBgBitmap;
    public VideoPosition mBgPosition;
    public ArrayList<VideoPosition> mVideoPositions = new ArrayList<>();
    public android.view.View mView;
    public int mViewId;
}
