/*
 * Bound service that polls a server for messages missed while offline and hands them to a remote
 * client. Binding records the environment flag and app key; on the first bind only, it starts a
 * loop whose first poll runs five minutes later. Each poll builds a query string, sends it and,
 * when the request returns, schedules the next poll itself, so the loop keeps going until
 * onDestroy stops the runner. The interval sits in static lastDelaySec: it is taken from the
 * server, clamped to 15–300 seconds, and doubled after a failed request.
 */
package com.yy.pushsvc.services.outline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.yy.hiidostatis.inner.util.hdid.DeviceProxy;
import com.yy.pushsvc.apm.ApmReportTools;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.services.outline.aidl.IPushSvcInterface;
import com.yy.pushsvc.services.outline.aidl.IPushUnreadCallback;
import com.yy.pushsvc.util.AppRuntimeUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FetchOutlineMsgService extends Service {
  private static final String TAG = "FetchOutlineMsgService";
  public boolean isTestEvn; // 是否是灰度环境。
  public boolean isStart;
  public int appid;

  private IPushUnreadCallback fetchCallback;

  public static final int MIN_TIME = 15; // 默认15s
  public static final int MAX_TIME = 300; // 最大间隔时间为300s

  /**
   * Static, so the interval carries over to any later instance of the service in the same process.
   */
  public static long lastDelaySec = MIN_TIME;

  public static final long FIRST_EXEC_DELAY_TIME = 5 * 60 * 1000; // 第一次上线的时间间隔,5分钟

  {
    isTestEvn = false;
    isStart = false;
  }

  /**
   * Remote clients register their callback here. Each registration replaces the previous one, and
   * null clears it.
   */
  public IPushSvcInterface.Stub iPushSvcInterface = new IPushSvcInterface.Stub() {
    @Override public void setDispacthUnreadMsg(IPushUnreadCallback fetchCallback) throws RemoteException {
      FetchOutlineMsgService.this.fetchCallback = fetchCallback;
    }
  };

  public final LoopRunner loopRunner = new LoopRunner();

  @Override public void onCreate() {
    super.onCreate();
    PushLog.inst().log(TAG, "onCreate()");
  }

  /**
   * Every bind re-reads the extras, but isStart keeps a second bind from starting a second loop.
   */
  @Override public IBinder onBind(Intent intent) {
    startCommand(intent);
    return iPushSvcInterface;
  }

  /**
   * 启动后台拉取任务，首次延迟五分钟执行。
   */
  private void startCommand(Intent intent) {
    if (intent != null) {
      isTestEvn = intent.getBooleanExtra("isTestEvn", false); // 是否是灰度环境
      appid = AppRuntimeUtil.getAppKey(this);
    }
    PushLog.inst().log(TAG, "isTestEvn=" + isTestEvn + "，appid=" + appid);
    if (!isStart) {// 未启动后台下行通道
      CronetUtils.getsInstance(isTestEvn).init(getBaseContext());
      // Only this first task is posted directly. Later tasks are posted from the request
      // callbacks.
      loopRunner.postDelay(new OutlineTask(), FIRST_EXEC_DELAY_TIME);
      isStart = true;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    loopRunner.onStop();
    PushLog.inst().log(TAG, "onDestroy()");
  }

  public class OutlineTask implements Runnable {
    @Override public void run() {//实现Runnable的成员函数，处理数据逻辑
      try {
        // The interval currently in use is sent along with the request.
        String reqParams = requestParams(lastDelaySec);// 获取本次请求的参数
        PushLog.inst().log(TAG, "runnerBody reqParams: " + reqParams);
        final long beginTime = SystemClock.uptimeMillis();
        CronetUtils.getsInstance(isTestEvn).getOutlineMsgFromNet(reqParams, new Callback() {
          @Override public void onSuccess(int status, String data) { // 请求成功时的回调
            try {
              ApmReportTools.reportOutLine(SystemClock.uptimeMillis() - beginTime, "" + status);
              PushLog.inst().log(TAG, "runnerBody parseJson: " + data);
              JSONObject dataOj = new JSONObject(data);  // 返回的数据
              JSONObject dataBody = dataOj.optJSONObject("data");
              // A response without a "data" object throws here. The catch logs it, and finally
              // reschedules with the interval unchanged.
              lastDelaySec = dataBody.optLong("delaySec", MIN_TIME);
              String msgs = dataBody.optString("msgs", "");
              // Messages reach the client only while its binder is alive; otherwise this batch is
              // dropped.
              if (fetchCallback != null && fetchCallback.asBinder().isBinderAlive()) {
                fetchCallback.callback(msgs);// 调用回调函数
              }
            } catch (Throwable e) {
              PushLog.inst().log(TAG, "runnerBody parseJson failed!!" + data);
            } finally {
              {//根据后台下发参数
                // Clamps the server value: 5 becomes 15 and 900 becomes 300, while -1 skips
                // clamping.
                if (lastDelaySec != -1) { // -1为不处理
                  if (lastDelaySec <= MIN_TIME) {
                    lastDelaySec = MIN_TIME;
                  } else if (lastDelaySec >= MAX_TIME) {
                    lastDelaySec = MAX_TIME;
                  }
                }
              }
              loopRunner.postDelay(new OutlineTask(), lastDelaySec * 1000);
            }
          }

          @Override public void onFailed(int status, String data) {
            ApmReportTools.reportOutLine(SystemClock.uptimeMillis() - beginTime, "" + status);
            PushLog.inst().log(TAG + "runnerBody request failed!! code=" + status + ",msg=" + data);
            // Backoff on failure: 15 becomes 30, then 60, 120, 240, and then stays at 300. A
            // stored -1 is first raised to 15 and then doubled, giving 30.
            lastDelaySec = Math.min(Math.max(lastDelaySec, MIN_TIME) * 2, MAX_TIME);
            loopRunner.postDelay(new OutlineTask(), lastDelaySec * 1000);
          }
        });
      } catch (Throwable e) {
        // An exception thrown before the request is handed off is only logged, and no next poll is
        // posted from here.
        PushLog.inst().log(TAG, "runnerBody " + Log.getStackTraceString(e));
      }
    }

    private String requestParams(final long delaySec) {// 传参
      StringBuilder params = new StringBuilder();
      try {
        boolean frontGround = false;
        try {
          // If the foreground query throws, for example because the remote client has died, the
          // app counts as background.
          frontGround = (fetchCallback != null)
              && fetchCallback.isActivityFrontGround();
        } catch (Throwable t) {
          PushLog.inst().log(TAG, "isActivityFrontGround failed!" + Log.getStackTraceString(t));
        }
        final boolean isFrontGround = frontGround;
        Map<String, String> paramsMap = new HashMap<String, String>() {
          {
            put("deviceId", DeviceProxy.getHdid(getBaseContext()));
            put("appid", appid + "");
            // lastPullSec carries the current wall-clock time in milliseconds.
            put("lastPullSec", System.currentTimeMillis() + "");
            put("lastDelaySec", delaySec + "");
            put("isFrontGround", isFrontGround ? 1 + "" : 0 + "");
            put("ver", "5.0.6-abroad-huawei");
            put("extJson", "");
            put("uid", "" + TokenStore.getInstance().getBindAccount());
          }
        };

        // HashMap iteration order is unspecified, so the parameter order in the query is not
        // fixed. Each value is URL-encoded as UTF-8, but the names are not.
        int index = 0;
        for (String name : paramsMap.keySet()) {
          if (index > 0) {
            params.append("&");
          }
          params.append(String.format("%s=%s", name, URLEncoder.encode(paramsMap.get(name), "utf-8")));
          index++;
        }
      } catch (Throwable t) {
        PushLog.inst().log(TAG, "requestParams failed!" + Log.getStackTraceString(t));
      }
      // After a failure partway through, the parameters appended so far are returned, which may be
      // an empty string.
      return params.toString();
    }
  }
}
