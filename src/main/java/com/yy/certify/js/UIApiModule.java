package com.yy.certify.js;

import com.yy.certify.core.YYCertifyClient;

import org.json.JSONObject;

/**
 * The "ui" module of the certification page's bridge: what the page asks of the SDK client
 * (start a certification, pick a photo, report the result, title bar and sharing).
 */
public class UIApiModule {

    /** The page's callback, with a JSON result. */
    public interface Callback {
        void invoke(String result);
    }

    private final YYCertifyClient client;

    public UIApiModule(YYCertifyClient client) {
        this.client = client;
    }

    public String moduleName() {
        return "ui";
    }

    public String invoke(String method, String data, Callback callback) {
        String params = data == null ? "{}" : data;
        if (method == null) {
            return result(-1);
        }
        switch (method) {
            case "startZmCerticate":
                return result(client.startZmCerticate(params) ? 0 : -1);
            case "startBindMobileCerticate":
                return result(client.startBindMobileCerticate(params,
                        (success, errMsg) -> callback.invoke("{\"success\":" + success + ",\"message\":" + JSONObject.quote(errMsg) + "}"))
                        ? 0 : -1);
            case "openCameraOrAlbumCommon":
                client.openCameraOrAlbumCommon(params);
                return result(0);
            case "setNavigationBar":
                client.setNavigationBar(params);
                return result(0);
            case "setPullRefreshEnable":
                client.setPullRefreshEnable(params);
                return result(0);
            case "share":
                client.share(params);
                return result(0);
            case "popViewController":
                client.popViewController(params);
                return result(0);
            case "certifyResult":
            case "bindMobileResult": {
                JSONObject json;
                try {
                    json = new JSONObject(params);
                } catch (Exception e) {
                    return result(-1);
                }
                boolean success = json.optBoolean("success");
                int code = json.optInt("code");
                String msg = json.optString("message");
                if ("certifyResult".equals(method)) {
                    client.certifyResult(success, code, msg);
                } else {
                    client.bindMobileResult(success, code, msg);
                }
                return result(0);
            }
            default:
                return result(-1);
        }
    }

    private static String result(int code) {
        return "{\"code\":" + code + "}";
    }
}
