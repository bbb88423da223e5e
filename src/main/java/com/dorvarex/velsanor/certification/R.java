package com.dorvarex.velsanor.certification;

public final class R {
    public static final class layout {
        private layout() {}
        public static final int activity_certification;

        static {
            activity_certification = 2131427357;
        }
    }

    public static final class id {
        private id() {}
        public static final int certification_jump;
        public static final int iv_back;
        public static final int web_view;

        static {
            certification_jump = 2131231096;
            iv_back = 2131231983;
            web_view = 2131234668;
        }
    }
}
