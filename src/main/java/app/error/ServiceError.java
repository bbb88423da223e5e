/*
 * Holds the details of one failed service request: request id, optional trace id, error type,
 * error code and description. The fields are public and can also be set through setters and read
 * through getters, except requestId, which has a setter but no getter. toString prints every field
 * and wraps the trace id and description in single quotes.
 */
package app.error;

import androidx.annotation.Nullable;

public final class ServiceError {

    public long requestId;

    /**
     * May be null; toString then prints the text null between the quotes.
     */
    @Nullable
    public String traceId;

    public int errType;

    public int errCode;

    public String errDesc;

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Nullable
    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(@Nullable String traceId) {
        this.traceId = traceId;
    }

    public int getErrType() {
        return errType;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    @Override
    public String toString() {
        return "ServiceError{" +
                "requestId=" + requestId +
                ", traceId='" + traceId + '\'' +
                ", errType=" + errType +
                ", errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                '}';
    }
}
