package com.dorvarex.velsanor.auth;

public final class R {
    public static final class string {
        private string() {}
        public static final int facebook_app_id = 2131755633;
        public static final int facebook_client_token = 2131755634;
        public static final int fb_login_protocol_scheme = 2131755647;
    }
}
