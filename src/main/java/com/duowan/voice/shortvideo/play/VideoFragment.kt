/*
 * Fragment that supplies im_video_fragment as its root layout through the base class hook and adds
 * no other behaviour.
 */
package com.duowan.voice.shortvideo.play

import com.duowan.voice.shortvideo.R
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment

class VideoFragment : AbsBaseFragment() {

    override fun getRootViewLayoutResId(): Int {
        return R.layout.im_video_fragment
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
