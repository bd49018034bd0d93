package com.dalretec.modellib.net;

/**
 * A reply whose code is not 0: the server's code and its info text.
 */
public class ApiError extends RuntimeException {
    private final int code;

    public ApiError(int code, String info) {
        super(info);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
