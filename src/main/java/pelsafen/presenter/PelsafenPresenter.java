/*
 * Runs a face-verification screen: it adds a camera view to the fragment's container, starts the
 * preview and face scan through FaceVerifyController.instance, and keeps a countdown with retry
 * and exit dialogs. Scanner events reach uiControlHandler, which is handed to initFaceScan, and
 * are dispatched to tips, voice prompts, photinus, completion, retry and error handling. On
 * completion the preview stops, the best face image and optional photinus and recorded-video files
 * are uploaded through OssClientHelper, and ValidateParams built from the controller's data go to
 * server validation. Outcomes in this code are posted as error-code messages that onErrorCode
 * turns into an optional dialog before finishing the activity. onCreate or onViewAttach must set
 * the fragment and activity first, since nearly every method calls mBizFragment or mActivity.
 */
package pelsafen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTFragmentCallBack;
import com.dtf.face.camera.CameraSurfaceView;
import com.dtf.face.camera.ICameraInterface;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.network.model.ValidateParams;
import com.dtf.face.network.oss.OssClientHelper;
import com.dtf.face.ui.pelsafen.FaceShowElderlyFragment;
import com.dtf.face.ui.pelsafen.IPresenter;
import com.dtf.face.utils.CountdownUpdater;
import com.dtf.face.verify.R;
import com.dtf.pelsafen.base.face.PelsafenFaceAttr;
import com.dtf.pelsafen.base.face.PelsafenFaceService;

import faceverify.c;
import faceverify.e;
import faceverify.f;
import faceverify.g;
import faceverify.i;
import faceverify.m;
import faceverify.q;
import faceverify.r0;
import faceverify.t0;
import faceverify.v0;
import faceverify.w;
import faceverify.y;

