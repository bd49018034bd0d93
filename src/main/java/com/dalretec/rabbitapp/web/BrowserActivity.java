/*
 * Uses one BrowserView as the whole content. initView applies the title extras and reads the Back
 * action, and init loads the url. Back is handled in order: the custom action if one was passed,
 * otherwise the page history, otherwise the normal close. onDestroy destroys the web view before
 * the base cleanup.
 */
package com.dalretec.rabbitapp.web;

import android.text.TextUtils;
import android.view.View;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.web.GoBackCustomAction;

/**
 * A web page in the app. Extras: url, title, useWebTitle (the page's own title replaces title),
 * KEY_IS_SPECIAL (no title bar) and goBackCustomAction (runs on Back instead of the history).
 */
public class BrowserActivity extends BaseActivity {
    public BrowserView browserView;
    public GoBackCustomAction goBackCustomAction;

    @Override
    public View getContentView() {
        browserView = new BrowserView(this);
        return browserView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected boolean showTitleBar() {
        // The title bar shows unless the extra is true, and a missing extra counts as false.
        return !getIntent().getBooleanExtra("KEY_IS_SPECIAL", false);
    }

    @Override
    public void initView() {
        setBack();
        String title = getIntent().getStringExtra("title");
        // An empty or missing title keeps the default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (getIntent().getBooleanExtra("useWebTitle", false)) {
            browserView.setOnTitleListener(webTitle -> {
                // Empty page titles are ignored so that an untitled page does not blank the bar.
                if (!TextUtils.isEmpty(webTitle)) {
                    setTitle(webTitle);
                }
            });
        }
        goBackCustomAction = (GoBackCustomAction) getIntent().getSerializableExtra("goBackCustomAction");
    }

    @Override
    public void init() {
        // A null or empty url leaves the page blank.
        browserView.loadPage(getIntent().getStringExtra("url"));
    }

    public boolean canGoBack() {
        return browserView != null && browserView.canGoBack();
    }

    @Override
    public void onBackPressed() {
        // A custom action takes over Back completely: neither the history nor closing the screen
        // happens here.
        if (goBackCustomAction != null) {
            goBackCustomAction.onGoBack(browserView);
        } else if (canGoBack()) {
            browserView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (browserView != null) {
            browserView.destroy();
        }
        super.onDestroy();
    }
}
