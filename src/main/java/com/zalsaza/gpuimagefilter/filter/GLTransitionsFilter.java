/*
 * Renders animated transitions where one clip of a multi-clip video meets the next, mixing each
 * live frame with frames decoded again from the end of the clip before it. Call init first,
 * because it creates the maps and the lock that the other methods use. setParam then loads the
 * transition list, the crop rectangles and the GL or OrangeFilter effects. setTimeRanges builds
 * the time windows, the extractors and the decoder. For each frame, processMediaSample maps the
 * timestamp to a clip and turns it into a percentage of the transition. It then brings the decoder
 * into step with the sample, converts the decoded OES frame into a 2D texture, blends it and sends
 * the sample downstream. A worker thread may seek the decoder at the same time, so lock,
 * pendingFrameIndex, frameCounter and transitionTask are shared between that thread and the render
 * thread.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orangefilter.OrangeFilter;
import com.zalsaza.api.config.SwitchConfig;
import com.zalsaza.common.ResourceManager;
import com.zalsaza.gpuimagefilter.param.FilterParam;
import com.zalsaza.gpuimagefilter.param.GLTransitionsParam;
import com.zalsaza.gpuimagefilter.param.TransitionInfo;
import com.zalsaza.gpuimagefilter.utils.GLTransitionRender;
import com.zalsaza.gpuimagefilter.utils.TextureUtils;
import com.zalsaza.gpuimagefilter.utils.TransitionVideoDecoder;
import com.zalsaza.svplayer.MediaExtractor;
import com.zalsaza.svplayer.MediaExtractorCompositor;
import com.zalsaza.svplayer.TimeRange;
import com.zalsaza.toolbox.gles.utils.FrameBuffer;
import com.zalsaza.toolbox.gles.utils.GLConstants;
import com.zalsaza.toolbox.gles.utils.GLTraceUtils;
import com.zalsaza.toolbox.log.LogUtil2;
import com.zalsaza.toolbox.video.VideoModeUtils;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GLTransitionsFilter extends BaseFilter {
    private static final String TAG = "GLTransitionsFilter";
    /**
     * Entry i describes the transition from clip i to clip i+1, and its duration is in
     * milliseconds. It is replaced only when setParam finds at least one entry with a name and a
     * duration above zero.
     */
    public List<TransitionInfo> transitionInfos = null; // 各个转场信息
    public TransitionVideoDecoder transitionVideoDecoder; // 转场使用的视频解码器
    /**
     * Guards the decoder and pendingFrameIndex between the render thread and the seek thread, and
     * it is created in init.
     */
    public Object lock;                // 解码器访问锁
    /**
     * Keyed like the incoming time ranges, each window runs from a clip's end to that end plus its
     * transition duration, in microseconds.
     */
    public LinkedHashMap<String, TimeRange> transitionTimeRanges = null; // 各转场的时间范围
    public MediaExtractorCompositor extractorCompositor = null; // 适用于相邻的两个Extractor

    /**
     * While this is non-null a seek is in progress, and seekDecoderToTime refuses to start another
     * one, so at most one seek thread runs at a time.
     */
    public Runnable transitionTask = null; // 解码器seek的异步任务

    public LinkedHashMap<String, GLTransitionRender> glTransitions = null; /** glFunction渲染器 */
    public LinkedHashMap<String, Integer> ofEffectIds = null; /** OrangeFilter特效ID */
    /**
     * The seek thread sets this to the frame it landed on, and processMediaSample uses it once and
     * then resets it to -1 under the lock.
     */
    public int pendingFrameIndex = -1; /** 待渲染帧序号 */
    public int lastTextureId = -1; /** 保存上一次抽取的纹理，用于转换失败时复用 */
    /**
     * A value of 0 or 1 makes the next seek a full keyframe seek, and higher values step frame by
     * frame. onVideoIndexChanged and prepareNextTransition reset it to 0.
     */
    public int frameCounter = 0; /** seek计数器 */

    /** 以下字段作缓存用 */
    public int videoWidth = -1;
    public int videoHeight = -1;
    /**
     * After cacheVideoSize this holds the same array as the decoder's texture matrix, not a copy.
     */
    public float[] transformMatrix = null;
    public Renderers.OesRenderer oesRenderer = null;
    public OrangeFilter.OF_FrameData ofFrameData = null;

    public ArrayList<RectF> clipRects; /** 视频裁剪比例集合 */
    /**
     * Holds the value of SwitchConfig.enabled from before the first setupExtractors, which forces
     * it to true, and destroy restores it.
     */
    public boolean savedConfigFlag;    // 保存原有的开关设定，destroy时恢复
    public boolean useEncodeSize = false;  // 采样是否带有编码尺寸
    /**
     * Set while a percent in [0,1] is being returned. When the window has passed, it is cleared
     * once and the next transition is prepared.
     */
    public boolean transitionActive = false;   // 转场是否进行中

    public GLTransitionsFilter(){
        super();
    }

    @Override
    @TargetApi(16)
    public void destroy() {
        GLTraceUtils.trace("destroy start");
        super.destroy();
        GLTraceUtils.trace("destroy end");
        synchronized (lock){
            if(transitionVideoDecoder != null) {
                transitionVideoDecoder.release();
                transitionVideoDecoder = null;
            }
        }
        if(transitionInfos != null){
            transitionInfos.clear();
            transitionInfos = null;
        }
        if (oesRenderer != null) {
            oesRenderer.release();
            oesRenderer = null;
        }
        if(glTransitions != null) {
            for (GLTransitionRender glTransition: glTransitions.values()) {
                glTransition.release();
            }
            glTransitions.clear();
            glTransitions = null;
        }
        for (int effectId : ofEffectIds.values()) {
            OrangeFilter.destroyEffect(mOFContext,effectId);
        }
        if(ofEffectIds != null) {
            ofEffectIds.clear();
            ofEffectIds = null;
        }
        GLTraceUtils.trace("destroy end");
        LogUtil2.i("GLTransitionsFilter", "GLTransitionsFilter destroy");
        if(transitionTask != null){
            transitionTask = null;
        }
        ResourceManager.getInstance().release();
        // Restores the switch as it was before setupExtractors forced it on.
        SwitchConfig.enabled = savedConfigFlag;    // 恢复开关设定
        if(transitionTimeRanges != null){
            transitionTimeRanges.clear();
            transitionTimeRanges = null;
        }
        if(extractorCompositor != null){
            extractorCompositor = null;
        }
    }

    @Override
    public void init(Context context, int width, int height, boolean isFrontCamera, int encodeFps) {
        GLTraceUtils.trace("GLTransitionsFilter init start");
        super.init(context, width, height, isFrontCamera, encodeFps);
        // Decoded frames arrive as external OES textures, so this renderer samples that target to
        // draw them into a 2D framebuffer.
        oesRenderer = new Renderers.OesRenderer();
        oesRenderer.setTextureTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLTraceUtils.trace("GLTransitionsFilter init end");
        glTransitions = new LinkedHashMap<String, GLTransitionRender>();
        ofEffectIds = new LinkedHashMap<String, Integer>();
        // Created here, so this filter needs init before setTimeRanges or any seek, because both
        // of those synchronize on it.
        lock = new Object();
    }

    /**
     * 渲染/处理单帧采样数据。
     */
    @Override
    public boolean processMediaSample(YYMediaSample sample, Object userData) {
        if (transitionInfos == null || transitionInfos.isEmpty()) {
            return super.processMediaSample(sample, userData);
        }
        // Per frame, the flow is: find the clip, get the percent, then either resync the decoder
        // and pass the frame through, or catch the decoder up, convert its texture, blend and
        // deliver.
        updateTransitionState();

        // When encode sizes are present, seekDecoderToTime does nothing, so the decoder is only
        // moved by the dequeue loop below.
        useEncodeSize = sample.mEncodeWidth!=0 && sample.mEncodeHeight!=0;

        findVideoPathAt(sample.mTimestampMs); // 更新当前视频序号
        long timeUs = sample.mTimestampMs*1000;   // 当前音视频时间戳（Us）
        // Index of the transition that leads into the current clip. It is -1 for the first clip,
        // and then there is nothing before it to blend.
        int transitionIndex = currentIndex - 1;  // 上一个转场
        // 如果当前视频无需做转场，调用父类回调
        if (currentIndex >= 0 && currentIndex <= transitionInfos.size() - 1 &&
                transitionInfos.get(currentIndex) != null && (transitionInfos.get(currentIndex).name.isEmpty() ||
                        transitionInfos.get(currentIndex).duration == 0) &&
                (transitionIndex < 0 || transitionInfos.get(transitionIndex) == null ||
                        transitionInfos.get(transitionIndex).name.isEmpty() || transitionInfos.get(transitionIndex).duration == 0)) {
            return super.processMediaSample(sample, userData);
        }
        String videoPath = null;
        if (transitionIndex >= 0) {
            videoPath = getFileName(videoPaths.get(transitionIndex));
        }
        // percent stays -1 unless a previous clip exists and the timestamp falls inside its
        // transition window.
        float percent = computeTransitionPercent(sample.mTimestampMs, videoPath);   // 根据当前时间计算转场动画比例
        // 当前时间不需要转场处理
        if (percent < 0 || percent > 1) {
            // 同步转场解码器与当前视频的时间
            if (transitionVideoDecoder != null && transitionVideoDecoder.bufferInfo != null && timeRanges != null
                    && currentIndex >= 0 && extractorCompositor != null && timeUs != 0 && currentIndex <= transitionTimeRanges.size() - 1
                    && videoPaths != null) {
                long bufferTime = transitionVideoDecoder.bufferInfo.presentationTimeUs;
                String videoName1 = getFileName(videoPaths.get(currentIndex));   // 场景2的视频名称
                // The end time is shifted by the durations of all earlier transitions, because the
                // decoder's timeline contains those transition stretches. For example, with
                // durations of 500 and 800 ms and currentIndex 2, it adds 1,300,000 us.
                long endTime = timeRanges.get(videoName1).mEndDts + computeOffsetUs(currentIndex);
                long timeDiff = endTime - bufferTime;  // 应该衔接的时间差
                // A seek starts when the decoder is more than 20 ms behind the target, or more
                // than 200 ms away from it in either direction. A decoder 100 ms ahead is left as
                // it is.
                if (timeDiff > 20000L
                        || Math.abs(timeDiff) > 200000L) {    // 时间差超出范围时需要seek
                    seekDecoderToTime(endTime);
                    transitionVideoDecoder.releaseFrame();
                }
            }
            deliverToDownStream(sample);
            return true;
        }
        if (transitionVideoDecoder != null) {
            // This is microseconds since the start of the previous clip's trimmed range, and it is
            // measured before the offset below is added to timeUs.
            long timeRangeSub = timeUs - timeRanges.get(videoPath).mStartDts;   // 考虑时间裁剪后的视频时长
            int frameIndex = -1;

            synchronized (lock) {
            if (transitionVideoDecoder.bufferInfo != null) {
                long bufferTime = transitionVideoDecoder.bufferInfo.presentationTimeUs;
                timeUs += computeOffsetUs(transitionIndex);
                // Without a frame from a seek, or when the gap is 200 ms or more, frames are
                // dequeued and released until the decoder reaches timeUs or runs dry (-1). The
                // last index dequeued is the one that gets converted.
                if(pendingFrameIndex == -1 || Math.abs(bufferTime - timeUs) >= 200000L) { // 未同步或相差超过200ms时逐帧追赶
                    while (timeUs > bufferTime) {  // timeUs需包含了该场景之前的时长
                        frameIndex = transitionVideoDecoder.dequeueFrame();
                        if (frameIndex == -1) {
                            break;
                        } else {
                            transitionVideoDecoder.releaseFrame();
                        }
                        bufferTime = transitionVideoDecoder.bufferInfo.presentationTimeUs;
                    }
                } else {  // 两者同步
                    // A frame left by the seek thread is used first. Only when there is none is a
                    // new frame dequeued.
                    frameIndex = pendingFrameIndex;
                    if(frameIndex == -1){
                        frameIndex = transitionVideoDecoder.dequeueFrame();
                    }
                    if(frameIndex != -1){
                        transitionVideoDecoder.releaseFrame();
                    }
                }
            }
            // Cleared on every pass through this block, so a seek result is used for one frame at
            // most.
            pendingFrameIndex = -1;
            }
            // 需要时上下翻转
            oesRenderer.setUpsideDown(sample.mShouldUpsideDown);
            // 视频纹理转成2D纹理
            int width = sample.mEncodeWidth == 0 ? sample.mWidth : sample.mEncodeWidth;
            int height = sample.mEncodeHeight == 0 ? sample.mHeight : sample.mEncodeHeight;
            // The output size is the encode size when the sample has one, so the transition
            // matches the encoder's frame size.
            int tex = convertOesTexture(frameIndex, width, height, sample.mTimestampMs, percent);
            if(tex == -1){
                // When conversion fails, for example because no frame could be dequeued, the last
                // good texture is used again, which avoids a blank frame.
                tex = lastTextureId;
            }
            // 转场
            TransitionInfo transInfo = transitionInfos.get(transitionIndex);
            if (tex != -1 && transInfo != null) {
                // A name with a parsed GL renderer is drawn with GL, and any other name is handed
                // to OrangeFilter.
                if(isGlTransition(transitionIndex)){
                    drawGLTransition(transInfo.name, sample, tex, percent);
                }else{
                    // 计算特效在当前转场的时间offset，注意：应该去掉该时间段前面的裁剪时间
                    int timeOffset = (int) (timeRangeSub - transitionTimeRanges.get(videoPath).mStartDts) / 1000;
                    drawOFTransition(transInfo.name, sample, tex, timeOffset);
                }
                // Kept only after a successful draw, so it is always a texture that has actually
                // been blended.
                lastTextureId = tex;
            } else {
                LogUtil2.e("SwitchSource", "GLTransitionsFilter drawTransitions invalid texture ! timeStamp " + String.valueOf(timeUs));
                // Returning false here skips delivery, so this sample is not passed downstream.
                return false;
            }
        }
        deliverToDownStream(sample);
        return true;
    }

    /**
     * 使用OF特效动画渲染转场
     * @param filterName OF特效动画名称
     * @param sample 视频采样信息
     * @param texId 纹理ID
     * @param timeOffset 动画在当前转场中的时间偏移（毫秒）
     */
    public void drawOFTransition(String filterName, YYMediaSample sample, int texId, int timeOffset) {
        // The effect must already have been created by setParam through createOrUpdateEffect.
        // Otherwise nothing is drawn and the sample keeps its texture.
        if (filterName == null || filterName.isEmpty() || sample == null || !ofEffectIds.containsKey(filterName)) {
            LogUtil2.e("SwitchSource","GLTransitionsFilter drawOFTransitions input error ");
            return;
        }
        int[] textureIds = {texId};
        int effectId = ofEffectIds.get(filterName);

        // Moves the effect's animation to the given millisecond offset within the transition
        // before this frame is applied.
        OrangeFilter.seekEffectAnimation(mOFContext, effectId, timeOffset);

        if (ofFrameData == null) {
            ofFrameData = new OrangeFilter.OF_FrameData();
        }
        // Copies the sample's audio, face and segmentation data in, so effects that react to these
        // inputs see the current frame.
        ofFrameData.audioFrameData = sample.mAudioFrameData;
        ofFrameData.faceFrameDataArr = sample.mFaceFrameDataArr;
        ofFrameData.segmentFrameData = sample.mSegmentFrameData;
        OrangeFilter.prepareFrameData(mOFContext, mOutputWidth, mOutputHeight, ofFrameData);

        int eframeWidth = sample.mEncodeWidth == 0 ? sample.mWidth : sample.mEncodeWidth;
        int eframeHeight = sample.mEncodeHeight == 0 ? sample.mHeight : sample.mEncodeHeight;
        // The decoded texture is the input, and the output goes into the filter's own texture at
        // encode size. The parent's drawToFrameBuffer then puts that result into the sample.
        OrangeFilter.applyFrame(mOFContext, effectId, TextureUtils.makeTextureInputs(textureIds, sample),
                TextureUtils.makeTextureOutput(eframeWidth, eframeHeight, mTexture.getTextureId()));
        super.drawToFrameBuffer(sample);
    }

    @Override
    public void setTimeRanges(LinkedHashMap<String, TimeRange> inTimeRanges) {
        super.setTimeRanges(inTimeRanges);
        // When no clip has been selected yet, the first clip is assumed, so the decoder is set up
        // for the transition at index 0.
        if(currentIndex == -1) {
            currentIndex = 0;
            currentPath = videoPaths.get(0);
        }
        final String name = videoPaths.get(currentIndex);
        initDecodeVideoWrapper(name, inTimeRanges);
    }

    /**
     * 根据当前时间，计算转场动画的百分比，不在转场时间内时返回-1。
     */
    public final float computeTransitionPercent(long timeStamp, String path) {
        // path is the previous clip's key, so a null path (the first clip) always gives -1.
        if (path != null && timeRanges != null && timeRanges.get(path) != null) {
            // 该场景已经结束，且转场时间未到。
            if (currentIndex >= 1) {
                // Milliseconds since the previous clip ended (mEndDts is in microseconds,
                // timeStamp in milliseconds). Values from 0 through duration are inside the
                // transition.
                long timeSub = timeStamp - timeRanges.get(path).mEndDts / 1000;
                if (currentIndex - 1 >= transitionInfos.size()) {
                    return -1;
                }
                TransitionInfo transInfo = transitionInfos.get(currentIndex - 1);
                if (transInfo == null) {
                    LogUtil2.e("SwitchSource", "GLTransitionsFilter computeTransitionPercent error transitionInfo  " + transInfo);
                    return -1;
                }
                int duration = transInfo.duration;
                // 下一场景，转场开始
                if (timeSub >= 0 && duration > 0 && timeSub <= duration) {
                    transitionActive = true;
                    float percent = (float) timeSub / duration;
                    // 动画末段将百分比提前2%并取两位小数，最大为1
                    if (percent > 0.9 && percent <= 1) {
                        percent = (float) Math.round(100 * (percent + 0.02)) / 100;
                        if (percent > 1) {
                            percent = 1;
                        }
                    }
                    return percent;
                }
                // 转场时间已过
                else if (timeSub > duration) {
                    // Runs once per transition, on the first frame after the window closes, and
                    // only while a decoder exists.
                    if (transitionActive && transitionVideoDecoder != null) {
                        transitionActive = false;
                        prepareNextTransition();
                    }
                }
            }
        }
        return -1;
    }

    // 缓存解码视频的尺寸和纹理矩阵
    public final void cacheVideoSize() {
        if (videoWidth == -1) {
            videoWidth = transitionVideoDecoder.width;
        }
        if (videoHeight == -1) {
            videoHeight = transitionVideoDecoder.height;
        }
        if (transformMatrix == null) {
            transformMatrix = transitionVideoDecoder.textureMatrix;
        }
    }

    @Override
    public void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Saved in microseconds under this key. When there are no transitions the list is null.
        bundle.putIntegerArrayList("TRANSITION_DURATIONS", getTransitionDurations());
    }

    public ArrayList<Integer> getTransitionDurations() {
        if (transitionInfos == null || transitionInfos.isEmpty()) {
            LogUtil2.e(TAG, TAG + " getTransitionDurations mTransitionInfos null");
            return null;
        }
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (TransitionInfo info : transitionInfos) {
            // Durations are stored in milliseconds, so multiplying by 1000 gives microseconds. For
            // example, 500 becomes 500000.
            list.add(info.duration * 1000);   // us
        }
        return list;
    }

    /**
     * 子线程任务，对解码器做seek重定位
     */
    public final void seekDecoderToTime(final long time) {
        // Seeks are skipped for samples with encode sizes, and also while an earlier seek task is
        // still running.
        if (useEncodeSize || transitionTask != null) {
            return;
        }
        transitionTask = new Runnable() {
            @Override
            public void run() {
                // Holding the lock for the whole seek keeps processMediaSample from dequeuing
                // frames, and destroy from releasing the decoder, while the seek runs.
                synchronized (lock) {
                    if (transitionVideoDecoder == null || transitionVideoDecoder.isEndOfStream()) {
                        transitionTask = null;
                        return;
                    }
                    // The first seek after a clip change jumps straight to the time.
                    if (frameCounter <= 1) {
                        pendingFrameIndex = transitionVideoDecoder.seekFrame(time, 0);
                        long t = time;
                        // seek结果超前过多时向前回退
                        while (extractorCompositor.getSampleTime() - time > 100000L) {
                            t -= 500000L;   // 500ms步进
                            pendingFrameIndex = transitionVideoDecoder.seekFrame(t, 0);
                        }
                        frameCounter++;
                    } else {
                        // Later seeks only move forward, one frame at a time, until they are
                        // within 20 ms of the target or at end of stream. A decoder already ahead
                        // of the target does not move.
                        while (time - transitionVideoDecoder.bufferInfo.presentationTimeUs > 20000L) {  // 最大只允许20ms偏差
                            if (transitionVideoDecoder.isEndOfStream()) {
                                break;
                            }
                            pendingFrameIndex = transitionVideoDecoder.nextFrame();
                        }
                    }
                    // Cleared on every path while still inside the lock, which lets the next
                    // seekDecoderToTime schedule a new task.
                    transitionTask = null;
                }
            }
        };
        // The seek runs on its own new thread, so the render thread does not wait for it.
        new Thread(transitionTask).start();
    }

    /**
     * 存在有效转场（名称非空且时长大于0）时返回true
     */
    public boolean checkTransitions(List<TransitionInfo> infoList) {
        // A list counts as valid if at least one entry has a non-empty name and a duration above
        // zero. Empty or zero-duration entries can sit next to valid ones.
        if (infoList == null || infoList.isEmpty()) {
            LogUtil2.e(TAG, TAG + " checkTransitions transitionInfos null");
            return false;
        }
        for (TransitionInfo info : infoList) {
            if (info.name != null && !info.name.isEmpty() && info.duration > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将OES纹理转换成2D纹理。
     * @return 2D纹理ID
     */
    public final int convertOesTexture(int textureIndex, int width, int height, long timeStamp, float percent) {
        // -1 means no decoded frame was available, and the caller then falls back to
        // lastTextureId.
        if (textureIndex == -1) {
            LogUtil2.e(TAG, TAG + " convertOesTex error oesTextureId " + textureIndex);
            return -1;
        }
        if (transitionVideoDecoder == null) {
            LogUtil2.e(TAG, TAG + " convertOesTex error mTransitionVideoDecoder == null");
            return -1;
        }
        cacheVideoSize();
        GLTraceUtils.trace("convertOesTex start");
        int transitionIndex = currentIndex - 1;
        int w = 0;
        int h = 0;
        // Cropping uses the previous clip's rectangle only when its right and top are above zero.
        // Otherwise the full decoded frame is drawn at the decoder's own size.
        if (transitionIndex >= 0 && clipRects.get(transitionIndex) != null && clipRects.get(transitionIndex).right > 0 &&
                clipRects.get(transitionIndex).top > 0) {  // 存在加转场，但是裁剪比例为0的情况
            float bottom = clipRects.get(transitionIndex).bottom;   // 该场景的裁剪比例
            float top = clipRects.get(transitionIndex).top;
            float left = clipRects.get(transitionIndex).left;
            float right = clipRects.get(transitionIndex).right;
            // 视频翻转
            top = 1 - top;
            bottom = 1 - bottom;
            w = transitionVideoDecoder.width;
            h = transitionVideoDecoder.height;
            w = (int) ((right - left) * w);
            h = (int) ((bottom - top) * h);     // 该场景的图像宽高
            float sourceScale = (float) height / (float) width;     // 目标图像的高宽比
            float textureScale = (float) h / (float) w;			    // 裁剪后的图像的高宽比
            // If the cropped aspect ratio differs from the target's by more than 0.01, the next
            // clip's rectangle is used instead. For example, a 1280x360 crop (0.28) against a
            // 720x1280 target (1.78) switches to the next clip's rectangle.
            if (Math.abs(sourceScale - textureScale) > 0.01) {      // 高宽比与目标不一致时改用下一个视频的裁剪比例
                if (transitionIndex + 1 < clipRects.size()) {
                    bottom = clipRects.get(transitionIndex + 1).bottom;
                    top = clipRects.get(transitionIndex + 1).top;
                    left = clipRects.get(transitionIndex + 1).left;
                    right = clipRects.get(transitionIndex + 1).right;
                    // 视频翻转
                    top = 1 - top;
                    bottom = 1 - bottom;
                }
            }
            oesRenderer.setTextureCoords(top, bottom, left, right);
            // Both the decoder's framebuffer and mFrameBuffers[0] are rebuilt at the new size,
            // because drawGLTransition renders into the latter at the same size.
            if (transitionVideoDecoder.frameBuffer.getWidth() != width || transitionVideoDecoder.frameBuffer.getHeight() != height) {
                deleteFrameBuffer(transitionVideoDecoder.frameBuffer);
                transitionVideoDecoder.frameBuffer = new FrameBuffer(width, height);
                deleteFrameBuffer(mFrameBuffers[0]);
                mFrameBuffers[0] = new FrameBuffer(width, height);
            }
        } else {
            // width and height are replaced by the decoder's size, so the framebuffer and the
            // output match the uncropped frame.
            width = transitionVideoDecoder.width;
            height = transitionVideoDecoder.height;
            if (transitionVideoDecoder.frameBuffer.getWidth() != width || transitionVideoDecoder.frameBuffer.getHeight() != height) {
                deleteFrameBuffer(transitionVideoDecoder.frameBuffer);
                transitionVideoDecoder.frameBuffer = new FrameBuffer(width, height);
                deleteFrameBuffer(mFrameBuffers[0]);
                mFrameBuffers[0] = new FrameBuffer(width, height);
            }
            oesRenderer.setTextureCoords(0, 1, 0, 1);
        }
        transitionVideoDecoder.frameBuffer.bind();
        oesRenderer.setVideoMode(VideoModeUtils.VideoMode.ScacleToFill);
        // Draws the OES frame into the decoder's framebuffer, scaled to fill the output size, with
        // the decoder's texture matrix applied.
        oesRenderer.render(textureIndex, transitionVideoDecoder.textureMatrix, transitionVideoDecoder.width, transitionVideoDecoder.height, width, height); // output should be the encode size
        // 重置纹理矩阵
        System.arraycopy(GLConstants.IDENTITY_MATRIX,0,transitionVideoDecoder.textureMatrix,0,transitionVideoDecoder.textureMatrix.length);
        transitionVideoDecoder.frameBuffer.unbind();
        GLTraceUtils.trace("convertOesTex end");
        // The returned id belongs to a framebuffer the decoder owns, and it is reused and
        // overwritten on the next conversion.
        return transitionVideoDecoder.frameBuffer.getTextureId();
    }

    /**
     * 根据时间戳，获取当前视频路径，并根据和上一时间戳的对比，更新待转场视频在列表里边的索引。
     */
    public final String findVideoPathAt(long time) {
        if (timeRanges == null || timeRanges.isEmpty()) {
            return null;
        }
        int videoIndex = 0;
        // timeRanges的endDts以us为单位

        if(currentIndex != 0 && time == 0){   // 时间戳为0时不处理切换视频的逻辑
            return null;
        }
        for (Map.Entry<String, TimeRange> entry : timeRanges.entrySet()) {
            // The first clip whose end, in milliseconds, is later than the time is the current
            // one. For example, with ends at 3000 and 7000 ms, time 5000 gives index 1.
            if (time < entry.getValue().mEndDts / 1000) {   // 只用单调递增的endTime判断
                if (videoIndex != currentIndex) {
                    // Called before currentIndex is updated, so the callback receives the old
                    // index and the new one.
                    onVideoIndexChanged(currentIndex, videoIndex);
                }
                currentIndex = videoIndex;
                return entry.getKey();
            }
            ++videoIndex;
        }
        // A time past every clip's end returns null and leaves currentIndex unchanged.
        return null;
    }

    /**
     * 重新创建或更新OrangeFilter的转场特效。
     */
    public final int createOrUpdateEffect(String name, String path){
        int effectId = -1;
        if(path != null && ofEffectIds != null) {
            // The effect's assets are looked up in the directory that holds its file, so a path
            // with no slash is rejected.
            int lastIndex = path.lastIndexOf("/");
            if(lastIndex < 0){
                LogUtil2.e(TAG, "DecodedVideoFilter_backup param is invalid:" + path + ",just return!!!");
                // 无效文件路径，直接返回
                return -1;
            }
            String assetPath = path.substring(0, lastIndex);
            if(!ofEffectIds.containsKey(name)){
                effectId = OrangeFilter.createEffectFromFile(mOFContext, path, assetPath);
                // Effect ids of zero or below count as failure, and then nothing is stored under
                // the name.
                if (effectId <= 0) {
                    LogUtil2.e(TAG, "createEffectFromFile failed.just return");
                    // 无法创建特效，直接返回
                    return -1;
                }
                ofEffectIds.put(name,effectId);
            }else{
                // An existing name is updated in place and keeps its id, and the method then
                // returns -1 because effectId is never set on this branch.
                OrangeFilter.updateEffectFromFile(mOFContext, ofEffectIds.get(name), path, assetPath);
            }
        }
        return effectId;
    }

    /**
     * 当前视频发生变更时的回调
     *
     * @param videoIndex,当前视频index
     * @param nextVideoIndex，下一个视频index
     */
    public final void onVideoIndexChanged(int videoIndex, int nextVideoIndex) {
        frameCounter = 0;
        // 过渡到上一个场景
        if (nextVideoIndex < videoIndex) {
            // seek to >= endDts
            String videoName = getFileName(videoPaths.get(nextVideoIndex));
            long time = timeRanges.get(videoName).mEndDts + computeOffsetUs(nextVideoIndex);
            // Decoding is turned off before the seek is scheduled.
            transitionVideoDecoder.setDecoding(false);
            seekDecoderToTime(time);
        }
    }

    /**
     * 判断是否为GL转场特效
     * @param index 当前场景索引
     */
    public boolean isGlTransition(int index){
        // Looks the name up among the GL renderers parsed from glFunctionsJson. If it is not
        // there, the transition is treated as an OrangeFilter effect.
        return transitionInfos != null && transitionInfos.get(index) != null
                && glTransitions.get(transitionInfos.get(index).name) != null;
    }

    /**
     * 使用GL特效渲染Transition。
     * @param filterName 特效名称
     * @param sample 视频采样信息
     * @param texId 纹理ID
     * @param percent 动画百分比
     */
    public final void drawGLTransition(String filterName, YYMediaSample sample,int texId,float percent){
        GLTransitionRender render = glTransitions.get(filterName);
        if (filterName == null || filterName.isEmpty() || sample == null || render == null) {
            LogUtil2.e("SwitchSource","GLTransitionsFilter drawGLTransitions input error ");
            return;
        }

        // Renders into mFrameBuffers[0], which convertOesTexture keeps at the same size as the
        // decoder's framebuffer.
        mFrameBuffers[0].bind();
        GLTraceUtils.trace("drawTransitions start percent " + percent + " sample.mTextureId " + sample.mTextureId + " tex " + texId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0].getFrameBufferId());
        int w = sample.mEncodeWidth == 0 ? sample.mWidth : sample.mEncodeWidth;
        int h = sample.mEncodeHeight == 0 ? sample.mHeight : sample.mEncodeHeight;
        // The decoded previous-clip texture is passed first and the live sample texture second,
        // with percent driving the blend at encode size.
        render.drawTransition(texId, sample.mTextureId, percent, w, h);

        // The sample now points at the blended framebuffer, so downstream filters and delivery see
        // the transition frame.
        sample.mTextureId = mFrameBuffers[0].getTextureId();
        sample.mFrameBufferId = mFrameBuffers[0].getFrameBufferId();
        GLTraceUtils.trace("drawTransitions end");
        mFrameBuffers[0].unbind();
    }

    /**
     * 提前创建Extractor供转场使用，已存在时不重复创建
     */
    public final MediaExtractor createCompositorExtractor(String path, MediaExtractorCompositor compositor) throws IOException {
        // A path the compositor already holds returns null, so each clip has one extractor even
        // when setup runs again.
        if (compositor == null || compositor.contain(path)) {
            return null;
        }
        MediaExtractor extractor = new MediaExtractor(3);
        extractor.setDataSource(path);
        compositor.addCompositorExtractor(path, extractor);
        return extractor;
    }

    /**
     * 准备下一段转场
     */
    public final void prepareNextTransition() {
        if (transitionVideoDecoder == null) {
            return;
        }
        // Resetting frameCounter makes the next seek a full keyframe seek, which suits a decoder
        // that has to jump to a new clip.
        if (currentIndex <= transitionTimeRanges.size() - 1) {
            getFileName(videoPaths.get(currentIndex));
            frameCounter = 0;
        }
    }

    public final void setupExtractors(LinkedHashMap<String, TimeRange> inTimeRanges) {
        // Needs both the time ranges and the transition list, so setParam has to provide
        // transitions before setTimeRanges.
        if (inTimeRanges == null || inTimeRanges.isEmpty() || transitionInfos == null || transitionInfos.isEmpty()) {
            return;
        }
        boolean firstSetup = extractorCompositor == null;
        if (extractorCompositor == null) {
            extractorCompositor = new MediaExtractorCompositor(0);
            extractorCompositor.updateClipRects(clipRects);
        }
        // 保存原有开关设定，并在转场期间强制开启
        if (inTimeRanges.size() >= 1) {
            ResourceManager.getInstance().release();
            if (firstSetup) {
                savedConfigFlag = SwitchConfig.enabled;
            }
            ResourceManager.getInstance().release();
            SwitchConfig.enabled = true;
        }

        try {
            transitionTimeRanges = new LinkedHashMap<String, TimeRange>();
            // 转换成各个TimeRange
            int transitionIndex = 0;
            for (Map.Entry<String, TimeRange> entry : inTimeRanges.entrySet()) {
                // Stops before the last transition index, so at most transitionInfos.size() - 1
                // windows are built.
                if(transitionIndex == transitionInfos.size() - 1){
                    break;
                }
                TimeRange timeRange = new TimeRange();
                timeRange.mStartDts = entry.getValue().mEndDts;
                // For example, a clip that ends at 3,000,000 us with a 500 ms transition gets a
                // window of [3,000,000, 3,500,000] us.
                timeRange.mEndDts = entry.getValue().mEndDts + transitionInfos.get(transitionIndex).duration * 1000;

                transitionTimeRanges.put(entry.getKey(), timeRange);
                // 提前创建Extractor，保证extractorCompositor中同一场景不会被重复创建
                createCompositorExtractor(videoPaths.get(transitionIndex), extractorCompositor);
                extractorCompositor.setTimeRange(videoPaths.get(transitionIndex), timeRange);
                transitionIndex++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Points the compositor at the clip currently playing, so the first decoded frames come
        // from it.
        extractorCompositor.makeCurrent(currentPath);
    }

    /**
     * 初始化转场视频解码
     */
    public final boolean initDecodeVideoWrapper (String videoName, LinkedHashMap<String, TimeRange> inTimeRanges) {
        // Needs a current clip that is not the last one, because the last clip has no transition
        // after it.
        if (videoPaths == null || currentIndex >= videoPaths.size() - 1 ||
                currentIndex < 0 || timeRanges == null || videoName == null) {
            LogUtil2.e(TAG, TAG + " initDecodeVideoWrapper error:" + videoName + " mCurVideoIndex " + currentIndex +
                    " mVideoPaths " + videoPaths + " mTimeRanges " + timeRanges);
            return false;
        }
        // Setting up the same path again is skipped, and that counts as not initialized.
        if (transitionVideoDecoder != null && videoName.equals(transitionVideoDecoder.getVideoPath())) {
            return false;
        }
        String curVideoName =  getFileName(videoPaths.get(currentIndex));

        TimeRange range = timeRanges.get(curVideoName);
        if (range == null) {
            return false;
        }
        if (transitionVideoDecoder != null) {
            // The old decoder is released under the lock, so a running seek thread cannot use it
            // while it is torn down.
            synchronized (lock) {
                transitionVideoDecoder.release();
            }
        }
        transitionVideoDecoder = new TransitionVideoDecoder();
        setupExtractors(inTimeRanges);
        boolean extractorInited = false;
        boolean videoDecoderInited = false;

        if (extractorCompositor != null) {
            extractorInited = transitionVideoDecoder.initExtractor(extractorCompositor);
        }
        videoDecoderInited = transitionVideoDecoder.initVideoDecoder();
        transitionVideoDecoder.setRunning(true);
        // Decoding starts even when initialization failed. The initialized flag below records
        // whether both parts succeeded.
        transitionVideoDecoder.startDecoding();

        if (extractorInited && videoDecoderInited) {
            transitionVideoDecoder.initialized.set(true);
            cacheVideoSize();
            return true;
        } else {
            LogUtil2.e(TAG, TAG + " initDecodeVideoWrapper error:" + videoName + " extractorInit " + extractorInited +
                    " videoDecoderInit " + videoDecoderInited);
            transitionVideoDecoder.initialized.set(false);
            return false;
        }
    }

    @Override
    public boolean handleMessage(Message msg){
        // The parent handles the message, and this method still returns false to its caller.
        super.handleMessage(msg);
        return false;
    }

    @Override
    public synchronized void setParam(FilterParam param) {
        super.setParam(param);
        // A param of any other type makes this cast throw, while a null param reaches the check
        // below.
        GLTransitionsParam glTransitionsParam = (GLTransitionsParam) param;
        if(glTransitionsParam == null){
            return;
        }
        if(glTransitionsParam.ofFunctionsJson != null && !glTransitionsParam.ofFunctionsJson.isEmpty()){
            JsonParser parser = new JsonParser();
            // Each array element is a string that holds its own JSON object with name and path,
            // which is why every element is parsed a second time.
            JsonArray ofFunctionsArray = parser.parse(glTransitionsParam.ofFunctionsJson).getAsJsonObject().getAsJsonArray("of_functions");
            for (int i = 0; i < ofFunctionsArray.size(); i++) {
                JsonObject itemJsonObj = new JsonParser().parse(ofFunctionsArray.get(i).getAsString()).getAsJsonObject();
                String name = itemJsonObj.get("name").getAsString();
                String path = itemJsonObj.get("path").getAsString();
                createOrUpdateEffect(name,path);
            }
        }
        // 保存动画信息
        if(glTransitionsParam.transitions != null && checkTransitions(glTransitionsParam.transitions)){
            transitionInfos = glTransitionsParam.transitions;
        }
        if (glTransitionsParam.clipRects != null) {
            clipRects = glTransitionsParam.clipRects;
            if(extractorCompositor != null) {
                extractorCompositor.updateClipRects(clipRects);
                extractorCompositor.updateClipSize(glTransitionsParam.clipSize);
            }
        }
        // glTransitions is created in init, so before init this returns before any GL transitions
        // are parsed.
        if(glTransitions == null || glTransitionsParam.glFunctionsJson.isEmpty()){
            LogUtil2.e(TAG, TAG + " parseParam mTransitionInfos null");
            return;
        }
        JsonParser parser = new JsonParser();
        JsonArray autoParseInfo = parser.parse(glTransitionsParam.glFunctionsJson).getAsJsonObject().getAsJsonArray("gl_functions");
        // Null entries are skipped. A renderer whose name matches an earlier one replaces it in
        // the map.
        for (int i = 0; i < autoParseInfo.size(); i++) {
            GLTransitionRender glFilterTransition = new GLTransitionRender();
            if (autoParseInfo.get(i).isJsonNull()) {
                continue;
            }
            glFilterTransition.parseTransition(autoParseInfo.get(i).getAsString());
            glTransitions.put(glFilterTransition.getName(),glFilterTransition);
        }
    }

    /**
     * Sums, in microseconds, the durations of the transitions before offsetIndex. Index 0 gives 0,
     * and durations of 500 and 800 ms at index 2 give 1,300,000.
     */
    public long computeOffsetUs(int offsetIndex) {
        long offset = 0;
        for (int i = 0; i < offsetIndex; ++i) {
            offset += transitionInfos.get(i).duration * 1000;
        }
        return offset;
    }

    /**
     * Keeps the last slash. For example, "/sdcard/v/a.mp4" gives "/a.mp4", which matches how time
     * range keys are looked up here.
     */
    public String getFileName(String filePath){
        int index = filePath.lastIndexOf("/");
        return filePath.substring(index);
    }

    /**
     * Deletes both the GL framebuffer and its texture, so it must run on the thread whose GL
     * context owns them.
     */
    private static void deleteFrameBuffer(FrameBuffer frameBuffer) {
        if (frameBuffer == null) {
            return;
        }
        GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer.getFrameBufferId()}, 0);
        GLES20.glDeleteTextures(1, new int[]{frameBuffer.getTextureId()}, 0);
    }
}
