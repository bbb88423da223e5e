package com.dorvarex.velsanor.push;

public final class R
{
    public static final class integer
    {
        private integer()
        {
        }

        public static final int push_appkey = 2131296278;
        public static final int push_huawei_appid = 2131296279;
    }
}
