package com.pingan.baselibs.web;

import android.webkit.WebView;

import java.io.Serializable;

/**
 * What a browser page does on Back instead of going back in its history; handed to the browser
 * screen in its intent.
 */
public interface GoBackCustomAction extends Serializable {

    void onGoBack(WebView webView);
}
