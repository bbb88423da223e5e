package com.yy.certify.callback;

/**
 * The general error codes.
 */
public class CertifyCode {
    /**
     * Success.
     */
    public final static int CERTIFY_CODE_SUCCESS = 0;
    /**
     * The unknown error.
     */
    public final static int CERTIFY_CODE_UNKNOWN_EXCEPTION = 100099;
    /**
     * The JSON parsing error.
     */
    public final static int CERTIFY_CODE_JSON_ERROR = 100004;
    /**
     * The server error.
     */
    public final static int CERTIFY_CODE_SERVER_ERROR = 100201;
    /**
     * The gender check failed.
     */
    public final static int CERTIFY_CODE_SERVER_GENDER_FAIL = -6;
    /**
     * The photo check failed.
     */
    public final static int CERTIFY_CODE_SERVER_PHOTO_FAIL = -21;
    /**
     * The HTTP error.
     */
    public final static int CERTIFY_CODE_HTTP_ERROR = 200000;
    /**
     * It is not connected.
     */
    public final static int CERTIFY_CODE_HTTP_CONNECT_FAIL = 200001;
    /**
     * The HTTP timeout.
     */
    public final static int CERTIFY_CODE_HTTP_TIMEOUT = 200002;
    /**
     * Unknown host.
     */
    public final static int CERTIFY_CODE_HTTP_UNKNOWN_HOST = 200003;
    /**
     * Tencent step succeeded.
     */
    public final static int CERTIFY_CODE_TENCENT_SUCC = 300001;
    /**
     * Base added to Tencent error codes.
     */
    public final static int CERTIFY_CODE_TENCENT_BASE = 300000;
    /**
     * Tencent certification cancelled (fail)
     */
    public final static int CERTIFY_CODE_TENCENT_CANCEL = 300212;
}
