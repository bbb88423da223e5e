/*
 * Runs a face-verification capture session. It takes camera callbacks (preview frames, surface
 * changes, errors) and face-service callbacks, feeds frames to a PelsafenFaceService, and reports
 * progress to a UI Handler as integer message codes: 901 for surface size, 902 when capture or
 * video is done, 903 for an error string, 904 for face state, 911 and 913 around photinus, and 912
 * for a display colour. The capture state runs from INIT through FACE_CAPTURING, and optionally
 * PHOTINUS, to FACE_COMPLETED or RET. init5 fails without a client config, so setVerifyResult must
 * run first; init5 fills configMap, which the first preview frame hands to faceService.config.
 * With recording on, preview frames are buffered and written to a video on completion, with a zip
 * encoding as the fallback.
 */
package app.config3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.camera.CameraFrame;
import app.photinus.PhotinusFrame;
import app.photinus.VideoWriter;
import app.util.CommonUtils;
import com.dorvarex.velsanor.videobeauty.utils.FileUtils2;

import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTRetCallback;
import com.dtf.face.api.IDTUIListener;
import com.dtf.face.camera.ICameraCallback;
import com.dtf.face.camera.ICameraInterface;
import com.dtf.face.config.DeviceSetting;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.WishConfig;
import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.photinus.OnVideoWriteListener;
import com.dtf.face.photinus.PhotinusCallbackListener;
import com.dtf.face.photinus.PhotinusEmulator;
import com.dtf.face.photinus.VideoFormatConfig;
import com.dtf.face.ui.pelsafen.FaceShowElderlyFragment;
import com.dtf.face.ui.pelsafen.IPresenter;
import com.dtf.pelsafen.base.PelsafenAttr;
import com.dtf.pelsafen.base.algorithm.TGDepthFrame;
import com.dtf.pelsafen.base.algorithm.TGFaceState;
import com.dtf.pelsafen.base.algorithm.TGFrame;
import com.dtf.pelsafen.base.algorithm.PelsafenCameraConfig;
import com.dtf.pelsafen.base.face.PelsafenFaceAttr;
import com.dtf.pelsafen.base.face.PelsafenFaceCallback;
import com.dtf.pelsafen.base.face.PelsafenFaceService;
import com.dtf.pelsafen.base.face.PelsafenFaceState;

