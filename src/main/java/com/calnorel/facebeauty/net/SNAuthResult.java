/*
 * Same shape as AuthResult, a msg text plus a payload, but the payload is an SNAuthResultData.
 * @Keep keeps the field names for reflection-based JSON mapping.
 */
package com.calnorel.facebeauty.net;

import androidx.annotation.Keep;

@Keep
public class SNAuthResult {
    private String msg;
    private SNAuthResultData data;

    public SNAuthResultData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(SNAuthResultData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
