package tv.athena.service.api;

/**
 * Why a service call or subscription failed. {@code code} is the transport's result code (or 0
 * when the answer arrived but could not be unpacked, see {@code sdkResultCode}); {@code description}
 * says what went wrong.
 */
public class ServiceFailResult {

    /** The SDK's own classification of a failure, carried in {@code sdkResultCode}. */
    public enum SdkResult {
        /** The transport reported the failure; see {@code code}. */
        NONE(0),
        /** The answer arrived but its body could not be unpacked into the expected message. */
        UNPACK_FAIL(1);

        private final int value;

        SdkResult(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final int code;
    private final int sdkResCode;
    private final int sdkResultCode;
    private final String description;
    private final long requestId;
    private final String traceId;

    public ServiceFailResult(int code, int sdkResCode, int sdkResultCode, String description, long requestId,
                             String traceId) {
        this.code = code;
        this.sdkResCode = sdkResCode;
        this.sdkResultCode = sdkResultCode;
        this.description = description == null ? "" : description;
        this.requestId = requestId;
        this.traceId = traceId == null ? "" : traceId;
    }

    public ServiceFailResult(int code, int sdkResCode, int sdkResultCode, String description, long requestId) {
        this(code, sdkResCode, sdkResultCode, description, requestId, "");
    }

    public int getCode() {
        return code;
    }

    public int getSdkResCode() {
        return sdkResCode;
    }

    public int getSdkResultCode() {
        return sdkResultCode;
    }

    public String getDescription() {
        return description;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getTraceId() {
        return traceId;
    }

    @Override
    public String toString() {
        return "ServiceFailResult{code=" + code + ", sdkResCode=" + sdkResCode + ", sdkResultCode=" + sdkResultCode
                + ", description=" + description + ", requestId=" + requestId + ", traceId=" + traceId + "}";
    }
}