import faceverify.c;
import faceverify.d1;
import faceverify.f;
import faceverify.g;
import faceverify.k1;
import faceverify.m;
import faceverify.q;
import faceverify.r;
import faceverify.s;
import faceverify.u;
import faceverify.w;
import faceverify.x0;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceVerifyController implements PelsafenFaceCallback, ICameraCallback {

    public Context context;
    public PelsafenFaceService faceService;
    public PelsafenFaceAttr faceAttr;

    /**
     * Source of the client config: getClientConfig returns verifyResult.c.g, and a null result
     * means no config at all.
     */
    public q verifyResult;

    /**
     * Decides what onPreviewFrame does with each frame; only the two capture states feed the face
     * service, and PHOTINUS with waitingPhotinus feeds the emulator.
     */
    public f captureState = f.INIT;
    public Handler handler;
    /**
     * Re-entry guard for frame processing; a frame that arrives while another is still being
     * processed is dropped rather than queued.
     */
    public AtomicBoolean atomicBoolean = new AtomicBoolean(false);
    /**
     * Set after the first preview frame has configured the face service, so configuration runs
     * once per init5.
     */
    public boolean cameraConfig = false;

    public ICameraInterface cameraInterface;
    public Map<String, Object> configMap = new HashMap<>();
    /**
     * Frames kept for the output video; handleActionCode fills and trims it on the handler thread.
     */
    public ArrayList<CameraFrame> videoFrameList;
    /**
     * Rolling buffer of recent preview frames; its contents are copied into videoFrameList when an
     * action or completion is signalled.
     */
    public ArrayList<CameraFrame> previewFrameList;
    public boolean enableRecord = false;

    public byte[] bestFaceImage;
    public String bestFaceKey;
    public String videoPath;
    public IDTRetCallback callback;
    public k1 sdkCallback;
    public byte[] rawImage;
    public byte[] verifyImage;
    public byte[] image1;
    public byte[] image2;
    public PhotinusEmulator photinusEmulator;
    public boolean useComparison;
    public boolean usePhotinus = false;
    public boolean photinusStreamFile = true;
    public String photinusFilePathA;
    public String photinusFilePathB;
    public int photinusLevel = 0;
    /**
     * While true in the PHOTINUS state, preview frames go to the photinus emulator instead of the
     * face service; onFilesReady clears it.
     */
    public boolean waitingPhotinus = false;
    /**
     * True until the first photinus frame arrives; that frame's size is used to start the
     * emulator.
     */
    public boolean fistFrameReach = true;

    /**
     * View rotation captured when photinus starts; it is stamped on every PhotinusFrame.
     */
    public int cameraRotation;
    public Long capturePhotinusStartTime;
    public OCRInfo ocrInfo = null;
    public String ocrText = null;

    /**
     * Shared controller; several methods read and write through instance rather than this, so
     * their state only agrees when the object in use is this instance.
     */
    public static FaceVerifyController instance = new FaceVerifyController();

    /**
     * Keeps the latest non-null bitmap as previewImage; a null bitmap leaves the earlier one in
     * place, and the method always returns true.
     */
    @Override
    public boolean a(Bitmap bitmap, PelsafenAttr pelsafenAttr) {
        PelsafenFaceAttr faceAttr = (PelsafenFaceAttr) pelsafenAttr;
        if (bitmap != null) {
            previewImage = bitmap;
        }
        return true;
    }

    /**
     * Stores the result and copies verifyInfo.e into FaceDataFrameInfo.info_cache, then sets c.a
     * to false only when the config's simple flags hold "enable" set to false. For example,
     * {"enable":false} gives false, while {}, null flags or no config give true.
     */
    public void setVerifyResult(q verifyResult) {
        this.verifyResult = verifyResult;
        if (verifyResult != null && verifyResult.c != null) {
            r verifyInfo = verifyResult.c;
            FaceDataFrameInfo.info_cache = verifyInfo.e;
        }

        m config = getClientConfig();
        if (config == null) {
            c.a = true;
        } else {
            JSONObject object = config.getSimpleFlags();
            if (object != null && object.containsKey("enable") && !object.getBooleanValue("enable")) {
                c.a = false;
            } else {
                c.a = true;
            }
        }
    }

    /**
     * Returns true if any sdk action's b equals "ocr" ignoring case, so "OCR" matches; with no
     * config or an empty action list it returns false.
     */
    public boolean hasOcrAction() {
        m clientConfig = getClientConfig();
        if (clientConfig == null) {
            return false;
        }
        ArrayList<s> actions = clientConfig.getSdkActionList();
        if (actions != null && actions.size() > 0) {
            for (s action : actions) {
                if ("ocr".equalsIgnoreCase(action.b)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps camera error codes 100, 101 and 102 to error codes; any other code becomes a text that
     * carries the number, and the result is posted as message 903.
     */
    @Override
    public void onError(int code) {
        String errorCodeText = "";
        switch (code) {
            case 100:
                errorCodeText = ErrorCodes.Codes.CODE_Z1002;
                break;
            case 101:
                errorCodeText = ErrorCodes.Codes.CODE_Z1020;
                break;
            case 102:
                errorCodeText = ErrorCodes.Codes.CODE_Z1021;
                break;
            default:
                errorCodeText = "unkown Camera Code =>" + code;
                break;
        }

        sendErrorMessage(errorCodeText);
    }

    /**
     * On the first frame after init5 it builds the camera config and configures the face service;
     * after that each frame is routed by captureState.
     */
    @Override
    public void onPreviewFrame(CameraFrame frame) {
        if (!cameraConfig) {
            PelsafenCameraConfig cameraConfig2 = new PelsafenCameraConfig();
            if (cameraInterface != null) {
                configMap.put("is_mirror", Boolean.toString(cameraInterface.isMirror()));
                // a non-null camera parameter set ends in a NullPointerException
                if (cameraInterface.getCameraParams() != null) {
                    throw null;
                }
                cameraConfig2.roiRect = cameraInterface.getROI();
            }

            // Stored even without a camera interface, in which case the default
            // PelsafenCameraConfig is used.
            configMap.put("camera_config", cameraConfig2);

            if (faceService != null) {
                // A config failure is logged and reported as 903, but cameraConfig is still set
                // below, so configuration is not retried on later frames.
                if (!faceService.config(configMap)) {

                    RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "faceServiceConfig", "status", "false");

                    String errorMessage = ErrorCodes.Codes.CODE_Z1001;
                    sendErrorMessage(errorMessage);
                } else {
                    // With a wishConfig present, high-quality capture and complete-when-done are
                    // both turned off; otherwise only continue-detect-action is turned off.
                    if (wishConfig != null) {
                        setHighQualityEnabled(false);
                        setCanCompleteWhenCaptureDone(false);
                    } else {
                        if (faceService != null) {
                            try {
                                faceService.setCanContinueDetectAction(false);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            cameraConfig = true;
        }

        // Photinus frames skip face processing entirely, including the reentry guard and
        // recording.
        if (f.PHOTINUS == captureState && waitingPhotinus) {
            feedPhotinusFrame(frame);
            return;
        }

        if (captureState == f.FACE_CAPTURING || captureState == f.FACE_CAPTURING_DARK) {
            // getAndSet returns the previous value, so true means another frame is still in
            // progress and this one is dropped.
            if (atomicBoolean.getAndSet(true)) {
                return;
            }
            int angle = getCameraRotation();
            // Buffers only while no action frames exist yet, or while both lists together hold at
            // most 40. For example, 30 video plus 10 preview frames (40) still buffers, while 30
            // plus 11 does not.
            if (instance.enableRecord &&
                    (videoFrameList.size() == 0 ||
                            (videoFrameList.size() + previewFrameList.size()) <= 40)) {
                // Removing only when the size is over 40 lets the list settle at 41: at 41 one
                // frame is removed, giving 40, and the add brings it back to 41.
                if (previewFrameList.size() > 40) {
                    previewFrameList.remove(0);
                }
                frame.setRotation(angle);
                previewFrameList.add(frame);
            }
            // array() throws for buffers without an accessible backing array; that failure is
            // ignored so face processing still runs.
            try {
                byte[] b = frame.getColorData().array();
                g.k.a(b, frame.getColorWidth(), frame.getColorHeight(), angle);
            } catch (Exception e) {
            }

            ArrayList<TGFrame> frames = null;
            ByteBuffer nv21Buffer = frame.getColorData();
            if (nv21Buffer != null) {
                frames = new ArrayList<TGFrame>();
                // Type 0 marks a normal capture frame and 1 a frame taken in the
                // FACE_CAPTURING_DARK state.
                int type = captureState == f.FACE_CAPTURING ? 0 : 1;
                TGFrame tgFrame = new TGFrame(nv21Buffer, frame.getColorWidth(), frame.getColorHeight(), angle, frame.getColorFrameMode(), type);
                frames.add(tgFrame);
            }

            // A depth frame is built only when the camera supplies depth data; otherwise null is
            // passed.
            TGDepthFrame depthFrame = null;
            ByteBuffer depthBuffer = frame.getDepthData();
            if (depthBuffer != null) {
                depthFrame = new TGDepthFrame(depthBuffer, frame.getDepthWidth(), frame.getDepthHeight(), angle);
            }
            if (faceService != null) {
                faceService.processImage(frames, depthFrame);
            }
            atomicBoolean.set(false);
        }
    }

    /**
     * The first frame initializes the emulator from its own dimensions; if that fails, waiting
     * stops and capture completes without photinus.
     */
    public final void feedPhotinusFrame(CameraFrame frame) {
        if (fistFrameReach) {
            fistFrameReach = false;
            if (!startPhotinus(frame.getColorWidth(), frame.getColorHeight())) {
                waitingPhotinus = false;
                onFaceCaptureComplete();
                return;
            }
        }

        // copy the frame data; buffers without an accessible array are read through get()
        byte[] buffer = null;
        ByteBuffer colorBuffer = frame.getColorData();
        try {
            byte[] array = colorBuffer.array();
            buffer = new byte[array.length];
            System.arraycopy(array, 0, buffer, 0, array.length);
        } catch (ReadOnlyBufferException e) {
            if (buffer == null) {
                // This fallback reads from the buffer's position to its limit, advancing the
                // position.
                buffer = new byte[colorBuffer.remaining()];
                colorBuffer.get(buffer);
            }
        } catch (UnsupportedOperationException e) {
            if (buffer == null) {
                buffer = new byte[colorBuffer.remaining()];
                colorBuffer.get(buffer);
            }
        } catch (Throwable e) {
            if (buffer == null) {
                colorBuffer.get(new byte[colorBuffer.remaining()]);
            }
            throw e;
        }
        // Each frame carries the rotation recorded in startPhotinus, not the live rotation.
        PhotinusFrame data = new PhotinusFrame(buffer);
        data.rotation = cameraRotation;
        photinusEmulator.addFrame(data);
    }

    /**
     * The double sizes are truncated into arg1 and arg2, so for example 1080.7 becomes 1080.
     */
    @Override
    public void onSurfaceChanged(double width, double height) {
        Message msg = Message.obtain();
        msg.what = 901;
        msg.arg1 = (int) width;
        msg.arg2 = (int) height;
        postMessage(msg);
    }

    /**
     * Stores both images. With photinus on it switches to PHOTINUS and waits for frames; otherwise
     * it posts 913 and completes at once. It always returns true.
     */
    @Override
    public boolean a(int i, byte[] bArr, byte[] bArr2, boolean z) {
        image1 = bArr;
        image2 = bArr2;
        c.a(-129750822, null);
        if (usePhotinus) {
            captureState = f.PHOTINUS;
            waitingPhotinus = true;
        } else {
            sendStatusCode(913);
            onFaceCaptureComplete();
        }
        return true;
    }

    /**
     * -43 maps to action 1, which clears video frames, and -42 to action 11, which appends preview
     * frames. -4, -3 and -2 post error codes as 903; -7 and unlisted codes do nothing. It always
     * returns true.
     */
    @Override
    public boolean a(int i, Map<String, Object> map) {
        String errorCode = "";
        switch (i) {
            case -43:
                handleActionCode(1);
                break;
            case -42:
                handleActionCode(11);
                break;
            case -7:
                break;
            case -4:
                errorCode = ErrorCodes.Codes.CODE_Z1001;
                break;
            case -3:
                errorCode = ErrorCodes.Codes.CODE_Z1013;
                break;
            case -2:
                errorCode = ErrorCodes.Codes.CODE_Z1023;
                break;
        }
        if (!TextUtils.isEmpty(errorCode)) {
            sendErrorMessage(errorCode);
        }

        return true;
    }

    @Override
    public void a(k1 sdkCallback2) {
        sdkCallback = sdkCallback2;
    }

    public IDTUIListener uiListener;

    /**
     * handleActionCode(902) runs first so that, when no action frames were collected, copying the
     * preview buffer is queued ahead of the runnable below on the same handler. That way the copy
     * happens before the writer thread reads videoFrameList.
     */
    public void onFaceCaptureComplete() {
        if (handler != null) {
            handleActionCode(902);
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    Thread thread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again on the worker thread because release may have nulled
                            // the handler in the meantime; in that case no status is sent.
                            if (handler != null) {
                                if (instance.enableRecord) {
                                    try {
                                        int angle = 0;
                                        int videoHeight = 0;
                                        int videoWidth = 0;
                                        // Dimensions and rotation come from the first buffered
                                        // frame, or from the camera when nothing was buffered.
                                        if (videoFrameList.size() > 0) {
                                            angle = videoFrameList.get(0).getRotation();
                                            videoWidth = videoFrameList.get(0).getPreviewWidth();
                                            videoHeight = videoFrameList.get(0).getPreviewHeight();
                                        } else {
                                            angle = getCameraRotation();
                                            videoWidth = cameraInterface.getPreviewWidth();
                                            videoHeight = cameraInterface.getPreviewHeight();
                                        }

                                        // The listener sends 902 after success or after the zip
                                        // fallback, so 902 is not sent here on the normal path.
                                        VideoWriter.writeVideo(context, c.a(videoFrameList), angle, videoWidth, videoHeight, "pelsafen_verify_video", VideoFormatConfig.S, new VideoWriteListener(FaceVerifyController.this));
                                    } catch (Throwable e) {
                                        sendStatusCode(902);
                                    }
                                } else {
                                    sendStatusCode(902);
                                }
                            }
                        }
                    });
                    thread.start();
                }
            });
        }
        // Set immediately, even without a handler, so onPreviewFrame stops processing further
        // frames.
        captureState = f.FACE_COMPLETED;
    }

    /**
     * Synchronized with release on the same monitor, so once release has nulled the handler this
     * becomes a no-op.
     */
    public final synchronized void sendStatusCode(int code) {
        if (handler != null) {
            handler.sendEmptyMessage(code);
        }
    }

    /**
     * Needs photinusEmulator and cameraInterface to be set; it is reached from the emulator's
     * enough-frames callback.
     */
    public final void startPhotinusCamera() {
        photinusEmulator.startCamera(cameraInterface.getCamera(), context);
    }

    public final void sendDisplayRgb(int rgb) {
        Message message = Message.obtain();
        message.what = 912;
        message.arg1 = rgb;
        postMessage(message);
    }

    /**
     * Clears only non-empty lists; null is accepted.
     */
    public final void clearFrameList(List<CameraFrame> frameList) {
        if (frameList != null && frameList.size() > 0) {
            frameList.clear();
        }
    }

    public final synchronized void postToHandler(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Keeps g.k.e_2 as a rolling history: it removes the oldest entry when the size is over 15,
     * then adds, so the list settles at 16 entries.
     */
    @Override
    public boolean a(d1 faceStateBase, PelsafenAttr pelsafenAttr, Map map) {
        TGFaceState faceState = (PelsafenFaceState) faceStateBase;
        PelsafenFaceAttr faceAttr = (PelsafenFaceAttr) pelsafenAttr;
        int messageCode = faceState.messageCode;
        int staticMessage = faceState.staticMessage;
        if (g.k.e_2 != null) {
            if (g.k.e_2.size() > 15) {
                g.k.e_2.remove(0);
            }
            g.k.e_2.add(faceAttr);
        }
        // Snapshots g.k.a..d into f..i together with the attr, on the first call or when no attr
        // is stored. Later a frame replaces them only if it has a face and strictly higher
        // quality: stored 0.6 against new 0.8 replaces, 0.6 against 0.6 keeps.
        if(g.k.f == null){
            g.k.f = g.k.a;
            g.k.g = g.k.b;
            g.k.h = g.k.c;
            g.k.i = g.k.d;
            g.k.j = faceAttr;
        }else {
            if(g.k.j != null){
                if(faceAttr.hasFace && faceAttr.quality > g.k.j.quality){
                    g.k.j = faceAttr;
                    g.k.f = g.k.a;
                    g.k.g = g.k.b;
                    g.k.h = g.k.c;
                    g.k.i = g.k.d;
                }
            }else {
                g.k.j = faceAttr;
                g.k.f = g.k.a;
                g.k.g = g.k.b;
                g.k.h = g.k.c;
                g.k.i = g.k.d;
            }
        }
        // Message 904 carries messageCode and staticMessage; with wishConfig, the face flags are
        // attached through one Bundle field that is reused across calls.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 904;
            message.arg1 = messageCode;
            message.arg2 = staticMessage;
            if (wishConfig != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("lipMovement", faceAttr.lipMovement);
                bundle.putBoolean("hasFace", faceAttr.hasFace);
                bundle.putInt("faceID", faceAttr.faceId);
                message.setData(bundle);
            }
            postMessage(message);
        }
        return true;
    }

    public Bundle bundle;

    /**
     * Keeps the best face image, its key and its attr; getBestFaceImage hands the image out later.
     */
    @Override
    public void a(byte[] bArr, PelsafenFaceAttr faceAttr, String key) {
        this.bestFaceImage = bArr;
        this.bestFaceKey = key;
        this.faceAttr = faceAttr;
    }

    public Bitmap previewImage;

    /**
     * The view rotation is mirrored for a non-front camera, so 90 becomes 270 and 0 stays 0
     * because of the % 360. A first device setting that is not auto overrides this with its fixed
     * algorithm angle.
     */
    public final int getCameraRotation() {
        int angle = 0;
        if (cameraInterface != null) {
            angle = cameraInterface.getCameraViewRotation();
            if (!isFrontCamera()) {
                angle = (360 - angle) % 360;
            }
        }
        m config = getClientConfig();
        if (config != null) {
            DeviceSetting[] deviceSettings = config.getDeviceSettings();
            if (deviceSettings.length > 0) {
                DeviceSetting setting = deviceSettings[0];
                if (setting.isAlgorithmAuto()) {
                    if (cameraInterface != null) {
                        angle = cameraInterface.getCameraViewRotation();
                        if (!isFrontCamera()) {
                            angle = (360 - angle) % 360;
                        }
                    }
                } else {
                    angle = setting.getAlgorithmAngle();
                }
            }
        }
        return angle;
    }

    /**
     * Enabling creates or empties both frame lists; disabling leaves their contents in place.
     */
    public synchronized void setRecordingEnabled(boolean enabled) {
        this.enableRecord = enabled;
        if (enabled) {
            if (previewFrameList == null) {
                previewFrameList = new ArrayList<CameraFrame>();
            } else {
                clearFrameList(previewFrameList);
            }
            if (videoFrameList == null) {
                videoFrameList = new ArrayList<CameraFrame>();
            } else {
                clearFrameList(videoFrameList);
            }
        }
    }

    /**
     * Deletes any earlier zip, encodes the preview frames into it and publishes the path; on an
     * exception the path becomes null and the exception is recorded.
     */
    public final void encodeVideoFile(int width, int height, int angle) {
        try {
            String outputPath = context.getFilesDir().getAbsolutePath() + "/pelsafen_verify_video.zip";
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            c.a(c.a(previewFrameList), outputFile, width, height, angle);
            instance.videoPath = outputPath;
        } catch (Exception e) {
            instance.videoPath = null;
            RecordService.getInstance().recordException(e);
        }
    }

    /**
     * Logs the code and flushes when uploads are not real-time. The first call moves the state to
     * RET and calls onZimFinish; once in RET, later calls return early, so the callback and the
     * image clearing happen only once until the state changes.
     */
    public void sendErrorCode(String errorCode, String errorMessage) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "sendErrorCode", "errCode", errorCode);
        if (!RecordService.realTimeUpload) {
            RecordService.getInstance().flush();
        }
        f retState = f.RET;
        FaceVerifyController controller = instance;
        if (retState == controller.captureState) {
            return;
        }
        controller.setCaptureState(retState);
        IDTRetCallback retCallback = instance.callback;
        if (retCallback != null) {
            retCallback.onZimFinish(errorCode, errorMessage);
        }
        rawImage = null;
        verifyImage = null;
        bestFaceImage = null;
    }

    /**
     * 处理触发动作时采集视频帧的行为
     */
    public final void handleActionCode(final int actionCode) {
        // All list work is posted to the handler, so it runs in order on the handler's thread. For
        // actions 11, 14 and 15 the oldest frames are trimmed to 40: 35 plus 12 gives 47, and 7
        // are removed.
        if (handler != null && enableRecord && videoFrameList != null) {
            switch (actionCode) {
                case 1:
                    FaceDataFrameInfo.info_cache_bak = "";
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            clearFrameList(videoFrameList);
                        }
                    });
                    break;
                case 11:
                case 14:
                case 15:
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            videoFrameList.addAll(previewFrameList);
                            int totalFrameSize = videoFrameList.size();
                            while (totalFrameSize > 40) {
                                videoFrameList.remove(0);
                                totalFrameSize--;
                            }
                        }
                    });
                    break;
                case 902:
                    // On completion, preview frames are copied only when no action has already
                    // filled the video list.
                    if (videoFrameList.size() <= 0) {
                        postToHandler(new Runnable() {
                            @Override
                            public void run() {
                                videoFrameList.addAll(previewFrameList);
                                int videoFrameSize = videoFrameList.size();
                                while (videoFrameSize > 40) {
                                    videoFrameList.remove(0);
                                    videoFrameSize--;
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * True only when the first device setting is not auto and picks camera id 0; no config or no
     * settings gives false.
     */
    public final boolean isFrontCamera() {
        m config = getClientConfig();
        if (config == null) {
            return false;
        }
        DeviceSetting[] deviceSettings = config.getDeviceSettings();
        if (deviceSettings.length > 0) {
            DeviceSetting setting = deviceSettings[0];
            if (setting != null && !setting.isCameraAuto() && setting.getCameraID() == 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceDestroyed() {

    }

    public void onDebugMessage(String message) {

    }

    /**
     * Returns the previous state, so callers can restore or compare it.
     */
    public f setCaptureState(f state) {
        final f oldState = captureState;
        captureState = state;
        return oldState;
    }

    /**
     * Maps a normalized colour point to a normalized depth point by scaling with the colour size,
     * converting through the camera, then dividing by the depth size. For example, (0.5,0.5) on
     * 640x480 becomes (320,240); if that maps to (200,150) on a 400x300 depth frame, the result is
     * (0.5,0.5). Without a camera the point is returned unchanged.
     */
    @Override
    public PointF a(final PointF colorPoint) {
        PointF out = new PointF(colorPoint.x, colorPoint.y);
        if (cameraInterface != null) {
            int colorWidth = cameraInterface.getColorWidth();
            int colorHeight = cameraInterface.getColorHeight();
            int depthWidth = cameraInterface.getDepthWidth();
            int depthHeight = cameraInterface.getDepthHeight();
            PointF temp = new PointF();
            temp.x = colorPoint.x * colorWidth;
            temp.y = colorPoint.y * colorHeight;
            PointF converted = cameraInterface.colorToDepth(temp);
            out.x = converted.x / depthWidth;
            out.y = converted.y / depthHeight;
        }
        return out;
    }

    /**
     * 重置检测状态并初始化人脸服务，失败时返回 false
     */
    public boolean init5(Context context, Handler handler, ICameraInterface cameraInterface) {
        // Only the local parameter is replaced here; this.context still holds the previous
        // session's context until it is assigned below.
        if (context != null) {
            context = (Context) context.getApplicationContext();
        }
        previewImage = null;
        this.captureState = f.INIT;
        atomicBoolean = new AtomicBoolean(false);

        cameraConfig = false;

        videoPath = "";

        // Photinus is on by default; a photinus config in the client config overrides it, along
        // with the level and stream flag.
        usePhotinus = true;
        photinusStreamFile = true;
        photinusFilePathB = null;
        photinusFilePathA = null;
        waitingPhotinus = false;
        fistFrameReach = true;
        photinusEmulator = null;
        cameraRotation = 0;
        capturePhotinusStartTime = null;

        clearFrameList(previewFrameList);
        clearFrameList(videoFrameList);

        // Removes the previous session's cached and video files using the old context; on the very
        // first call there is none, so nothing is deleted.
        if (this.context != null) {
            FileUtils2.clearDirectory(new File(this.context.getCacheDir(), "Phontinus"));
            FileUtils2.deleteFile(this.context.getFilesDir().getAbsolutePath() + File.separator + "pelsafen_verify_video.zip");
            FileUtils2.deleteFile(this.context.getFilesDir().getAbsolutePath() + File.separator + "pelsafen_verify_video.mp4");
        }

        this.context = context;
        this.handler = handler;
        this.cameraInterface = cameraInterface;
        faceService = new PelsafenFaceService();
        // The face service must initialize before the config is read; on failure the state stays
        // INIT, so frames are ignored.
        if (!faceService.init(context, false, this)) {

            return false;
        }
        m clientConfig = getClientConfig();

        if (clientConfig != null) {
            u photinusConfig = clientConfig.getPhotinusCfg();
            if (photinusConfig != null) {
                usePhotinus = photinusConfig.a;
                photinusLevel = photinusConfig.b;
                photinusStreamFile = photinusConfig.c;
            }
        }

        if (usePhotinus) {
            try {
                photinusEmulator = new PhotinusEmulator();
            } catch (Throwable throwable) {

                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status", Log.getStackTraceString(throwable));

                return false;
            }
        }

        // Without a client config init fails, and this check comes after any emulator has already
        // been created.
        if (clientConfig == null) {

            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status",  "ClientCfg null");

            return false;
        }

        // The data file is added only when it exists and can be read; configMap is not cleared, so
        // keys from an earlier session stay unless they are overwritten.
        File file = x0.a(this.context);
        if (file != null) {
            byte[] faceGuard = CommonUtils.readFileBytes(file.getAbsolutePath());
            if (faceGuard != null) {
                configMap.put("pelsafen.face.dat", faceGuard);
            }
        }

        configMap.put("porting", "JRCloud");

        configMap.put("pubkey", getPublicKey());

        configMap.put("meta_serializer", Integer.toString(1));
        configMap.put("LocalMatchingCommand", clientConfig.getVerifyMode());
        configMap.put("algorithmConfig", clientConfig.getAlgorithm().toJSONString());

        configMap.put("uploadConfig", clientConfig.getUpload().toJSONString());

        // Entering FACE_CAPTURING is the last step, so frames are processed only after configMap
        // is complete.
        captureState = f.FACE_CAPTURING;
        return true;
    }

    /**
     * Reads the key from the app assets, so context must already be set.
     */
    public String getPublicKey() {
        String publicKey = CommonUtils.readAssetAsString(context, "bid-log-key-public.key");
        return publicKey;
    }

    /**
     * Returns null whenever the result or its c is missing; callers treat that as no config.
     */
    public m getClientConfig() {
        if (verifyResult != null) {
            if (verifyResult.c != null) {
                return verifyResult.c.g;
            }
        }
        return null;
    }

    /**
     * Posts 911 before initializing, so 911 is sent even when initialization fails. The start time
     * recorded here is used by onFilesReady to report the elapsed time.
     */
    public final boolean startPhotinus(int w, int h) {
        sendStatusCode(911);

        if (!photinusEmulator.initialize(context, w, h, instance.getCameraRotation(),
                photinusLevel,
                5,
                2,
                photinusStreamFile)) {
            return false;
        }
        cameraRotation = cameraInterface.getCameraViewRotation();
        capturePhotinusStartTime = System.currentTimeMillis();

        photinusEmulator.setCallbackListener(new PhotinusListener(this));
        photinusEmulator.start();

        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "photinusStart", "usePhotinus", String.valueOf(usePhotinus));


        return true;
    }

    public final synchronized void postMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Drops every pending message and runnable and nulls the handler; after that, each send method
     * does nothing.
     */
    public final synchronized void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Message 903 carries the error text in obj.
     */
    public final void sendErrorMessage(String err) {
        Message message = Message.obtain();
        message.what = 903;
        message.obj = err;
        postMessage(message);
    }

    public String lastErrorCode;
    public String lastErrorMessage;

    public boolean releaseSdk() {
        w.c.a();
        return true;
    }


    public Class<? extends IDTFragment> fragmentClass;

    public Class<? extends IDTFragment> resultFragmentClass;

    public NetworkEnv networkEnv;
    public WishConfig wishConfig;

    public OSSConfig ossConfig;


    public Class<? extends IPresenter> presenterClass;

    public String sessionId;

    /**
     * 设置高质量图片抓取
     */
    public void setHighQualityEnabled(boolean isHigh) {
        // Exceptions from the face service are ignored, so a failed setting leaves capture
        // running.
        if (faceService != null) {
            try {
                faceService.setCanHandleHighQualityImage(isHigh);
            } catch (Exception e) {
            }
        }
    }

    public void setCanCompleteWhenCaptureDone(boolean isCanComplete) {
        if (faceService != null) {
            try {
                faceService.setCanCompleteWhenCaptureDone(isCanComplete);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes into the config's m map; without a config nothing is stored.
     */
    public void setSuitableType(String type) {
        m config = getClientConfig();
        if (config != null) {
            config.m.put(FaceShowElderlyFragment.SUITABLE_TYPE_KEY, type);
        }
    }

    /**
     * Falls back to SUITABLE_TYPE_OFF when there is no config or no stored value.
     */
    public String getSuitableType() {
        m config = getClientConfig();
        if (config != null && config.m != null && config.m.containsKey(FaceShowElderlyFragment.SUITABLE_TYPE_KEY)) {
            return config.m.get(FaceShowElderlyFragment.SUITABLE_TYPE_KEY);
        }
        return FaceShowElderlyFragment.SUITABLE_TYPE_OFF;
    }

    /**
     * Relays photinus emulator events to the controller: status messages, camera control, display
     * colours and logging.
     */
    public static final class PhotinusListener implements PhotinusCallbackListener {

        public FaceVerifyController controller;

        public PhotinusListener(FaceVerifyController controller) {
            this.controller = controller;
        }

        @Override
        public void onHasEnoughFrames() {
            // start camera
            FaceVerifyController.sendStatusCodeTo(controller, 913);
            controller.startPhotinusCamera();
        }

        @Override
        public void onLockCameraParameterRequest() {
            if (controller.cameraInterface != null) {
                controller. cameraInterface.lockCameraWhiteBalanceAndExposure();
            }
        }

        @Override
        public void onDisplayRGB(int rgb) {
            FaceVerifyController.sendDisplayRgbTo(controller, rgb);
        }

        @Override
        public void onFilesReady(Uri uri, Uri uri1) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "photinusFileReady", "elapsedTime", Long.toString(System.currentTimeMillis() - controller.capturePhotinusStartTime.longValue()));

            if (uri != null) {
                String path = uri.getPath();
                controller.photinusFilePathA = (path);
            }
            if (uri1 != null) {
                String path = uri1.getPath();
                controller.photinusFilePathB = (path);
            }
            FaceVerifyController.setPhotinusDone(controller, false);
            controller.onFaceCaptureComplete();
        }

        @Override
        public void onException(Throwable throwable) {

            RecordService.getInstance().recordException(throwable);
        }

        @Override
        public void onEncoderErrorReport(String s) {

            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "photinusEncoderError", "reason", s);
        }

        @Override
        public void onTakePhotoErrorReport(String s) {

            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "photinusTakePicture", "reason", s);
        }
    }

    /**
     * Receives the video writer's result and always ends by posting 902, either after success or
     * after the zip fallback.
     */
    public static final class VideoWriteListener implements OnVideoWriteListener {
        public FaceVerifyController controller;

        public VideoWriteListener(FaceVerifyController controller) {
            this.controller = controller;
        }

        @Override
        public void onVideoWriteSuccess(Uri uri) {
            String videoPath = null;
            if (uri != null) {
                videoPath = uri.getPath();
                if (!TextUtils.isEmpty(videoPath)) {
                    instance.videoPath = videoPath;
                    clearFrames();
                    controller.sendStatusCode(902);
                    return;
                }
            }

            instance.videoPath = null;
            this.onVideoWriteError(videoPath);
        }
        public void clearFrames() {
            if (controller.videoFrameList != null) {
                controller.videoFrameList.clear();
            }
            if (controller.previewFrameList != null) {
                controller.previewFrameList.clear();
            }
        }
        @Override
        public void onVideoWriteError(String message) {
            if (controller.cameraInterface != null) {
                int angle = controller.getCameraRotation();
                int videoWidth = controller.cameraInterface.getColorWidth();
                int videoHeight = controller.cameraInterface.getColorHeight();
                controller.encodeVideoFile(videoWidth, videoHeight, angle);
            } else {
                instance.videoPath = null;
            }
            clearFrames();
            controller.sendStatusCode(902);
        }

        @Override
        public void onException(Throwable e) {
            RecordService.getInstance().recordException(e);
        }


    }

    public static void sendStatusCodeTo(FaceVerifyController controller, int code) {
        controller.sendStatusCode(code);
    }

    /**
     * Returns the value it was given, so the caller can chain on it.
     */
    public static boolean setPhotinusDone(FaceVerifyController controller, boolean done) {
        controller.waitingPhotinus = done;
        return done;
    }

    public static void sendDisplayRgbTo(FaceVerifyController controller, int rgb) {
        controller.sendDisplayRgb(rgb);
    }

    /**
     * Returns null until the face service has delivered a best face image.
     */
    public byte[] getBestFaceImage() {
        if (bestFaceImage != null)
            return bestFaceImage;
        return null;
    }
}