import app.config3.ErrorCodes;
import app.config3.FaceVerifyController;
import app.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PelsafenPresenter implements IPresenter {

    /**
     * Joins an error code and a message into one string in sendErrorCode; onErrorCode splits on
     * it. split takes a regex, and this text has no special characters, so it matches literally:
     * "A~_~B" gives code "A" and message "B".
     */
    public static final String CODE_SPLIT_SIGN = "~_~";
    /**
     * Tip code for the photinus prompt in getPromptTitle, outside the 1 to 15 range of the other
     * mapped tips.
     */
    public static final int TG_TIPS_DO_PHOTIUS = 100;

    /**
     * Page lifecycle values kept in pageStatus: onStop sets STOP, onPause sets PAUSE while a scan
     * is still running, and onCreate and cleanAndRetryFaceScan set INIT.
     */
    public static int STATUS_PAUSE = 1;
    public static int STATUS_STOP = 2;
    public static int STATUS_INIT = 0;

    public Activity mActivity;
    public IDTFragment mBizFragment;
    public IDTFragment.ICloseCallBack closeCallBack;

    public CameraSurfaceView mCameraSurfaceView;
    public ImageView mAvatarView;
    public FrameLayout mCameraContainer;

    public FrameLayout mPhotinusContianer;
    public View mPhotinusView;

    /**
     * Scan start time, reset in initPelsafen and used for the scanCost logged by onFaceComplete;
     * activityStartTime below feeds the timeCost logged in onDestroy.
     */
    public long faceScanStartTime = System.currentTimeMillis();
    public long activityStartTime = System.currentTimeMillis();

    public int pageStatus = STATUS_INIT;
    public CountdownUpdater mCountDown;
    /**
     * Tip code whose voice prompt soundPlay last scheduled; showFaceTips skips the prompt when the
     * same tip repeats. -1 matches no tip code, so the first tip is never skipped as a repeat.
     */
    public int currentAudio = -1;
    /**
     * Retries the user has accepted: reset to 0 after a successful initPelsafen, raised in
     * cleanAndRetryFaceScan and compared with the limit in checkRetryCount.
     */
    public int faceScanRetryCnt = 0;
    /**
     * Action index last chosen by updateUiShowAction or delivered by TYGER_MSG_ACTION_TIPS; an
     * unchanged index sends no new message.
     */
    public int currentShowAction = -1;


    /**
     * Follows the fragment's elder-audio switch set in onViewAttach; gates voice prompts in
     * showFaceTips and the t0.b() call in showMessageBox.
     */
    public boolean isAudioOpen = false;

    /**
     * Runs on uiControlHandler for TYGER_MSG_ERROR and ends the session: it tells the fragment
     * verification ended, then finishes through sendResponseAndFinish either right away or from
     * the OK button of an error dialog.
     */
    private void onErrorCode(String errorCode) {
        String errorMsg = "";
        // Without the separator errorMsg stays empty and the whole text is the code.
        if (errorCode.contains(CODE_SPLIT_SIGN)) {
            String[] errors = errorCode.split(CODE_SPLIT_SIGN);
            errorCode = errors[0];
            errorMsg = errors[1];
        }
        // An empty code is replaced by CODE_Z1000 so the finish call never gets an empty code.
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = ErrorCodes.Codes.CODE_Z1000;
        }
        mBizFragment.onVerifyEnd();
        // The code "3003", or a controller that is not running, skips the dialog and finishes at
        // once, passing the parsed message as subcode; the dialog path passes an empty subcode.
        boolean isFaceSuccess = errorCode.equals("3003");
        if (FaceVerifyController.instance.isRunning && !isFaceSuccess) {
            final String finalErrorCode = errorCode;
            // showErrorMsgBox returns false for codes with no dialog group or when another box is
            // already showing; the result is then sent at once instead of on OK. Cancel does
            // nothing here.
            if (!showErrorMsgBox(errorCode, new IDTFragmentCallBack.MessageBoxCallBack() {
                @Override
                public void onOK() {
                    sendResponseAndFinish(finalErrorCode, "");
                }

                @Override
                public void onCancel() {
                }
            })) {
                sendResponseAndFinish(errorCode, "");
            }
        } else {
            sendResponseAndFinish(errorCode, errorMsg);
        }
    }

    /**
     * Restarts scanning after the user accepts a retry from the onPause or timeout dialog. The new
     * countdown is not started here but by TYGER_MSG_RETRY, so retryFaceScan runs on the handler
     * after the face service and fragment have been told the new retry count.
     */
    private void cleanAndRetryFaceScan() {
        // onPause stopped the camera preview before setting PAUSE, so it is restarted here; camera
        // errors are ignored so the retry goes on.
        if (pageStatus == STATUS_PAUSE) {
            CameraSurfaceView cameraSurfaceView = mCameraSurfaceView;
            if (cameraSurfaceView != null) {
                ICameraInterface cameraInterface = cameraSurfaceView.getCameraInterface();
                if (cameraInterface != null && cameraInterface.getCamera() != null) {
                    try {
                        cameraInterface.getCamera().startPreview();
                    } catch (Throwable ex) {
                    }
                }
            }
        }
        pageStatus = STATUS_INIT;
        c.d();
        // The log line carries the count before the increment, so the first retry logs 0.
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status",
                e.a("time out, user retry:")
                        .append(faceScanRetryCnt).append(g.k.b()).toString());
        // Incremented before retry() and onRetry(), which get the new value: 1 on the first retry.
        faceScanRetryCnt++;
        g.k.a();
        PelsafenFaceService pelsafenFaceService = FaceVerifyController.instance.faceService;
        if (pelsafenFaceService != null) {
            try {
                pelsafenFaceService.retry(faceScanRetryCnt);
            } catch (Exception ex) {
            }
        }
        mBizFragment.onRetry(faceScanRetryCnt);
        uiControlHandler.sendEmptyMessage(TYGER_MSG_RETRY);
    }

    /**
     * Driven by TYGER_MSG_CAMERA_SIZE with arg1 as height and arg2 as width; ignored until
     * initCameraView has created the surface view, at which point its background is made
     * transparent.
     */
    public void onCameraSizeChanged(double height, double width) {
        if (mCameraSurfaceView != null) {
            mBizFragment.onCameraSizeChanged(height, width);
            mCameraSurfaceView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Handles TYGER_MSG_FACE_STATE. Preview and countdown are stopped before the upload so no
     * timeout dialog can appear while files are sent; scanCost is the time since
     * faceScanStartTime, for example 4200 for a scan 4.2 s long. uploadOss reads getBestFaceImage
     * after releaseSdk, so the image must outlive that release or the session ends with
     * CODE_Z6004.
     */
    private void onFaceComplete() {
        long scanCost = System.currentTimeMillis() - faceScanStartTime;
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status",
                "face completed", "scanCost", String.valueOf(scanCost));
        stopPreview();
        if (mCountDown != null) {
            mCountDown.stop();
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "uploadFaceImage", "status",
                "start upload face image");
        FaceVerifyController.instance.releaseSdk();
        uploadOss();
    }

    /**
     * Applies a TYGER_MSG_PHOTINUS_UPDATE colour to the full-screen view from startPhotinus; the
     * fragment is told even if that view could not be created.
     */
    public void onChangePhotinusColor(int color) {
        if (mPhotinusView != null) {
            mPhotinusView.setBackgroundColor(color);
        }
        mBizFragment.onPhotinusColorUpdate(color);
    }

    /**
     * Pausing while the capture state is already PAUSE only calls mCountDown.pause() and returns.
     * prevWorkState is not overwritten with PAUSE, so resuming still restores the state saved at
     * the first pause.
     */
    private void pauseFaceScanProcess(boolean ispause) {
        f state = FaceVerifyController.instance.captureState;
        if (ispause && f.PAUSE == state) {
            if (mCountDown != null) {
                mCountDown.pause();
            }
            return;
        }
        if (ispause) {
            if (mCountDown != null) {
                mCountDown.pause();
            }
            // setCaptureState's return value is saved so resuming can pass it back.
            prevWorkState = FaceVerifyController.instance.setCaptureState(f.PAUSE);
        } else {
            if (mCountDown != null) {
                mCountDown.resume();
            }
            // Without an earlier pause, prevWorkState still holds its initial null and that is
            // what gets passed.
            FaceVerifyController.instance.setCaptureState(prevWorkState);
        }
    }

    /**
     * Stores the fragment and activity used by later calls and starts in INIT.
     */
    @Override
    public void onCreate(IDTFragment fragment, Activity activity) {
        this.mBizFragment = fragment;
        this.mActivity = activity;
        pageStatus = STATUS_INIT;
    }

    @Override
    public void onStart() {
    }

    /**
     * Last step of onErrorCode: logs the code, hands code and subcode to the controller and closes
     * the activity.
     */
    private void sendResponseAndFinish(String code, String subCode) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "PelsafenActivityClose", "errCode", code);
        FaceVerifyController.instance.finishWithResult(code, subCode);
        mActivity.finish();
    }

    @Override
    public boolean isViewActive() {
        return mBizFragment.isActive();
    }

    /**
     * Stops the preview and countdown when the activity pauses mid-scan and offers a retry dialog;
     * nothing happens once stopped or when the capture state is RET, FACE_COMPLETED or PHOTINUS.
     * Setting PAUSE tells cleanAndRetryFaceScan to restart the preview.
     */
    @Override
    public void onPause() {
        f state = FaceVerifyController.instance.captureState;
        if (pageStatus != STATUS_STOP && f.RET != state && f.FACE_COMPLETED != state && f.PHOTINUS != state) {
            CameraSurfaceView cameraSurfaceView = mCameraSurfaceView;
            if (cameraSurfaceView != null) {
                ICameraInterface cameraInterface = cameraSurfaceView.getCameraInterface();
                if (cameraInterface != null && cameraInterface.getCamera() != null) {
                    try {
                        cameraInterface.getCamera().stopPreview();
                    } catch (Throwable ex) {
                    }
                }
            }

            if (mCountDown != null) {
                mCountDown.stop();
            }
            // checkRetryCount shows its own final dialog and returns false once the limit is
            // reached, so the user sees either that dialog or this retry prompt. Cancel reports
            // CODE_Z1008.
            if (checkRetryCount()) {
                showMessageBox(getString(R.string.dtf_message_box_title_operation_fail), "", getString(R.string.dtf_message_box_btn_retry_ok),
                        getString(R.string.dtf_message_box_btn_retry_exit), new IDTFragmentCallBack.MessageBoxCallBack() {
                            @Override
                            public void onOK() {
                                cleanAndRetryFaceScan();
                            }

                            @Override
                            public void onCancel() {
                                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressCloseButton");
                                sendErrorCode(ErrorCodes.Codes.CODE_Z1008);
                            }
                        });
            }
            pageStatus = STATUS_PAUSE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Coming back after onStop counts as the user leaving: the session ends with CODE_Z1008. On a
     * first resume pageStatus is INIT and nothing happens.
     */
    @Override
    public void onResume() {
        if (pageStatus == STATUS_STOP) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressBackClose");
            sendErrorCode(ErrorCodes.Codes.CODE_Z1008);
        }
    }

    /**
     * STOP makes the next onPause do nothing and the next onResume end the session; any open
     * dialog is hidden.
     */
    @Override
    public void onStop() {
        pageStatus = STATUS_STOP;
        mBizFragment.hideMessageBox();
    }

    /**
     * The close callback is set up before initPelsafen starts the camera, so the close button works
     * from the first frame on.
     */
    @Override
    public void onViewAttach(IDTFragment fragment, Activity activity) {
        this.mBizFragment = fragment;
        this.mActivity = activity;
        closeCallBack = getCloseCallBack();
        mBizFragment.setCloseCallBack(closeCallBack);
        // Keeps isAudioOpen in step with the fragment's audio switch.
        mBizFragment.setDTCallBack(new IDTFragment.IDTCallBack() {
            @Override
            public void onElderAudioSwitch(boolean enable) {
                isAudioOpen = enable;
            }
        });
        initPelsafen();
    }

    /**
     * Always reports the back press as handled. The fragment gets it first, an open dialog
     * swallows it, otherwise the same exit confirmation as the close button runs; closeCallBack is
     * built here if onViewAttach has not set it.
     */
    @Override
    public boolean onBackPressed() {
        if (mBizFragment.onBackPressed()) {
            return true;
        } else if (mBizFragment.hasShowMessageBox()) {
            return true;
        } else {
            if (closeCallBack == null) {
                closeCallBack = getCloseCallBack();
            }
            closeCallBack.onClose();
        }
        return true;
    }

    /**
     * Tears down the session: the countdown and face service stop, frame lists and preview bitmap
     * are freed, and the controller singleton drops its references to this session's data and
     * components. Face service errors are ignored so the rest of the cleanup still runs.
     */
    @Override
    public void onDestroy() {
        if (mCountDown != null) {
            mCountDown.stop();
        }
        FaceVerifyController instance = FaceVerifyController.instance;
        PelsafenFaceService pelsafenFaceService = instance.faceService;
        if (pelsafenFaceService != null) {
            try {
                pelsafenFaceService.release();
            } catch (Exception ex) {

            }
        }
        instance.clearFrames(instance.previewFrames);
        instance.clearFrames(instance.videoFrames);
        // The bitmap is recycled only if not already recycled, and set to null so later readers
        // find no bitmap rather than a recycled one.
        if (instance.previewBitmap != null && !instance.previewBitmap.isRecycled()) {
            instance.previewBitmap.recycle();
            instance.previewBitmap = null;
        }
        instance.release();
        instance.firstCallbackBytes = null;
        instance.secondCallbackBytes = null;
        instance.uiListener = null;
        instance.verifyResult = null;
        instance.cameraInterface = null;
        instance.faceService = null;
        instance.faceAttr = null;
        OssClientHelper.getInstance().release();
        String timecost = Long.toString(System.currentTimeMillis() - activityStartTime);
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "destroyPelsafenActivity", "timeCost", timecost);
        // Removes every pending message and runnable, including audioRunnable and delayed action
        // tips, so none runs after destroy.
        uiControlHandler.removeCallbacksAndMessages(null);
        uiControlHandler.removeMessages(0);
    }

    /**
     * Needs mActivity, so it works only after onCreate or onViewAttach.
     */
    public String getString(int id) {
        return mActivity.getString(id);
    }

    /**
     * showFaceTips passes the tip code as the first argument and its mini-tips value as the
     * second, and only the second picks the case. Case 0 gives the photinus text when photinus is
     * on, the common text when the first argument is non-zero, else empty; values outside 0 to 3
     * give "". Example: showFaceTips(14, 2, …) gives the left-yaw text.
     */
    public String getActionTitle(int ut_level_miniTips, int ut_level_uiAction) {
        String text = "";
        switch (ut_level_uiAction) {
            case 1:
                text = getString(R.string.dtf_face_comm_tips_text);
                break;
            case 0:
                if (FaceVerifyController.instance.usePhotinus) {
                    text = getString(R.string.dtf_face_photinus_comm_tips_text);
                } else if (ut_level_miniTips != 0) {
                    text = getString(R.string.dtf_face_comm_tips_text);
                }
                break;
            case 2:
                text = getString(R.string.dtf_static_message_left_yaw_liveness);
                break;
            case 3:
                text = getString(R.string.dtf_static_message_right_yaw_liveness);
                break;
        }
        return text;
    }

    /**
     * Maps a tip code to prompt text; 5 and 6 share the pitch text, and 13, 16 and other unlisted
     * codes give an empty string. Example: 3 gives the too-close text.
     */
    public String getPromptTitle(int tips) {
        String text = "";
        switch (tips) {
            case 1:
                text = getString(R.string.dtf_no_face);
                break;
            case 2:
                text = getString(R.string.dtf_distance_too_far);
                break;
            case 3:
                text = getString(R.string.dtf_distance_too_close);
                break;
            case 4:
                text = getString(R.string.dtf_face_not_in_center);
                break;
            case 5:
            case 6:
                text = getString(R.string.dtf_bad_pitch);
                break;
            case 7:
                text = getString(R.string.dtf_is_moving);
                break;
            case 8:
                text = getString(R.string.dtf_bad_brightness);
                break;
            case 9:
                text = getString(R.string.dtf_bad_quality);
                break;
            case 10:
                text = getString(R.string.dtf_bad_eye_openness);
                break;
            case 11:
                text = getString(R.string.dtf_blink_openness);
                break;
            case 12:
                text = getString(R.string.dtf_stack_time);
                break;
            case 14:
                text = getString(R.string.dtf_left_yaw_guide);
                break;
            case 15:
                text = getString(R.string.dtf_right_yaw_guide);
                break;
            case TG_TIPS_DO_PHOTIUS:
                text = getString(R.string.dtf_topText_do_photinus);
                break;
        }
        return text;
    }

    /**
     * Handles TYGER_MSG_SHOW_TIPS. Despite the local names, uiAction holds getPromptTitle's text
     * and prompt holds getActionTitle's text, and the fragment receives the action text first. The
     * voice prompt is skipped when audio is off or the tip equals currentAudio.
     */
    public void showFaceTips(int tips, int ut_level_miniTips, Bundle extInfo) {
        String uiAction = getPromptTitle(tips);
        String prompt = getActionTitle(tips, ut_level_miniTips);
        mBizFragment.onFaceTipsUpdateFace(prompt, uiAction);
        if (isAudioOpen && currentAudio != tips) {
            soundPlay(tips);
        }
        updateUiShowAction(tips);
    }

    /**
     * Handles TYGER_MSG_START_PHOTINUS; the view must exist before colour updates arrive, and the
     * fragment is told either way.
     */
    public void startPhotinus() {
        initPhotinusView();
        mBizFragment.onPhotinusBegin();
    }

    /**
     * Starts a fresh countdown of coll().g seconds when the client config gives a positive value,
     * otherwise 20; for example g of 0 keeps 20. It runs after a successful initPelsafen and on
     * each TYGER_MSG_RETRY.
     */
    public void retryFaceScan() {
        int countdownSeconds = 20;
        m clientConfig = FaceVerifyController.instance.getClientConfig();
        if (clientConfig != null && clientConfig.getColl() != null) {
            if (clientConfig.getColl().g > 0) {
                countdownSeconds = clientConfig.getColl().g;
            }
        }
        final int totalSeconds = countdownSeconds;
        mCountDown = CountdownUpdater.start(totalSeconds, new CountdownUpdater.Callback() {
            @Override
            public void onCountDownUpdate(final int seconds) {
                // Countdown callbacks may come from another thread; they re-post themselves to
                // uiControlHandler and do their work only on the main looper.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    uiControlHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCountDownUpdate(seconds);
                        }
                    });
                    return;
                }
                mBizFragment.onTimeChanged(seconds, totalSeconds);
            }

            @Override
            public void onCountdownCompleted() {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    uiControlHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCountdownCompleted();
                        }
                    });
                    return;
                }
                // On timeout with retries left, the title depends on pageStatus: INIT gives the
                // retry title, any other status the operation-failed one. OK retries, cancel ends
                // with CODE_Z1005; with no retries left checkRetryCount's own dialog is shown
                // instead.
                if (checkRetryCount()) {
                    int resId = R.string.dtf_message_box_title_retry_face_scan;
                    showMessageBox(getString(pageStatus == STATUS_INIT ? resId : R.string.dtf_message_box_title_operation_fail),
                            getString(R.string.dtf_message_box_message_retry_face_scan),
                            getString(R.string.dtf_message_box_btn_retry_ok), null, new IDTFragmentCallBack.MessageBoxCallBack() {
                                public void onOK() {
                                    cleanAndRetryFaceScan();
                                }

                                public void onCancel() {
                                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "time out, user back");
                                    sendErrorCode(ErrorCodes.Codes.CODE_Z1005);
                                }
                            });
                }
            }
        });
    }

    /**
     * Returns whether another retry may be offered. It is false without any dialog when the face
     * is completed or photinus is running. The limit is 4 unless the client config supplies
     * coll().a, which is taken as is, even when 0. Example: limit 4 and 3 retries gives true; 4
     * retries shows the final dialog, whose OK ends with CODE_Z1006, and gives false.
     */
    public boolean checkRetryCount() {
        f state = FaceVerifyController.instance.captureState;
        if (f.FACE_COMPLETED == state || f.PHOTINUS == state) {
            return false;
        }
        int localMaxCount = 4;
        m clientConfig = FaceVerifyController.instance.getClientConfig();
        if (clientConfig != null && clientConfig.getColl() != null) {
            localMaxCount = clientConfig.getColl().a;
        }
        if (faceScanRetryCnt >= localMaxCount) {
            showMessageBox(
                    getString(R.string.dtf_message_box_title_retry_face_scan_time_out),
                    getString(R.string.dtf_message_box_message_retry_face_scan_time_out),
                    getString(R.string.dtf_message_box_message_btn_retry_ok_time_out),
                    null, new IDTFragmentCallBack.MessageBoxCallBack() {
                        @Override
                        public void onOK() {
                            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status",
                                    "time out, not success");
                            sendErrorCode(ErrorCodes.Codes.CODE_Z1006);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
            return false;
        }
        return true;
    }

    /**
     * Order matters: the camera view is created and its preview started before initFaceScan, which
     * receives the surface's camera interface and uiControlHandler so the scanner's messages land
     * in this presenter. Success resets the retry count and start time and starts the first
     * countdown; a missing surface view or a failed init ends with CODE_Z1001. A null controller
     * does nothing.
     */
    public void initPelsafen() {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "start preview");
        c.a(0xff4d5fd5, null);
        FaceVerifyController instance = FaceVerifyController.instance;
        if (instance != null) {
            initCameraView();
            startPreview();
            CameraSurfaceView cameraSurfaceView = mCameraSurfaceView;
            if (cameraSurfaceView != null && instance.initFaceScan(mActivity,
                    uiControlHandler, cameraSurfaceView.getCameraInterface())) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status",
                        "faceScan init Success");
                faceScanRetryCnt = 0;
                faceScanStartTime = System.currentTimeMillis();
                retryFaceScan();
            } else {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status",
                        "init pelsafen presenter fail");
                sendErrorCode(ErrorCodes.Codes.CODE_Z1001);
            }
        }
    }

    /**
     * Creates the camera surface and avatar overlay once; later calls return true at once. Returns
     * false if the fragment has no camera container. The avatar is added second so it draws above
     * the preview, and it stays GONE until showAvatar(true).
     */
    public boolean initCameraView() {
        if (mCameraSurfaceView != null) {
            return true;
        }
        mCameraContainer = mBizFragment.getCameraContainer();
        if (mCameraContainer == null) {
            return false;
        }
        mCameraContainer.setVisibility(View.VISIBLE);
        mCameraSurfaceView = new CameraSurfaceView(mActivity, null);
        mAvatarView = new ImageView(mActivity, null);
        mAvatarView.setVisibility(View.GONE);
        mAvatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        mCameraContainer.addView(mCameraSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mCameraContainer.addView(mAvatarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return true;
    }

    /**
     * Same once-only pattern for the photinus view: a plain View filling the container, coloured
     * later by onChangePhotinusColor; false when the fragment has no container.
     */
    public boolean initPhotinusView() {
        if (mPhotinusView != null) {
            return true;
        }
        mPhotinusContianer = mBizFragment.getPhotinusContainer();
        if (mPhotinusContianer == null)
            return false;
        mPhotinusContianer.setVisibility(View.VISIBLE);
        mPhotinusView = new View(mActivity, null);
        mPhotinusContianer.addView(mPhotinusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return true;
    }

    /**
     * Sends the uploaded files' references for server validation and maps the answer to a result
     * code: success gives CODE_Z5120, a validation failure ERROR_VERIFY followed by the sub code,
     * an error CODE_Z1027 after w.c.a(retCode), and a server error its own retCode. isRetry
     * travels as ossErrorRetry.
     */
    public void onFilesUploadSuccess(boolean isRetry) {
        ValidateParams validateParams = generateVerifyContent();
        y zimValidateCallback = new y() {
            @Override
            public void onSuccess() {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netVerifyRes",
                        "status", "success", "verify", "success");
                sendErrorCode(ErrorCodes.Codes.CODE_Z5120);
            }

            @Override
            public void onValidateFail(String retCodeSub, String retMessageSub, String bizId) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netVerifyRes", "status", "success",
                        "verify", "false", "msg", "Face Compare onValidateFail, retCodeSub=" + retCodeSub +
                                " retMessageSub=" + retMessageSub + " srvRes=" + bizId);
                sendErrorCode(ErrorCodes.Codes.ERROR_VERIFY + retCodeSub);
            }

            @Override
            public void onError(String retCode, String message) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "netVerifyRes",
                        "status", "fail", "msg", "Face Compare onError, code=" + retCode + " errMsg=" + message);
                w.c.a(retCode);
                sendErrorCode(ErrorCodes.Codes.CODE_Z1027);
            }

            @Override
            public void onServerError(String retCode, String errorMsg) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "netVerifyRes", "status", "fail",
                        "msg", "Server Internal onError, code=" + retCode + " errMsg=" + errorMsg);
                sendErrorCode(retCode);
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("validateParams", validateParams);
        params.put("ossErrorRetry", isRetry);
        params.put("zimValidateCallback", zimValidateCallback);
        // Results come back through the zimValidateCallback entry; the map has no "callback" key,
        // so the second argument is null.
        w.c.zimValidate(params, (APICallback) params.get("callback"));
    }

    /**
     * Validation runs whether or not every file uploaded; a shortfall only sets isRetry. Example:
     * 3 of 3 gives false, 2 of 3 true, and 0 of 0 counts as complete.
     */
    public void onOSSUploadFinish(int successCount, int totalCount) {
        if (successCount == totalCount) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileSuccess", "count",
                    "" + totalCount);
            onFilesUploadSuccess(false);
        } else {
            onFilesUploadSuccess(true);
        }
    }

    /**
     * Queues and uploads the session files; without a best face image it ends with CODE_Z6004,
     * without OSS config with CODE_Z1025. The queue is cleared first so files from an earlier
     * upload are not sent again. A failed file is logged and the listener returns false; an
     * InvalidAccessKeyId error, matched ignoring case, also reports CODE_Z6003. onFinish hands the
     * counts to onOSSUploadFinish.
     */
    public void uploadOss() {
        byte[] faceImage = FaceVerifyController.instance.getBestFaceImage();
        if (faceImage == null) {
            sendErrorCode(ErrorCodes.Codes.CODE_Z6004);
            return;
        }
        OSSConfig ossConfig = FaceVerifyController.instance.ossConfig;
        if (ossConfig == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "uploadFaceImage", "status", "false", "errMsg", "ossConfig is invalid");
            sendErrorCode(ErrorCodes.Codes.CODE_Z1025);
            return;
        }

        OssClientHelper.getInstance().clearUploadFiles();
        generateOSSContent(faceImage, ossConfig);
        OssClientHelper.getInstance().startUpload(FaceVerifyController.instance.context,
                ossConfig.OssEndPoint,
                ossConfig.AccessKeyId,
                ossConfig.AccessKeySecret,
                ossConfig.SecurityToken, new OssClientHelper.OssClientUploadListener() {
                    @Override
                    public boolean onUploadSuccess(int type, String bucketName, String realFileName) {
                        return true;
                    }

                    @Override
                    public boolean onUploadError(int type, String bucketName, String realFileName, String errorDesc) {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", "" + type, "fileName", realFileName, "errMsg", errorDesc);
                        if ("InvalidAccessKeyId".equalsIgnoreCase(errorDesc)) {
                            sendErrorCode(ErrorCodes.Codes.CODE_Z6003);
                        }
                        return false;
                    }

                    @Override
                    public void onFinish(int success, int total) {
                        onOSSUploadFinish(success, total);
                    }
                });
    }

    /**
     * Queues the upload files under fixed indices that generateVerifyContent later reads with
     * getUploadFileName: 0 face image, 1 photinus meta JSON, 2 photinus video, 5 recorded video.
     */
    public void generateOSSContent(byte[] faceImage, OSSConfig ossConfig) {
        OssClientHelper.getInstance().addUploadFile(0, ossConfig.BucketName,
                ossConfig.FileNamePrefix + "_0.jpeg", faceImage);
        FaceVerifyController instance = FaceVerifyController.instance;
        boolean usePhotinus = instance.usePhotinus;
        if (usePhotinus) {
            byte[] metaInfo = CommonUtils.readFileBytes(instance.photinusFilePathB);
            byte[] videoInfo = CommonUtils.readFileBytes(FaceVerifyController.instance.photinusFilePathA);

            // Both photinus files must be readable; if either is missing neither is queued and
            // usePhotinus is turned off, so generateVerifyContent leaves the photinus paths empty.
            if (metaInfo != null && videoInfo != null) {
                OssClientHelper.getInstance().addUploadFile(1, ossConfig.BucketName,
                        CommonUtils.uniqueFileName(ossConfig.FileNamePrefix, "colorinfo", "json"), metaInfo);
                OssClientHelper.getInstance().addUploadFile(2, ossConfig.BucketName,
                        CommonUtils.uniqueFileName(ossConfig.FileNamePrefix, "colorvideo", "mp4"), videoInfo);
            } else {
                FaceVerifyController.instance.usePhotinus = false;
            }
        }
        String path = instance.videoPath;

        if (instance.recordingEnabled && path != null && !TextUtils.isEmpty(path)) {
            byte[] videoInfo = CommonUtils.readFileBytes(path);
            // At least three bytes are required, which covers the two-byte header check below; a
            // shorter or unreadable file is not uploaded.
            if (videoInfo != null && videoInfo.length > 2) {
                String extType = "mp4";
                // "PK" header marks a zip archive
                if ((videoInfo[0]) == 80 && videoInfo[1] == 75) {
                    extType = "zip";
                }
                OssClientHelper.getInstance().addUploadFile(5, ossConfig.BucketName,
                        CommonUtils.uniqueFileName(ossConfig.FileNamePrefix, "verifyvideo", extType), videoInfo);
            }
        }
    }


    /**
     * Builds the validation request from controller state and the uploaded file names. The zim id
     * comes from lastErrorCode and the device token from lastErrorMessage, as the code reads them.
     * Missing parts stay empty strings: the video MD5 and name unless recording is on with a video
     * path, the photinus paths unless usePhotinus.
     */
    public ValidateParams generateVerifyContent() {
        FaceVerifyController controller = FaceVerifyController.instance;
        String zimId = controller.lastErrorCode;

        PelsafenFaceAttr attri = controller.faceAttr;
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "startNetVerify", "status", "start net verify");
        String videoFileMD5 = "";
        String videoFileOss = "";
        String photinusMetaFile = "";
        String photinusVideoFile = "";
        String ossPrefix = "/";
        if (controller.recordingEnabled) {
            if (!TextUtils.isEmpty(controller.videoPath)) {
                videoFileMD5 = CommonUtils.fileMd5(FaceVerifyController.instance.videoPath);
                videoFileOss = OssClientHelper.getInstance().getUploadFileName(5);
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "makeVideo", "status", "true");
            } else {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "makeVideo",
                        "status", "false");
            }
        }
        OSSConfig ossConfig = FaceVerifyController.instance.ossConfig;
        if (ossConfig != null) {
            // Only the photinus paths get this "/bucket/" prefix; for bucket "b" and file "m.json"
            // the path is "/b/m.json". The face and video names are passed bare, and without OSS
            // config the prefix is just "/".
            ossPrefix = e.a("/").append(ossConfig.BucketName).append("/").toString();
        }
        String faceOssFile = OssClientHelper.getInstance().getUploadFileName(0);
        if (FaceVerifyController.instance.usePhotinus) {
            photinusMetaFile = e.a(ossPrefix).append(OssClientHelper.getInstance().getUploadFileName(1)).toString();
            photinusVideoFile = e.a(ossPrefix).append(OssClientHelper.getInstance().getUploadFileName(2)).toString();
        }
        OCRInfo ocrInfo = FaceVerifyController.instance.ocrInfo;
        ValidateParams validateParams = new ValidateParams();
        byte[] faceImage = FaceVerifyController.instance.getBestFaceImage();
        validateParams.setZimId(zimId)
                .setContext(FaceVerifyController.instance.context)
                .setPubKey(CommonUtils.readAssetAsString(FaceVerifyController.instance.context, "bid-log-key-public.key"))
                .setMetaInfo(FaceVerifyController.instance.ocrText)
                .setUploadFaceImageMd5(FaceVerifyController.instance.bestFaceKey)
                .setProtocolContent(FaceVerifyController.instance.verifyResult != null
                        ? FaceVerifyController.instance.verifyResult.c : null)
                .setOssVerifyVideo(videoFileOss)
                .setOssVerifyVideoMd5(videoFileMD5)
                .setOssFaceFile(faceOssFile)
                .setOssPhotinusMetaFile(photinusMetaFile)
                .setOssPhotinusVideoFile(photinusVideoFile)
                .setFaceImage(faceImage != null && faceImage.length != 0
                        ? BitmapFactory.decodeByteArray(faceImage, 0, faceImage.length) : null)
                .setFaceImage(FaceVerifyController.instance.getBestFaceImage())
                .setFaceAttr(attri)
                .setOcrInfo(ocrInfo)
                .setDeviceToken(FaceVerifyController.instance.lastErrorMessage)
                .setOcrFrontBitmap(FaceVerifyController.instance.rawImageBytes)
                .setVerifyContent(FaceVerifyController.instance.firstCallbackBytes)
                .setVerifyContentSig(FaceVerifyController.instance.secondCallbackBytes)
                .setFaceInfo(FaceVerifyController.instance.sdkCallback);
        return validateParams;
    }

    /**
     * Shows a dialog only if none is showing, returning false otherwise, so dialogs never stack.
     * While it is up the scan is paused, and either button resumes it before the caller's callback
     * runs, so a callback that retries or exits sees the resumed state. callBack may be null.
     */
    public boolean showMessageBox(String title,
                                  String content,
                                  String okTxt,
                                  String cancelTxt,
                                  final IDTFragmentCallBack.MessageBoxCallBack callBack) {
        if (isAudioOpen) {
            t0.b();
        }
        if (mBizFragment.hasShowMessageBox()) {
            return false;
        }
        if (mBizFragment.onMessageBoxShow(title, content, okTxt, cancelTxt,
                new IDTFragmentCallBack.MessageBoxCallBack() {
                    @Override
                    public void onOK() {
                        pauseFaceScanProcess(false);
                        if (callBack != null) {
                            callBack.onOK();
                        }
                    }

                    @Override
                    public void onCancel() {
                        pauseFaceScanProcess(false);
                        if (callBack != null) {
                            callBack.onCancel();
                        }
                    }
                })) {
            // The pause happens only after the fragment accepted the dialog; when onMessageBoxShow
            // returns false nothing is paused.
            pauseFaceScanProcess(true);
            return true;
        }
        return false;
    }

    /**
     * Picks a dialog by code group, compared ignoring case: network, system error or not
     * supported. Any other code returns false without a dialog, which onErrorCode takes as finish
     * now.
     */
    public boolean showErrorMsgBox(String errorcode, IDTFragmentCallBack.MessageBoxCallBack callBack) {
        if (errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1025) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1028) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1026) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1027) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1011) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1012)) {
            return showMessageBox(
                    getString(R.string.dtf_message_box_title_network),
                    getString(R.string.dtf_message_box_message_network),
                    getString(R.string.dtf_message_box_btn_ok_tip),
                    null, callBack
            );
        } else if (errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1001) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1013) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1023)) {
            return showMessageBox(
                    getString(R.string.dtf_message_box_title_sys_error),
                    getString(R.string.dtf_message_box_message_sys_error),
                    getString(R.string.dtf_message_box_btn_ok_tip),
                    null, callBack
            );
        } else if (errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1002) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1020) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1021) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1018) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1004) ||
                errorcode.equalsIgnoreCase(ErrorCodes.Codes.CODE_Z1003)) {
            return showMessageBox(
                    getString(R.string.dtf_message_box_title_not_support),
                    getString(R.string.dtf_message_box_message_not_support),
                    getString(R.string.dtf_message_box_btn_ok_tip),
                    null, callBack
            );
        } else {
            return false;
        }
    }

    /**
     * Close flow: an exit confirmation whose OK ends with CODE_Z1008 and whose cancel does
     * nothing. Only when that dialog actually shows are g.k.a() and the face service's reset()
     * called, with reset errors ignored; with another dialog already open the close does nothing.
     */
    public IDTFragment.ICloseCallBack getCloseCallBack() {
        return new IDTFragment.ICloseCallBack() {
            @Override
            public void onClose() {
                if (showMessageBox(getString(R.string.dtf_message_box_title_exit_tip),
                        getString(R.string.dtf_message_box_message_exit_tip),
                        getString(R.string.dtf_message_box_btn_ok_tip),
                        getString(R.string.dtf_message_box_btn_cancel_tip),
                        new IDTFragmentCallBack.MessageBoxCallBack() {
                            public void onOK() {
                                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressCloseButton");
                                sendErrorCode(ErrorCodes.Codes.CODE_Z1008);
                            }

                            public void onCancel() {
                            }
                        })) {
                    g.k.a();
                    PelsafenFaceService pelsafenFaceService = FaceVerifyController.instance.faceService;
                    if (pelsafenFaceService != null) {
                        try {
                            pelsafenFaceService.reset();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        };
    }

    /**
     * Hides the avatar, starts the surface view with the controller as camera callback so frames
     * reach the controller, and sets i.a to 600 before init. The fragment is told the preview
     * began even without a surface view.
     */
    public void startPreview() {
        showAvatar(false);
        FaceVerifyController instance = FaceVerifyController.instance;
        if (instance != null) {
            if (mCameraSurfaceView != null) {
                mCameraSurfaceView.setVisibility(View.VISIBLE);
                i.a = 600;
                mCameraSurfaceView.init(mActivity, true, true, null);
                mCameraSurfaceView.setCameraCallback(instance);
            }
        }
        mBizFragment.onCameraPreviewBegin();
    }

    /**
     * Can run before initCameraView: without a surface or camera interface only the fragment is
     * told.
     */
    public void stopPreview() {
        ICameraInterface cameraInterface = mCameraSurfaceView != null ? mCameraSurfaceView.getCameraInterface() : null;
        if (cameraInterface != null) {
            cameraInterface.stopPreview();
        }
        mBizFragment.onCameraPreviewEnd();
    }

    /**
     * Shows or hides the overlay above the preview. When shown it draws the controller's
     * previewBitmap at one sixth size, for example 1200 by 1800 to 200 by 300, with truncation
     * such as 1000 / 6 = 166, then passes it through c.a(bitmap, 1, true). On OutOfMemoryError the
     * view gets whatever bitmap was made so far, or keeps its old image if none was.
     */
    private void showAvatar(boolean isShow) {
        if (mAvatarView != null) {
            if (!isShow) {
                mAvatarView.setVisibility(View.GONE);
            } else {
                mAvatarView.setVisibility(View.VISIBLE);
                Bitmap bitmap = null, previewBitmap = FaceVerifyController.instance.previewBitmap;
                if (previewBitmap != null) {
                    try {
                        float scale = 1f / 6f;
                        bitmap = Bitmap.createBitmap((int) (previewBitmap.getWidth() / 6f),
                                (int) (previewBitmap.getHeight() / 6f), Bitmap.Config.ARGB_4444);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.scale(scale, scale);
                        Paint paint = new Paint();
                        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                        canvas.drawBitmap(previewBitmap, 0, 0, paint);
                        bitmap = c.a(bitmap, 1, true);
                    } catch (OutOfMemoryError error) {

                    }
                }
                if (bitmap != null) {
                    mAvatarView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Posted by soundPlay; it reads fileName when it runs, so only the latest tip's name is used.
     * With no t0.b entry for the name, it calls t0.a with the asset folder if that folder lists
     * any files, else with the cache folder if the cached file exists and t0.a(fileName) is true,
     * else queues v0 on r0.a with the URL from the client config's m map. An existing entry is
     * passed to t0.a only if t0.e contains it.
     */
    public final Runnable audioRunnable = new Runnable() {
        @Override
        public void run() {
            t0.c = fileName;
            if (t0.a == null) {
                t0.a();
            }
            if (!t0.b.containsKey(fileName)) {

                try {
                    Context context = FaceVerifyController.instance.context;
                    String[] list = context.getAssets().list(FaceShowElderlyFragment.AUDIO_ASSTES_PATH);

                    if (list != null && list.length > 0) {
                        t0.a(FaceShowElderlyFragment.AUDIO_ASSTES_PATH, fileName, false);
                    } else {
                        // Cached files live at cacheDir/DOWNLOAD_AUDIO_PATH/ followed by the name
                        // and AUDIO_FORM, for example dtf_blink with that suffix.
                        File target = new File(context.getCacheDir(), FaceShowElderlyFragment.DOWNLOAD_AUDIO_PATH);
                        File dest = new File(target.getAbsolutePath() + File.separator + fileName + FaceShowElderlyFragment.AUDIO_FORM);
                        if (dest.exists() && t0.a(fileName)) {
                            t0.a(target.getAbsolutePath(), fileName, true);
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            m clientConfig = FaceVerifyController.instance.getClientConfig();
                            // Without config or map m the empty map is used and nothing is queued;
                            // an IOException from listing assets is ignored.
                            if (clientConfig != null && clientConfig.m != null) {
                                map = clientConfig.m;
                            }
                            String url = map.get(fileName);
                            if (map.size() > 0 && !TextUtils.isEmpty(url)) {
                                r0.a.execute(new v0(fileName, url));
                            }
                        }
                    }
                } catch (IOException ex) {

                }

            } else {
                if (t0.e.contains(t0.b.get(fileName))) {
                    t0.a(t0.b.get(fileName).intValue());
                }
            }
        }
    };
    /**
     * Written by soundPlay and read by audioRunnable on the handler thread.
     */
    public String fileName;

    /**
     * Chooses the audio name for a tip; 5 and 6 share dtf_angle. Tips without a name return early
     * and leave currentAudio unchanged. Otherwise any pending audioRunnable is cancelled and a new
     * one posted 16 ms later, so a burst of tips voices only the last.
     */
    public void soundPlay(int tips) {

        switch (tips) {
            case 1:
                fileName = "dtf_integrity";
                break;
            case 2:
                fileName = "dtf_closer";
                break;
            case 3:
                fileName = "dtf_away";
                break;
            case 5:
            case 6:
                fileName = "dtf_angle";
                break;
            case 8:
                fileName = "dtf_light";
                break;
            case 11:
                fileName = "dtf_blink";
                break;
            case 12:
                fileName = "dtf_stay";
                break;
            case 14:
                fileName = "dtf_left_yaw";
                break;
            case 15:
                fileName = "dtf_right_yaw";
                break;
            default:
                // no voice prompt for the other tips
                return;
        }
        t0.b();
        uiControlHandler.removeCallbacks(audioRunnable);
        uiControlHandler.postDelayed(audioRunnable, 16);
        currentAudio = tips;
    }

    /**
     * Maps a tip to an action index: 15 to 3, 14 to 2, 11 to 1, 17 to 5, 0 keeps the current index
     * and anything else gives 0. A changed index replaces any pending TYGER_MSG_ACTION_TIPS and is
     * sent after 100 ms, or at once for 0. Example: tip 14 after tip 1 sends index 2 after 100 ms.
     */
    private void updateUiShowAction(final int actionTips) {
        int mTips = currentShowAction;
        switch (actionTips) {
            case 0: {
                mTips = currentShowAction;
                break;
            }
            case 15: {
                mTips = 3;
                break;
            }
            case 14: {
                mTips = 2;
                break;
            }
            case 11: {
                mTips = 1;
                break;
            }
            case 17: {
                mTips = 5;
                break;
            }
            default:
                mTips = 0;
                break;
        }
        if (currentShowAction == mTips) {
            return;
        }
        currentShowAction = mTips;
        uiControlHandler.removeMessages(TYGER_MSG_ACTION_TIPS);
        Message message = Message.obtain(uiControlHandler);
        message.what = TYGER_MSG_ACTION_TIPS;
        message.arg1 = currentShowAction;
        uiControlHandler.sendMessageDelayed(message, currentShowAction == 0 ? 0 : 100);
    }

    /**
     * What-codes dispatched by uiControlHandler; sendErrorCode and updateUiShowAction post two of
     * them here, and the handler itself is given to initFaceScan.
     */
    private static final int TYGER_MSG_CAMERA_SIZE = 901;
    private static final int TYGER_MSG_FACE_STATE = 902;
    private static final int TYGER_MSG_ERROR = 903;
    private static final int TYGER_MSG_SHOW_TIPS = 904;
    private static final int TYGER_MSG_RETRY = 910;
    private static final int TYGER_MSG_START_PHOTINUS = 911;
    private static final int TYGER_MSG_PHOTINUS_UPDATE = 912;
    private static final int TYGER_MSG_PHOTINUS_END = 913;
    private static final int TYGER_MSG_ACTION_TIPS = 914;

    /**
     * Runs every scanner and presenter event on the looper it was built on, returning true for
     * each message; unknown codes are ignored.
     */
    public final Handler uiControlHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case TYGER_MSG_CAMERA_SIZE:
                    onCameraSizeChanged(message.arg1, message.arg2);
                    break;
                case TYGER_MSG_FACE_STATE:
                    onFaceComplete();
                    break;
                case TYGER_MSG_SHOW_TIPS:
                    showFaceTips(message.arg1, message.arg2, message.peekData());
                    break;
                case TYGER_MSG_ERROR:
                    onErrorCode((String) message.obj);
                    break;
                case TYGER_MSG_RETRY:
                    retryFaceScan();
                    break;
                case TYGER_MSG_START_PHOTINUS:
                    startPhotinus();
                    break;
                case TYGER_MSG_PHOTINUS_UPDATE:
                    onChangePhotinusColor(message.arg1);
                    break;
                case TYGER_MSG_PHOTINUS_END:
                    // At photinus end the countdown is paused so it cannot time out during
                    // verification, and the avatar shows the preview snapshot.
                    if (mCountDown != null) {
                        mCountDown.pause();
                    }
                    showAvatar(true);
                    mBizFragment.onPhotinusEnd();
                    mBizFragment.onVerifyBegin();
                    break;
                case TYGER_MSG_ACTION_TIPS: {
                    // The index goes to the face service, errors ignored, and is recorded as
                    // current even if the service is gone.
                    PelsafenFaceService pelsafenFaceService = FaceVerifyController.instance.faceService;
                    if (pelsafenFaceService != null) {
                        try {
                            pelsafenFaceService.setUiShowAction(message.arg1);
                        } catch (Exception ex) {
                        }
                    }
                    currentShowAction = message.arg1;
                    break;
                }
            }
            return true;
        }
    });

    /**
     * Posts a code with no message part.
     */
    public void sendErrorCode(String errorCode) {
        sendErrorCode(errorCode, null);
    }

    /**
     * Posts instead of calling onErrorCode, so the error is handled on the handler's thread
     * whatever thread calls this. With a message the object becomes code, separator and message,
     * for example "A~_~B".
     */
    public void sendErrorCode(String errorCode, String errorMsg) {
        Message message = Message.obtain();
        message.what = TYGER_MSG_ERROR;
        message.obj = (errorMsg != null) ? (errorCode + CODE_SPLIT_SIGN + errorMsg) : errorCode;
        uiControlHandler.sendMessage(message);
    }

    /**
     * Capture state saved at the first pause and restored when showMessageBox resumes the scan;
     * null until a pause happens.
     */
    public f prevWorkState = null;


}
