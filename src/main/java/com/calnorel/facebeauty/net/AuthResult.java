/*
 * Holds a reply made of a msg text and an AuthResultData payload. @Keep preserves the field names
 * so reflection-based JSON mapping such as Gson's can fill them.
 */
package com.calnorel.facebeauty.net;

import androidx.annotation.Keep;

@Keep
public class AuthResult {
    private String msg;
    private AuthResultData data;

    public AuthResultData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(AuthResultData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
