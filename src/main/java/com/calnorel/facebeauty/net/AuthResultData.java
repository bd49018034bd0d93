/*
 * Payload of an authorisation reply: a license string, a url, and a prompt of the FBPrompt type
 * that InitInfo.setToast accepts. @Keep keeps these field names for reflection-based JSON mapping.
 */
package com.calnorel.facebeauty.net;

import androidx.annotation.Keep;

import com.calnorel.facebeauty.model.FBPrompt;

@Keep
public class AuthResultData {
    private String license;
    private FBPrompt prompt;
    private String url;

    public String getLicense() {
        return license;
    }

    public FBPrompt getPrompt() {
        return prompt;
    }

    public String getUrl() {
        return url;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setPrompt(FBPrompt prompt) {
        this.prompt = prompt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
