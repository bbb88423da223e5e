package com.syroren.im;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * An IM failure: a code (ErrorEnum's, or the server's own), its description and any extra values
 * the server attached (e.g. what to show for a refused message).
 */
public class Error {
    public final int code;
    public final String desc;
    public final Map<String, String> extraInfo;

    public Error(int code, String desc) {
        this(code, desc, new HashMap<String, String>());
    }

    public Error(int code, String desc, Map<String, String> extraInfo) {
        this.code = code;
        this.desc = desc;
        this.extraInfo = extraInfo == null ? new HashMap<String, String>() : extraInfo;
    }

    public Error(@NonNull ErrorEnum error, String desc) {
        this(error.getCode(), desc);
    }

    @NonNull
    @Override
    public String toString() {
        return "Error{code=" + code + ", desc=" + desc + ", extraInfo=" + extraInfo + "}";
    }
}
