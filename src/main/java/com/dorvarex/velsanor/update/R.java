package com.dorvarex.velsanor.update;

public final class R
{
    public static final class id
    {
        private id()
        {
        }

        public static final int ivIcon = 2131231952;
        public static final int progress_horizontal = 2131232997;
        public static final int tvjingdu = 2131234407;
        public static final int tvnow = 2131234408;
    }

    public static final class layout
    {
        private layout()
        {
        }

        public static final int notificationupdate = 2131428347;
    }
}
