package com.syroren.im;

/**
 * The SDK's own result codes.
 */
public enum ErrorEnum {
    OK(0, "Success"),
    /** a call with a missing or invalid argument */
    INVALID_PARAMETER(1001, "Invalid parameter"),
    /** a request made for a user that is no longer the current one (closed, or opened again) */
    BAD_USER_ERROR(1002, "Bad user"),
    /** the token was refused or has expired */
    EXPIRED_TOKEN_EXCEPTION(1003, "Token expired"),
    /** no connection to the server */
    NETWORK_NOT_FOUND(1004, "Network not found"),
    /** the server refused the message */
    SERVICE_UNAVAILABLE(1005, "Service unavailable");

    private final int code;
    private final String desc;

    ErrorEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
