// Stand-in for the transport SDK's com.irpcservice.Code: a result code with its description.
package com.irpcservice;

/**
 * Result of a call or subscription at the transport level. {@code value} 0 means success; any
 * other value is a failure, described by {@code desc}.
 */
public class Code {
    /** The call succeeded. */
    public static final int SUCCESS = 0;
    /** The server has no handler for the requested service/function. */
    public static final int UNKNOWN_FUNCTION = 404;
    /** The server could not decode the request body. */
    public static final int BAD_REQUEST = 400;
    /** The call needs a logged-in connection, or the login token was refused. */
    public static final int UNAUTHORIZED = 401;
    /** The handler failed while answering. */
    public static final int SERVER_ERROR = 500;
    /** No answer within the call's timeout. */
    public static final int TIMEOUT = 504;
    /** The transport is not initialised or not connected. */
    public static final int NOT_CONNECTED = 503;

    private final String desc;
    private final int value;

    public Code(String desc, int value) {
        this.desc = desc;
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }

    public boolean isSuccess() {
        return value == SUCCESS;
    }

    @Override
    public String toString() {
        return "Code{value=" + value + ", desc=" + desc + "}";
    }
}
