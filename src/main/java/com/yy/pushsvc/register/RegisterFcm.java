/*
 * Registers the device with Firebase Cloud Messaging and routes the returned token to the token
 * store, the device-info uploader and the app's token callback. register only starts the
 * asynchronous token request, and the listeners finish the work later on the main thread. A static
 * flag on PushFirebaseMessagingService gates the store dispatch and the upload, so they run only
 * while that flag is unset. The app callback and the register state are updated on every
 * successful fetch.
 */
package com.yy.pushsvc.register;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yy.pushsvc.bridge.IYYPushTokenCallback;
import com.yy.pushsvc.bridge.YYPushCallBackManager;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenRegisterState;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.report.PushReport4Fcm;
import com.yy.pushsvc.services.report.PushReporter;
import com.yy.pushsvc.services.report.YYPushDeviceInfoHttp;
import com.yy.pushsvc.thirdparty.PushFirebaseMessagingService;
import com.yy.pushsvc.util.JsonUtil;

import org.json.JSONObject;

public class RegisterFcm implements IRegister{
  private static final String TAG = "OemPushFcmRegister";
  /**
   * Lazily created singleton. The second null check inside the lock stops two threads that both
   * saw null from building two instances.
   */
  private static IRegister instance = null;
  public static IRegister getInstance(){
    if(instance == null){
      synchronized (RegisterFcm.class){
        if(instance == null){
          instance = new RegisterFcm();
        }
      }
    }
    return instance;
  }
  /**
   * Returns true once the token request and its listeners are in place, not when a token arrives.
   * It returns false only if that setup threw.
   */
  public boolean register(final Context context, Object... obj) {
    boolean ret = false;
    try {
      OnCompleteListener onCompleteListener = new OnCompleteListener<String>() {
        @Override public void onComplete(@NonNull Task<String> task) {
          // An unsuccessful task is only logged here. The false register state is recorded by the
          // failure listener.
          if (!task.isSuccessful()) {
            PushLog.inst().log("OemPushFcmRegister- registerFcm failed:"+task.getException());
            return;
          }
          // Get new FCM token
          String token = "";
          if(task.getResult()!=null){
            token = task.getResult();
          }
          PushLog.inst().log(TAG, "fetch token: " + token);
          // An empty or null result counts as a failed registration, and no token is dispatched.
          if(TextUtils.isEmpty(token)){
            TokenRegisterState.getInstance().addRegisterTokenState("FCM", false, null, null);
            return;
          }
          // The result may be a JSON object that carries the token under "token". A plain token
          // string makes the parse throw, which is logged, and the raw string is kept.
          try{
            JSONObject o = new JSONObject(token);
            token = JsonUtil.getStringFromJsonObject(o, "token");
          } catch (Throwable e) {
            PushLog.inst().log("OemPushFcmRegister- registerFcm failed: " + e);
          }
          PushLog.inst().log("OemPushFcmRegister- registerFcm: "+token);

          // The flag is set before dispatching, so a later pass through this branch skips both the
          // store dispatch and the upload.
          if (!PushFirebaseMessagingService.isDealFcmToken()) {
            PushFirebaseMessagingService.setDealFcmToken(true);
            TokenStore.getInstance().dispatchToken(context, "FCM", token);
            YYPushDeviceInfoHttp.getInstance().addToken("FCM", token);
          }
          // Callers receive the token prefixed with its channel, e.g. "fcm:abc".
          String tokenData = "fcm:" + token;
          IYYPushTokenCallback yyPushCallBack = YYPushCallBackManager.getInstance().getPushTokenCallBack();
          if (yyPushCallBack != null) {
            yyPushCallBack.onSuccess(tokenData);
          } else {
            Log.e(TAG, "onComplete: IYYPushTokenCallback is Null");
          }
          TokenRegisterState.getInstance().addRegisterTokenState("FCM", true, null, null);
        }
      };

      OnFailureListener onFailureListener = new OnFailureListener() {
        @Override public void onFailure(@NonNull Exception e) {
          PushLog.inst().log("OemPushFcmRegister- registerFcm onFailure:"+e);
          TokenRegisterState.getInstance().addRegisterTokenState("FCM", false, null, null);
        }
      };
      FirebaseMessaging.getInstance().getToken().addOnCompleteListener(onCompleteListener).addOnFailureListener(onFailureListener);
      PushReporter.getInstance().reportNotificationEventToWellato("RegisterFCM");
      ret = true;
    } catch (Throwable e){
      PushLog.inst().log("OemPushFcmRegister- registerFcm exception:"+e);
    }
    // This runs even when setup threw, so the Play services report is sent on every call.
    PushReport4Fcm.reportGooglePlayServiceToWellato(context);
    return ret;
  }

  public static void openPush(Context context, Boolean isOpen) {
    PushLog.inst().log("OemPushFcmRegister- openPush "+isOpen);
  }

  @Override public void init(IAddChannelLister liser){
    // Adds this registrar under the "FCM" channel key.
    liser.addChannel("FCM",this);
  }

  @Override public boolean isSupport(Context context) {
    // FCM is treated as available on every device, and no Play services check is made here.
    return true;
  }
}
