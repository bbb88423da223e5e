/*
 * Handles a tap on a pushed notification. It reads the message fields from the launching intent
 * and clears every local trace of that notification. It then passes the click to the dispatcher
 * and closes itself without showing any screen. Clicks on the IM channel go out as a broadcast
 * with separate fields, while every other channel gets the fields packed into one JSON object.
 */
package com.yy.pushsvc.receiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.yy.pushsvc.NotificationCounter;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.grouping.GroupingManager;
import com.yy.pushsvc.model.NotificationDispatcher;
import com.yy.pushsvc.repush.RepushManager;
import com.yy.pushsvc.util.NotificationUtil;

import org.json.JSONObject;

public class NotificationClickActivity extends Activity {
  private static final String TAG = "NotificationClickActivity";
  public static final String NOTIFICATION_TYPE = "notification_type";
  @SuppressLint("LongLogTag")
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    try {
      if (intent != null && intent.hasExtra("payload")) {
        long msgId = intent.getLongExtra("msgId", 0L);
        String pushId = intent.getStringExtra("pushId");
        String channelType = intent.getStringExtra("channelType");
        int notificationId = intent.getIntExtra("notificationId", 0);
        String payload = intent.getStringExtra("payload");
        // The notification type defaults to 1 when the extra is absent.
        int notificationType = intent.getIntExtra(NOTIFICATION_TYPE, 1);
        long _pushId = 0l;
        // A missing or non-numeric pushId leaves _pushId at 0. For example, "abc" is logged and 0
        // is passed on.
        if(!TextUtils.isEmpty(pushId)){
          try {
            _pushId = Long.valueOf(pushId).longValue();
          } catch(Throwable e){
            PushLog.inst().log("NotificationClickActivity.onCreate, exception:"+e);
          }
        }
        // Cleanup happens before dispatch: the counter, every pending repush, the group entry, the
        // shown notification and the status bar.
        NotificationCounter.getInstance().onCancelNotification(NotificationUtil.createNotificationId(msgId));
        RepushManager.getInstance().removeAll();

        GroupingManager.removePush("" + notificationId);
        NotificationUtil.cancleNotification(this, notificationId);
        NotificationUtil.collapseStatusBar(this);
        if("IM".equals(channelType)){
          NotificationDispatcher.sendBroadcast(this, "NotificationClicked", channelType, msgId, payload, _pushId, notificationType);
        }else{
          // JSONObject.put can throw JSONException. The outer catch then logs it and no dispatch
          // happens.
          JSONObject o = new JSONObject();
          o.put("payload", payload);
          o.put("msgid", msgId);
          o.put("pushid", _pushId);
          NotificationDispatcher.dispatchNotification(this, "NotificationClicked", channelType, o, notificationType);
        }
      } else {
        Log.e(TAG, "onReceive: no payload!");
      }
    } catch (Throwable e){
      PushLog.inst().log("NotificationClickActivity.onCreate, exception:"+e);
    }
  }
  @Override public void onStart() {
    super.onStart();
    // Finishing in onStart closes the activity as soon as onCreate's work is done, so the tap
    // leaves no screen behind.
    this.finish();
  }
}
