/*
 * Same fields as AuthResultData, except that prompt is a plain string rather than an FBPrompt, so
 * a reply in this form cannot be passed to InitInfo.setToast. @Keep keeps the names for JSON
 * mapping.
 */
package com.calnorel.facebeauty.net;

import androidx.annotation.Keep;

@Keep
public class SNAuthResultData {
    private String license;
    private String prompt;
    private String url;

    public String getLicense() {
        return license;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getUrl() {
        return url;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
