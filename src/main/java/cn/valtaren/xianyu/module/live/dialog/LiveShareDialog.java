/*
 * Shows a full-width bottom dialog with four share targets and a cancel button. Clicking any
 * button first dismisses the dialog; a target button then builds a web-page share card from the
 * room's LiveShareInfo and hands it to the WeChat or QQ share path.
 */
package cn.valtaren.xianyu.module.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;

import app.navigation.IntentNavigator;

/**
 * Shares a live room as a web page to WeChat, Moments, QQ or Qzone. The targets are numbered as
 * the share apps read shareType: 0 WeChat, 1 Moments, 2 QQ, 3 Qzone.
 */
public class LiveShareDialog extends Dialog implements View.OnClickListener {

    /**
     * The order of this array is the shareType number passed to share(): an index from this array
     * becomes info.shareType directly.
     */
    private static final int[] TARGETS = {R.id.tv_share_wx, R.id.tv_share_moments, R.id.tv_share_qq, R.id.tv_share_qzone};

    private final Activity activity;
    private final LiveShareInfo shareInfo;

    public static void show(Activity activity, LiveShareInfo shareInfo) {
        new LiveShareDialog(activity, shareInfo).show();
    }

    public LiveShareDialog(Activity activity, LiveShareInfo shareInfo) {
        super(activity);
        this.activity = activity;
        this.shareInfo = shareInfo;
        setContentView(R.layout.dialog_live_share);
        // The window's layout is set after setContentView, so the dialog spans the screen width
        // and is only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : TARGETS) {
            findViewById(id).setOnClickListener(this);
        }
        // The cancel button has the same listener but is not in TARGETS, so onClick only dismisses
        // for it.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog dismisses on every click, including cancel, before any share starts.
        dismiss();
        for (int i = 0; i < TARGETS.length; i++) {
            // Matches the clicked id against TARGETS. For example, tv_share_qq is at index 2, so
            // share(2) runs.
            if (TARGETS[i] == v.getId()) {
                share(i);
            }
        }
    }

    private void share(int target) {
        ShareInfo info = new ShareInfo();
        // 2: a web page card
        info.type = 2;
        info.shareType = target;
        info.title = shareInfo.title;
        // An empty or null desc falls back to content, so the card always carries one of the two
        // texts.
        info.content = TextUtils.isEmpty(shareInfo.desc) ? shareInfo.content : shareInfo.desc;
        info.img = shareInfo.imageUrl;
        info.targetUrl = shareInfo.url;
        // Targets 0 and 1 (WeChat, Moments) use the WeChat path; 2 and 3 (QQ, Qzone) use the QQ
        // path. For example, share(3) reaches shareToQq with shareType 3.
        if (target < 2) {
            IntentNavigator.shareToWx(activity, info, 0);
        } else {
            IntentNavigator.shareToQq(activity, info, 0);
        }
    }
}
