/*
 * Sends one risk-control request from a background task and reports the outcome to an
 * IAntiResponse. sendRequest queues a task on the AntiUtils executor that asks the subclass to
 * build the typed request T and maps any build exception to an error code. connect then fills a
 * SenderParam with app id, uid, hosts, service and function names, retry count and timeout. It
 * picks an HTTP or RPC sender from senderType and passes this object as the sender's IDataParse,
 * so the subclass's own write and parse methods encode T and decode P. The static test flag is
 * shared by every instance and decides which server and function names the subclass returns.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.dw.android.itna.DwItna;
import com.google.protobuf.UninitializedMessageException;
import com.irpcservice.IRPCService;
import com.platform.riskcontrol.sdk.core.RiskControlConfig;
import com.platform.riskcontrol.sdk.core.RiskImpl;
import com.platform.riskcontrol.sdk.core.anti.AntiUtils;
import com.platform.riskcontrol.sdk.core.anti.network.sender.IDataParse;
import com.platform.riskcontrol.sdk.core.anti.network.sender.ISendRequest;
import com.platform.riskcontrol.sdk.core.anti.network.sender.ISendResult;
import com.platform.riskcontrol.sdk.core.anti.network.sender.SenderHttpImpl;
import com.platform.riskcontrol.sdk.core.anti.network.sender.SenderParam;
import com.platform.riskcontrol.sdk.core.anti.network.sender.SenderRpcImpl;
import com.platform.riskcontrol.sdk.core.common.RLog;
import com.platform.riskcontrol.sdk.core.report.IRiskBaseReporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * 反作弊网络请求基类（全托管与非全托管、国内与国外、http 与直连,代理三个维度排列组合）
 */

public abstract class BaseAntiRequest<T, P> implements IDataParse<T, P>, IAntiRequest<P> {

    /**
     * Read both when sendRequest logs and when the queued task runs connect, so calling setTestEnv
     * in between changes the target of requests that are already queued.
     */
    private static boolean sIsTestEnv = false;

    public static void setTestEnv(boolean isTest) {
        sIsTestEnv = isTest;
    }

    /**
     * These defaults stay when the no-argument constructor finds no config. mAppId goes into every
     * SenderParam, and mHdid is handed to DwItna before each send.
     */
    public String mAppId = "0";
    public String mSubAppId = "";
    public String mHdid = "0";

    /**
     * http请求方式
     */
    public static final int SENDER_HTTP = 0;

    /**
     * 基于RPC的请求方式
     */
    public static final int SENDER_RPC = 1;
    /**
     * 超时时间（单位：milliseconds）
     **/
    private static final int TIMEOUT = 10 * 1000;

    /**
     * Passed to the sender as its retry number; how attempts are counted is up to the sender.
     */
    private static final int RETRY_COUNT = 3;


    /**
     * Read in connect on every send, so changing it affects later sends made by the same instance.
     */
    private int senderType = SENDER_HTTP;

    public abstract String getTag();

    public abstract String getServerName(boolean isTest);

    public abstract String getFuncName(boolean isTest);

    public abstract T onCreateProtoReq(long uid, String bizName) throws UninitializedMessageException, JSONException;

    /**
     * Returns this so calls can be chained before sendRequest.
     */
    @Override
    public IAntiRequest setSenderType(int senderType) {
        this.senderType = senderType;
        return this;
    }

    /**
     * Must be set before any send that uses SENDER_RPC.
     */
    private IRPCService mRpcService;

    @Override
    public IAntiRequest setRpcSender(IRPCService s) {
        this.mRpcService = s;
        return this;
    }

    /**
     * Pulls app id, sub app id and device id from the global config when the object is
     * constructed. With a null config the field defaults stay, and the device id is replaced only
     * when a reporter is configured.
     */
    public BaseAntiRequest() {
        RiskControlConfig config = RiskImpl.getRiskImpl().getRiskConfig();
        if (config != null) {
            mAppId = config.getAppId();
            mSubAppId = config.getSubAppId();
            IRiskBaseReporter iRiskBaseReporter = config.getIRiskBaseReporter();
            if (iRiskBaseReporter != null) {
                mHdid = iRiskBaseReporter.getHidoDeviceId(config.getContext());
            }
        }
    }

