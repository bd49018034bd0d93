/*
 * A WebView subclass that both constructors set up the same way. The view client keeps a per-page
 * failure flag, so a LoadListener hears either onPageError or onPageLoaded for a page. The chrome
 * client forwards page titles to an OnTitleListener. Both listeners are optional and can be set or
 * replaced at any time.
 */
package com.dalretec.rabbitapp.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: scripts and DOM storage on, links open inside it. Used full screen by
 * BrowserActivity and as small banners in lists and call screens.
 */
public class BrowserView extends WebView {
    private OnTitleListener titleListener;
    private LoadListener loadListener;
    private boolean loadFailed;

    public BrowserView(Context context) {
        super(context);
        setup();
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // The flag resets when each page starts, so an earlier failure does not hide the
                // next page's loaded callback.
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The flag is set before onPageFinished runs for the same page, so a failed page
                // reports only onPageError.
                loadFailed = true;
                if (loadListener != null) {
                    loadListener.onPageError();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Success is reported only when no error arrived since the page started.
                if (!loadFailed && loadListener != null) {
                    loadListener.onPageLoaded();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that arrive before a listener is set are not kept.
                if (titleListener != null) {
                    titleListener.onTitle(title);
                }
            }
        });
    }

    /**
     * An empty url loads nothing.
     */
    public void loadPage(String url) {
        // A null url is skipped as well, and whatever was loaded before stays on screen.
        if (url != null && !url.isEmpty()) {
            loadUrl(url);
        }
    }

    public void setOnTitleListener(OnTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** Told once a page has loaded, or that it failed to. */
    public interface LoadListener {
        void onPageLoaded();

        void onPageError();
    }

    public interface OnTitleListener {
        void onTitle(String title);
    }
}
