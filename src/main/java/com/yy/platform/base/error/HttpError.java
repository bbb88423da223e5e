/*
 * Mutable error record filled in by the HTTP request path: a code, a description, a trace id, a
 * request id and a type. The type separates a generic failure (DEFAULT_TYPE) from one where the
 * server answered with a non-success response (AUTH_TYPE). setError writes the code, type and
 * description together, and the two wrappers each fix the type.
 */
package com.yy.platform.base.error;

public class HttpError {


    /**
     * Stays -1 until a setter runs.
     */
    public int errCode = -1;
    public String errDesc = "";
    public String traceId = "";


    public int requestId;
    /*
     * 1：默认类型
     * 2：服务端已返回非成功的响应，不再重试
     */
    public int errType = DEFAULT_TYPE;

    public interface ErrorCode {

    }


    public static final int DEFAULT_TYPE = 1;
    public static final int AUTH_TYPE = 2;

    public final void setError(int errCode, int errType, String errDesc) {

        this.errCode = errCode;
        this.errType = errType;
        this.errDesc = errDesc;
    }

    public void setErrorWithDefaultType(int errCode, String errDesc) {
        setError(errCode, DEFAULT_TYPE, errDesc);
    }

    /**
     * Stores AUTH_TYPE (value 2). RequestSender uses it for non-2xx replies, which end the request
     * without another attempt.
     */
    public void setErrorWithType2(int errCode, String errDesc) {
        setError(errCode, AUTH_TYPE, errDesc);
    }

    @Override
    public String toString() {
        return "HttpError{" +
                "errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                ", traceId='" + traceId + '\'' +
                ", requestId=" + requestId +
                ", errType=" + errType +
                '}';
    }

    public HttpError() {
    }

    public int getErrType() {
        return errType;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }
}