    /**
     * Skips the global config entirely, so mSubAppId stays empty; every request subclass in this
     * package uses this form.
     */
    public BaseAntiRequest(String appId, String hdid) {
        this.mAppId = appId;
        this.mHdid = hdid;
    }


    /**
     * Returns at once. Building and sending happen in a task on the AntiUtils executor, and the
     * callback is invoked from that task rather than from this call.
     */
    @Override
    public void sendRequest(final long uid, final @NotNull String busyType,
                            final @NotNull IAntiResponse<P> response) {
        RLog.i(getTag(), "<Anti> request " + busyType + ", isTest:" + sIsTestEnv);
        final IAntiResponse<P> callback = response;
        final String bizName = busyType;
        AntiUtils.getExecutor().execute(() -> {

            // Build failures map to codes: JSONException gives 20103,
            // UninitializedMessageException gives 20101, and anything else gives 20900, each sent
            // with ts 0. The specific catches must stay before the generic Exception catch,
            // because Java rejects a catch that a broader one before it already covers.
            T req;
            try {
                req = onCreateProtoReq(uid, bizName);
            } catch (JSONException e) {
                error(e, 20103, 0, callback);
                return;
            } catch (UninitializedMessageException e) {
                error(e, 20101, 0, callback);
                return;
            } catch (Exception e) {
                error(e, 20900, 0, callback);
                return;
            }
            connect(req, uid, callback);
        });

    }

    /**
     * Notifies the caller first and then logs. A ts of 0 is replaced by
     * System.currentTimeMillis(), and the message may be null for exceptions created without one.
     */
    private void error(Exception e, int errCode, long ts, IAntiResponse<P> response) {

        String msg = e.getMessage();
        response.onFail(errCode, msg, ts == 0 ? System.currentTimeMillis() : ts);
        e.printStackTrace();
        RLog.e(getTag(), msg);

    }


    private void connect(T req, long uid, @NotNull IAntiResponse<P> callback) {

        // Resolved on each send from the static flag, so one instance follows a later setTestEnv.
        String server = getServerName(sIsTestEnv);
        final String func = getFuncName(sIsTestEnv);
        RLog.d(getTag(), "requesnt serverName:" + server + ", funcName:" + func);

        // 将uid与hdid传给DwItna
        DwItna.setUid("" + uid);
        // The uid reaches DwItna as a decimal string, so 42 becomes "42". A null hdid skips
        // setHdid.
        if (mHdid != null) {
            DwItna.setHdid(mHdid);
        }

        // Fresh parameters are built for each send, with a primary host, a backup host, 3 retries
        // and a 10 000 ms timeout.
        SenderParam param = new SenderParam();
        param.setAppid(mAppId);
        param.setUid(uid);
        param.setLogTag(getTag());
        param.setHost("https://primary.example/");
        param.setHostBackup("https://backup.example/");
        param.setServiceName(server);
        param.setFunctionName(func);
        param.setRetryNum(RETRY_COUNT);
        param.setTimeout(TIMEOUT);
        ISendRequest sendReq;
        // A new sender is made for each send, and any type other than SENDER_RPC (for example 7)
        // uses HTTP. RPC without a service throws inside the executor task, outside the catches in
        // sendRequest, so the callback receives neither onSuccess nor onFail.
        switch (senderType) {
            case SENDER_HTTP:
                sendReq = new SenderHttpImpl<>();
                break;
            case SENDER_RPC:
                if (mRpcService != null) {
                    sendReq = new SenderRpcImpl<>(mRpcService);
                } else {
                    throw new RuntimeException("RpcService must not be null!!!");
                }

                break;
            default:
                sendReq = new SenderHttpImpl<>();
                break;
        }
        // Results, including the time value the sender supplies, are forwarded to the caller's
        // callback unchanged.
        sendReq.sendReq(req, param, this, new ISendResult<P>() {
            @Override
            public void onSuccess(int code, String msg, P data, long ts) {
                callback.onSuccess(code, msg, data, ts);
            }

            @Override
            public void onFail(int code, String msg, long ts) {
                callback.onFail(code, msg, ts);
            }
        });
    }
}
