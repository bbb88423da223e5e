/*
 * Groups int constants in one namespace, and several share a value: ACCEPT, CHECK_STATUS_UNKNOWN,
 * VIDEO_LIST and VIDEO_STATUS_UNKNOWN are all 0. A stored number therefore does not show which set
 * it came from, and the field it sits in has to supply that context.
 */
package com.velsanor.proto.svc.liveplay.nano;

public interface Ivideo {
    public static final int ACCEPT = 0;
    public static final int AUDITING = 2;
    public static final int AUDIT_FAILED = 4;
    public static final int CHECK_STATUS_UNKNOWN = 0;
    public static final int END = 2;
    public static final int IVIDEO_BANNED = 6;
    public static final int NO_BIND_PHONE = 4;
    public static final int NO_IDENTIFICATION = 3;
    public static final int NO_OPEN_UPLOAD = 5;
    public static final int NO_REAL_NAME_AUTH = 7;
    public static final int NO_UPLOAD = 1;
    public static final int NO_UPLOAD_AVATAR = 2;
    public static final int RECHARGE_SUC = 3;
    public static final int REJECT = 1;
    public static final int SUCCESS = 1;
    public static final int TIME_OUT = 4;
    public static final int UPLOADED = 3;
    /**
     * 0 and 1, the values of VIDEO_LIST and VIDEO_SINGLE, are the only dataType values
     * QueryVideosReq.mergeFrom keeps.
     */
    public static final int VIDEO_LIST = 0;
    public static final int VIDEO_SINGLE = 1;
    public static final int VIDEO_STATUS_UNKNOWN = 0;
}
