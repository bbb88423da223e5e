// Stand-in for the video player SDK's com.yy.videoplayer.videoview.VideoPosition: where one video
// sits inside a multi-video view (index and rectangle, in pixels).
package com.yy.videoplayer.videoview;

public class VideoPosition {
    public int mIndex;
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;

    @Override
    public String toString() {
        return "VideoPosition{" + mIndex + ": " + mX + "," + mY + " " + mWidth + "x" + mHeight + "}";
    }
}
