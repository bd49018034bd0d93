package com.dalretec.modellib.net;

import java.io.IOException;

/**
 * Turns a failed request into the text shown to the user.
 */
public class ErrorMessageResolver {

    public static String resolve(Throwable throwable) {
        if (throwable instanceof ApiError) {
            return throwable.getMessage();
        }
        if (throwable instanceof IOException) {
            return "网络连接异常，请检查您的网络状态";
        }
        return throwable == null ? "" : throwable.getMessage();
    }
}
