// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): the SDK's settings.
package com.yy.platform.loginlite;

import com.irpcservice.IRPCService;

public class AuthConfig {
    public final LoginRequestType requestType;
    public final IRPCService rpcService;
    public final boolean verifyViewEnable;
    public final boolean enableYiDun;
    public final boolean yiDunAsync;
    public final String yiDunProductNum;
    public final String yiDunBusinessId;
    public final boolean enableRisk;
    public final String riskRemoteSettings;
    public final ILoginliteListener.IHdidGetter hdidGetter;

    private AuthConfig(AuthConfigBuilder b) {
        requestType = b.requestType;
        rpcService = b.rpcService;
        verifyViewEnable = b.verifyViewEnable;
        enableYiDun = b.enableYiDun;
        yiDunAsync = b.yiDunAsync;
        yiDunProductNum = b.yiDunProductNum;
        yiDunBusinessId = b.yiDunBusinessId;
        enableRisk = b.enableRisk;
        riskRemoteSettings = b.riskRemoteSettings;
        hdidGetter = b.hdidGetter;
    }

    public IRPCService getRpcService() {
        return rpcService;
    }

    public static class AuthConfigBuilder {
        private LoginRequestType requestType = LoginRequestType.HTTP;
        private IRPCService rpcService;
        private boolean verifyViewEnable;
        private boolean enableYiDun;
        private boolean yiDunAsync;
        private String yiDunProductNum = "";
        private String yiDunBusinessId = "";
        private boolean enableRisk;
        private String riskRemoteSettings = "";
        private ILoginliteListener.IHdidGetter hdidGetter;

        public AuthConfigBuilder setRequestType(LoginRequestType type) {
            requestType = type;
            return this;
        }

        public AuthConfigBuilder setRpcService(IRPCService service) {
            rpcService = service;
            return this;
        }

        public AuthConfigBuilder setVerifyViewEnable(boolean enable) {
            verifyViewEnable = enable;
            return this;
        }

        public AuthConfigBuilder setEnableYiDun(boolean enable) {
            enableYiDun = enable;
            return this;
        }

        public AuthConfigBuilder setYiDunAsync(boolean async) {
            yiDunAsync = async;
            return this;
        }

        public AuthConfigBuilder setYiDunProductNum(String num) {
            yiDunProductNum = num;
            return this;
        }

        public AuthConfigBuilder setYiDunBusinessId(String id) {
            yiDunBusinessId = id;
            return this;
        }

        public AuthConfigBuilder setEnableRisk(boolean enable) {
            enableRisk = enable;
            return this;
        }

        public AuthConfigBuilder setRiskRemoteSettings(String settings) {
            riskRemoteSettings = settings;
            return this;
        }

        public AuthConfigBuilder setHdidGetter(ILoginliteListener.IHdidGetter getter) {
            hdidGetter = getter;
            return this;
        }

        public AuthConfig build() {
            return new AuthConfig(this);
        }
    }
}
