// Stand-in for the media SDK's (com.zalsaza, not served by any registry) media-info callback: the processor
// asks the app for (or tells it) the facts of the samples it works on.
package com.zalsaza.api.videorecord;

import com.zalsaza.ymrmodel.MediaSampleExtraInfo;

public interface IMediaInfoRequireListener {
    void onRequireMediaInfo(MediaSampleExtraInfo info);

    /** The same, for the sample at timestampMs. */
    void onRequireMediaInfo(MediaSampleExtraInfo info, long timestampMs);
}
